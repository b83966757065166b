/*
 * Null-tolerant conversions: emptiness checks, two-digit padding, decimal formatting and forced
 * parsing. Each converter catches its own exceptions and returns a default, so null or malformed
 * input yields 0, 0L, 0.0 or defaultValue rather than an exception.
 */
package com.calrinex.common.ktExt

import java.math.RoundingMode
import java.text.NumberFormat

/**
 * Returns null for null or "" but keeps whitespace-only text. The trim variant below also treats "
 * " as empty, yet still returns the untrimmed original.
 */
fun String?.isNullOrEmptyToString(): String? = if (this?.isNullOrEmpty() == true) null else this
fun String?.isNullOrEmptyToTrimString(): String? = if (this?.trim()?.isNullOrEmpty() == true) null else this
/**
 * Pads single digits for date parts; for example, 5 gives "05" and 12 gives "12".
 */
fun Int.toDateString(): String = if (this <= 9) "0$this" else this.toString()
fun String?.verifyIsEmpty(): Boolean = this == null || this.trim().isEmpty()

/**
 * @ 方法功能描述 : 保留位数
 */
fun Double?.toRetainDecimal(number: Int = 7, // 保留位数
                            defaultValue: String = "0", // 默认值
                            rounding: Boolean = true,
                            maxMinSame: Boolean = false): String {
    // 确定为空或特殊值
    if (this == null || this.isNaN() || this.isInfinite()) {
        return defaultValue
    }
    // 计算
    var result = defaultValue
    try {
        // Uses the default locale's number format, so the decimal separator follows the device
        // locale. For example, 2.375 with number 2 gives "2.38" under HALF_UP and "2.37" under
        // DOWN. 1.5 with number 3 gives "1.5", or "1.500" when maxMinSame sets the minimum digits.
        var format = NumberFormat.getNumberInstance()
        format.maximumFractionDigits = number
        format.isGroupingUsed = false   // 使用此数字格式时不能使用逗号进行分组
        format.roundingMode = if (rounding) RoundingMode.HALF_UP else RoundingMode.DOWN
        if (maxMinSame) {
            format.minimumFractionDigits = number
        }
        result = format.format(this)
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 保留位数
 */
fun String?.toRetainDecimal(number: Int = 7, // 保留位数
                            defaultValue: String = "0", // 默认值
                            rounding: Boolean = true,
                            maxMinSame: Boolean = false): String {
    var result = defaultValue
    try {
        // Null and unparseable text throw inside the try, so result keeps defaultValue.
        result = this!!.toDouble().toRetainDecimal(number, defaultValue, rounding, maxMinSame)
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 强转类型
 */
fun Int?.toForceInt(): Int {
    var result = 0
    try {
        result = this!!
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 强转类型
 */
fun String?.toForceInt(): Int {
    var result = 0
    try {
        result = this!!.toInt()
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 强转类型
 */
fun Long?.toForceLong(): Long {
    var result = 0L
    try {
        result = this!!
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 强转类型
 */
fun String?.toForceLong(): Long {
    var result = 0L
    try {
        result = this!!.toLong()
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 强转类型
 */
fun Double?.toForceDouble(): Double {
    var result = 0.0
    try {
        result = this!!
    }catch (e: Exception){

    }
    return result
}

/**
 * @ 方法功能描述 : 强转类型
 */
fun String?.toForceDouble(): Double {
    var result = 0.0
    try {
        result = this!!.toDouble()
    }catch (e: Exception){

    }
    return result
}
