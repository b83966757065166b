@file:JvmName("GetPayOrderInfoResponseModelKt")

package com.calrinex.common.core.model

import com.blankj.utilcode.util.GsonUtils

/**
 * Prints the JSON of an instance built with empty strings, showing every serialized key name; it
 * is a standalone entry point, not app code.
 */
fun main() {
    println(GsonUtils.toJson(GetPayOrderInfoResponseModel("", "", "", "", "", "", "", "", "")))
}
