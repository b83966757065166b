/*
 * Reports the window size and the status bar height in pixels. Width and height are read once,
 * when the object is first used, so later changes such as rotation are not reflected; the status
 * bar height is looked up on each call.
 */
package com.calrinex.common.utils

import android.content.Context
import android.util.DisplayMetrics
import android.view.WindowManager
import com.telsatix.weixuezhubao.WxApplication

object WindowsSizeUtils {
    private val windowsWidth: Int
    private val windowHeight: Int
    private var screenWidth: Int = 0

    init {
        //获取WindowManager
        val manager = WxApplication.getContext()
            .getSystemService(Context.WINDOW_SERVICE) as WindowManager
        //获取屏幕大小
        val metrics1 = DisplayMetrics()
        manager.defaultDisplay.getMetrics(metrics1)
        //宽高与窗口匹配
        windowsWidth = metrics1.widthPixels
        windowHeight = metrics1.heightPixels
    }

    /**
     * 窗口宽度
     *
     * @return
     */
    fun windowsWidth(): Int {
        return windowsWidth
    }

    /**
     * 窗口高度
     *
     * @return
     */
    fun windowsHeight(): Int {
        return windowHeight
    }

    /**
     * 获取状态栏高度
     */
    fun statusHeight(): Int {
        return try {
            val c = Class.forName("com.android.internal.R\$dimen")
            val obj = c.newInstance()
            val field = c.getField("status_bar_height")
            // Example: a null field value becomes 0, getDimensionPixelSize(0) throws, and the
            // catch returns -1.
            val x = (field.get(obj) ?: 0).toString().toInt()
            WxApplication.getContext().resources.getDimensionPixelSize(x)
        } catch (e: Exception) {
            e.printStackTrace()
            -1
        }

    }
}
