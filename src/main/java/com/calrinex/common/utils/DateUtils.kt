package com.calrinex.common.utils

import com.blankj.utilcode.util.TimeUtils
import com.calrinex.common.ktExt.toForceLong
import java.util.Date

/**
 * Formats millisecond timestamps. Null, zero, negative or unparsable input gives an empty string.
 */
object DateUtils {

    /**
     * Format the time of ms to the time of custom format
     *
     * @param timeNumber
     * @param pattern    Such as： "yyyy-MM-dd HH:mm"
     * @return Format the result
     */
    fun formatData2Custom(timeNumber: String?, pattern: String): String {
        // The string is converted with toForceLong, then formatted the same way as a Long.
        return formatData2Custom(timeNumber.toForceLong(), pattern)
    }

    /**
     * Format the time of ms to the time of custom format
     *
     * @param timeNumber
     * @param pattern    Such as： "yyyy-MM-dd HH:mm"
     * @return Format the result
     */
    fun formatData2Custom(timeNumber: Long?, pattern: String): String {
        var str = ""
        // A time of 0 is treated as missing, so epoch start is never formatted and an empty string
        // is returned instead.
        if (timeNumber != null && timeNumber > 0) {
            str = TimeUtils.date2String(Date(timeNumber), pattern)
        }
        return str
    }

    /**
     * formatData
     *
     * @param timeNumber
     * @param interval
     * @return
     */
    @JvmOverloads
    fun formatData2YMD(timeNumber: String?, interval: String = "-"): String {
        return formatData2YMD(timeNumber.toForceLong(), interval)
    }

    /**
     * formatData
     *
     * @param timeNumber
     * @param interval
     * @return
     */
    @JvmOverloads
    fun formatData2YMD(timeNumber: Long?, interval: String = "-"): String {
        var str = ""
        if (timeNumber != null && timeNumber > 0) {
            // The interval joins only the date parts. With interval "/", 1 Jan 2024 becomes
            // "2024/01/01".
            str = TimeUtils.date2String(Date(timeNumber), "yyyy" + interval + "MM" + interval + "dd")
        }
        return str
    }

    /**
     * format data
     *
     * @param timeNumber
     * @param interval
     * @return
     */
    @JvmOverloads
    fun formatData2YMDHM(timeNumber: String?, interval: String = "-"): String {
        return formatData2YMDHM(timeNumber.toForceLong(), interval)
    }

    /**
     * format data
     *
     * @param timeNumber
     * @param interval
     * @return
     */
    @JvmOverloads
    fun formatData2YMDHM(timeNumber: Long?, interval: String = "-"): String {
        var str = ""
        if (timeNumber != null && timeNumber > 0) {
            // Time is always colon-separated whatever the interval is, e.g. "2024-01-01 08:30"
            // with the default interval.
            str = TimeUtils.date2String(Date(timeNumber), "yyyy" + interval + "MM" + interval + "dd HH:mm")
        }
        return str
    }

    /**
     * format data
     *
     * @param timeNumber
     * @param interval
     * @return
     */
    @JvmOverloads
    fun formatData2YMDHMS(timeNumber: String?, interval: String = "-"): String {
        return formatData2YMDHMS(timeNumber.toForceLong(), interval)
    }

    /**
     * format data
     *
     * @param timeNumber
     * @param interval
     * @return
     */
    @JvmOverloads
    fun formatData2YMDHMS(timeNumber: Long?, interval: String = "-"): String {
        var str = ""
        if (timeNumber != null && timeNumber > 0) {
            // Adds seconds to the YMDHM layout. The time zone is the device default used by
            // TimeUtils.
            str = TimeUtils.date2String(Date(timeNumber), "yyyy" + interval + "MM" + interval + "dd HH:mm:ss")
        }
        return str
    }
}
