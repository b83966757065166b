/*
 * Adds up the lengths of every regular file at or under a path and converts the total to B, KB, MB
 * or GB using powers of 1024.
 */
package com.calrinex.common.http.utils

import java.io.File
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * Size of a file, or of all files under a folder, in the chosen unit.
 */
object VideoSizeUtil {
    const val SIZETYPE_B = 1
    const val SIZETYPE_KB = 2
    const val SIZETYPE_MB = 3
    const val SIZETYPE_GB = 4

    /**
     * A missing path counts as 0. The result is rounded to two decimals, e.g. 1.5 MB gives 1.5.
     */
    @JvmStatic
    fun getFileOrFilesSize(filePath: String, sizeType: Int): Double {
        // walkTopDown on a plain file yields just that file, so a single file and a folder tree
        // share one code path.
        val bytes = File(filePath).walkTopDown().filter { it.isFile }.sumOf { it.length() }
        // Any sizeType not listed, including SIZETYPE_B, leaves the value in bytes.
        val unit = when (sizeType) {
            SIZETYPE_KB -> 1024.0
            SIZETYPE_MB -> 1024.0 * 1024
            SIZETYPE_GB -> 1024.0 * 1024 * 1024
            else -> 1.0
        }
        // Rounding is half-up to two places. For example, 1000 bytes as KB is 0.9765…, which gives
        // 0.98.
        return BigDecimal(bytes / unit).setScale(2, RoundingMode.HALF_UP).toDouble()
    }
}
