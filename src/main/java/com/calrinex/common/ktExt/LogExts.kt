/*
 * Returns its receiver unchanged and logs nothing, so it can sit in a call chain.
 */
package com.calrinex.common.ktExt

fun String.showLogI(): String {
    return this
}
