/*
 * Static screen-width and dp-to-px helpers for Java callers, forwarding to WindowsSizeUtils and
 * SizeUtils.
 */
package com.calrinex.common.utils

import com.blankj.utilcode.util.SizeUtils

object DensityUtil {

    @JvmStatic
    fun getWindowsWidth(): Int = WindowsSizeUtils.windowsWidth()

    @JvmStatic
    fun dp2px(dp: Float): Int = SizeUtils.dp2px(dp)
}
