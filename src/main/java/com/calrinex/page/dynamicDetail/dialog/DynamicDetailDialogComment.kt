/*
 * Shows a transparent dialog with a text field for writing a reply. onCreateView focuses the field
 * and posts a delayed message so the handler opens the keyboard 300 ms later. The send button
 * hands the text, the dialog and the button to the listener set through
 * setOnReplyCommentClickListener. Tapping outside the input area dismisses the dialog, and dismiss
 * clears the text and hides the keyboard before closing.
 */
package com.calrinex.page.dynamicDetail.dialog

import android.content.Context
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.os.Handler
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.EditText
import android.widget.TextView
import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.click
import com.calrinex.common.ui.fragment.BaseDialogFragment

class DynamicDetailDialogComment : BaseDialogFragment() {

    private var mView: View? = null
    private var mEditText: EditText? = null
    private var mTvSend: TextView? = null

    /**
     * Runs on the main looper when the delayed message arrives and shows the keyboard for the edit
     * text, unless the dialog has already gone.
     */
    private var mHandler: Handler = Handler {
        val inputManager =
            context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
        inputManager?.showSoftInput(mEditText, 0) ?: false
    }

    /**
     * This stays null until it is set, and while it is null a tap on send does nothing. The dialog
     * never closes itself on send; closing is left to the listener.
     */
    private var mListener: ((String, BaseDialogFragment, View) -> Unit)? = null

    fun setOnReplyCommentClickListener(listener: (String, BaseDialogFragment, View) -> Unit) {
        mListener = listener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        mView = inflater.inflate(R.layout.app_modular_dynamic_detail_dialog_comment, null)
        mEditText = mView?.findViewById(R.id.et_pravite_message_)
        mTvSend = mView?.findViewById(R.id.tv_send_message)

        // 拦截输入区域的点击，避免触发外层的关闭
        mView?.findViewById<View>(R.id.ll_reply_comment)?.click { }
        dialog?.window?.setBackgroundDrawable(ColorDrawable(0))

        // 设置  可以获得焦点
        mEditText?.isFocusable = true
        mEditText?.isFocusableInTouchMode = true
        mEditText?.requestFocus()

        mTvSend?.click { btn ->
            val msg = mEditText?.text.toString()
            mListener?.invoke(msg, this, btn)
        }

        mView?.click { this.dismiss() }

        // 延迟打开键盘
        mHandler.sendEmptyMessageDelayed(1, 300)

        return mView
    }

    public override fun dismiss() {
        clearData()
        // Clears focus and hides the keyboard through the field's window token while the window
        // still exists, which is before super.dismiss closes it.
        mEditText?.clearFocus()
        try {
            val inputManager =
                context?.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
            inputManager?.hideSoftInputFromWindow(mEditText?.windowToken, 0)
        } catch (e: Exception) {
        }
        super.dismiss()
    }

    /**
     * 清空数据
     */
    fun clearData() {
        mEditText?.setText("")
    }

}
