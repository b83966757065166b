/*
 * Shows a non-cancelable dialog that switches one inflated layout between a loading state (spinner
 * shown, icon hidden) and a success or fail state (icon shown, spinner hidden), then shows itself.
 * Each show method sets the views first and calls super.show() last, so the text and icon are in
 * place when the dialog appears. Success and fail can close themselves 2000 ms later through a
 * runnable posted on the root view, then run an optional callback. The shorter showFail overloads
 * all forward to the full version with auto dismiss on or as passed.
 */
package com.calrinex.common.widgets.dialog

import android.app.Dialog
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import com.telsatix.weixuezhubao.R
import com.calrinex.common.ktExt.hide
import com.calrinex.common.ktExt.show

/**
 * 简单说明 用户提交数据提示对话框
 */
class PublishPromptDialog(context: Context) :
    Dialog(context, com.xgr.alipay.R.style.Theme_AppCompat_Dialog) {
    /**
     * Inflated with a null parent and attached through setContentView in init; the lazy lookups
     * below search this same view.
     */
    private val mRootView: View = LayoutInflater
        .from(context)
        .inflate(R.layout.lib_provider_dialog_publish_prompt, null, false)
    private val mProgressBar by lazy {
        mRootView.findViewById<ProgressBar>(R.id.progressBar)
    }
    private val mImageView by lazy {
        mRootView.findViewById<ImageView>(R.id.imageView)
    }
    private val mTextView by lazy {
        mRootView.findViewById<TextView>(R.id.textView)
    }

    /**
     * Back presses and outside taps do not close the dialog, so it closes through dismiss, such as
     * the delayed one in showSuccess and showFail.
     */
    init {
        setContentView(mRootView)
        setCancelable(false)
        setCanceledOnTouchOutside(false)
    }

    /**
     * 显示正在加载状态
     * @param message 要显示的消息，为null或空则显示默认消息
     */
    fun showLoading(message: String? = null) {
        hide(mImageView)
        show(mProgressBar)
        // takeUnless turns both null and "" into null, so the elvis operator supplies the default
        // text; for example, passing "" shows "正在提交，请稍等...".
        mTextView.text = message.takeUnless { it.isNullOrEmpty() } ?: "正在提交，请稍等..."
        super.show()
    }

    /**
     * 显示成功状态
     * @param message 要显示的消息，默认为"发送成功"
     * @param isAutoDismiss 是否自动收起，默认为true
     * @param onDismiss 自动收起后调用的回调，默认为null
     */
    fun showSuccess(
        message: String = "发送成功",
        isAutoDismiss: Boolean = true,
        onDismiss: (() -> Unit)? = null
    ) {
        mImageView.setImageResource(R.mipmap.lib_provider_dialog_publish_prompt_success)
        show(mImageView)
        hide(mProgressBar)
        mTextView.text = message
        if (isAutoDismiss) {
            // dismiss runs before the callback, so onDismiss sees a closed dialog; with
            // isAutoDismiss false neither runs and the caller must dismiss.
            mRootView.postDelayed({
                dismiss()
                onDismiss?.invoke()
            }, 2000)
        }
        super.show()
    }

    /**
     * 显示失败状态
     * @param message 要显示的消息，默认为"失败"
     * @param isAutoDismiss 是否自动收起，默认为true
     * @param onDismiss 自动收起后调用的回调，默认为null
     */
    fun showFail(
        message: String = "失败",
        isAutoDismiss: Boolean = true,
        onDismiss: (() -> Unit)? = null
    ) {
        mImageView.setImageResource(R.mipmap.lib_provider_dialog_publish_prompt_fail)
        show(mImageView)
        hide(mProgressBar)
        mTextView.text = message
        if (isAutoDismiss) {
            mRootView.postDelayed({
                dismiss()
                onDismiss?.invoke()
            }, 2000)
        }
        super.show()
    }

    /**
     * 以默认消息显示失败状态，并自动收起
     */
    fun showFail() {
        showFail(message = "失败", isAutoDismiss = true, onDismiss = null)
    }

    /**
     * Keeps auto dismiss on with no callback, like the full version's defaults.
     */
    fun showFail(message: String) {
        showFail(message, isAutoDismiss = true, onDismiss = null)
    }
    
    /**
     * 显示失败状态
     * @param message 要显示的消息
     * @param isAutoDismiss 是否自动收起
     */
    fun showFail(message: String, isAutoDismiss: Boolean) {
        showFail(message, isAutoDismiss, onDismiss = null)
    }
    
}
