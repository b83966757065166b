/*
 * Shortcuts that show a string resource id or a string as a short, long or debug tip through
 * TipsUtils.
 */
package com.calrinex.common.ktExt

import com.calrinex.common.utils.TipsUtils

/**
 * 自定义Toast展示
 */
fun Int.showToast() {
    TipsUtils.showShort(this)
}

fun String.showToast() {
    TipsUtils.showShort(this)
}

fun Int.showLongToast() {
    TipsUtils.showLong(this)
}

fun String.showLongToast() {
    TipsUtils.showLong(this)
}

fun String.showDebugToast() {
    TipsUtils.showDebug(this)
}
