/*
 * Shows toasts from any thread through the application context, keeping a single shared Toast.
 * Each call cancels the previous toast, then creates and shows the new one on the UI thread, so a
 * new message replaces the old one instead of queueing behind it; a null message is ignored.
 */
package com.calrinex.common.utils

import android.content.Context
import android.widget.Toast
import com.telsatix.weixuezhubao.WxApplication
import org.jetbrains.anko.runOnUiThread

/**
 * Description:Toast 提示工具类
 */

object TipsUtils {
    private var mToast: Toast? = null

    /**
     * @param stringRes
     */
    fun showShort(stringRes: Int) {
        WxApplication.newInstance()
        val context = WxApplication.getContext()
        // An id that is not a string resource makes getString throw before anything is shown.
        showMessage(context, WxApplication.getContext().resources.getString(stringRes), Toast.LENGTH_SHORT)
    }


    /**
     * @param message
     */
    fun showShort(message: String?) {
        val context = WxApplication.getContext()
        showMessage(context, message, Toast.LENGTH_SHORT)
    }


    /**
     * show time long
     *
     * @param stringRes R.stringRes
     */
    fun showLong(stringRes: Int) {
        val context = WxApplication.getContext()
        showMessage(context, WxApplication.getContext().resources.getString(stringRes), Toast.LENGTH_LONG)
    }


    /**
     * @param message
     */
    fun showLong(message: String?) {
        val context = WxApplication.getContext()
        showMessage(context, message, Toast.LENGTH_LONG)
    }


    /**
     * show message
     *
     * @param context context application <br></br>
     *                CONTEXT.getApplicationContext()
     * @param message message
     */
    private fun showMessage(context: Context, message: String?, duration: Int) {
        message?.let {
            mToast?.cancel()
            context.runOnUiThread {
                // The field is assigned only when this block runs, so a cancel from a call made
                // just before then misses this toast.
                mToast = Toast.makeText(context, message, duration)
                mToast?.show()
            }

        }
    }

    /**
     * show debug message; does nothing
     */
    fun showDebug(debugInfo: String?) {
    }

}
