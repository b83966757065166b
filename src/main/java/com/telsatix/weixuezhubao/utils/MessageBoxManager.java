package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.content.DialogInterface;

import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;

/**
 * Single shared instance: the caller's context and button count are kept for later calls with the
 * same context; another context gets a new instance.
 */
public final class MessageBoxManager {
    private MessageBox mMessageBox;
    private MessageBox.Builder builder;
    private static MessageBoxManager mMessageBoxManager;
    private final Context context;

    private MessageBoxManager(Context context, MessageBox.Builder.MessageBoxController.ButtonNumber buttonNumber) {
        this.context = context;
        builder = new MessageBox.Builder(context, buttonNumber);
    }

    public static synchronized MessageBoxManager getInstance(Context context) {
        return getInstance(context, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
    }

    public static synchronized MessageBoxManager getInstance(Context context, MessageBox.Builder.MessageBoxController.ButtonNumber buttonNumber) {
        // A later call with another button number still returns the same instance; another
        // context, such as a new screen after the first one is gone, gets its own.
        if (mMessageBoxManager == null || mMessageBoxManager.context != context)
            mMessageBoxManager = new MessageBoxManager(context, buttonNumber);
        return mMessageBoxManager;
    }

    /**
     * 设置MessageBox的内容
     */
    public void setMessage(String message) {
        builder.setMessage(message);
    }

    /**
     * 设置MessageBox是否可被取消
     */
    public void setCancelable(boolean cancelable) {
        builder.setCancelable(cancelable);
    }

    /**
     * 创建MessageBox
     */
    public synchronized MessageBox create(DialogInterface.OnDismissListener onDismissListener) {
        if (mMessageBox == null) {
            mMessageBox = builder.create();
            if (onDismissListener != null) {
                mMessageBox.setOnDismissListener(onDismissListener);
            }
        }
        return mMessageBox;
    }

    /**
     * 设置确定按钮事件
     */
    public void setPositiveButton(String text, MessageBoxInterface.OnClickListener listener) {
        builder.setPositiveButton(text, listener);
    }

    /**
     * 设置取消按钮事件
     */
    public void setNegativeButton(String text, MessageBoxInterface.OnClickListener listener) {
        builder.setNegativeButton(text, listener);
    }
}
