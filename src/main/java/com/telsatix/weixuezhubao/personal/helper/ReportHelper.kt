/*
 * Attaches long-press handlers either to each row of a ListView or to a single View. Both routes
 * open the same two-item dialog, where the first choice launches ReportActivity from the pressed
 * view's context and either choice closes the dialog.
 */
package com.telsatix.weixuezhubao.personal.helper

import android.app.AlertDialog
import android.content.DialogInterface
import android.content.Intent
import android.view.View
import android.widget.ListView
import com.telsatix.weixuezhubao.personal.ReportActivity

/**
 * 描述：举报辅助类
 */
object ReportHelper {
    /**
     * 给列表添加item长按后弹出举报选项的点击事件
     */
    @JvmStatic
    fun setItemLongClickListener(listView: ListView?) {
        if (listView == null) return
        listView.setOnItemLongClickListener { _, view, _, _ -> openDialog(view) }
    }

    /**
     * 给View添加长按后弹出举报选项的点击事件
     */
    @JvmStatic
    fun setItemLongClickListener(view: View?) {
        if (view == null) return
        view.setOnLongClickListener { openDialog(it) }
    }

    private fun openDialog(view: View?): Boolean {
        // A null view shows nothing and returns false, so the long press is left unconsumed.
        if (view == null) return false
        val builder = AlertDialog.Builder(view.context)
        // which is the index of the tapped item: 0 is 举报 and 1 is 取消, which only dismisses the
        // dialog.
        builder.setItems(arrayOf("举报", "取消"), DialogInterface.OnClickListener { dialog, which ->
            if (which == 0) {
                view.context.startActivity(Intent(view.context, ReportActivity::class.java))
            }
            dialog.dismiss()
        })
        builder.show()
        // Returning true consumes the long press, so the normal click does not also run after the
        // dialog opens.
        return true
    }
}
