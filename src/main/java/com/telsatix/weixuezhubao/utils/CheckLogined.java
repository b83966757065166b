/*
 * Answers whether someone is logged in and, if not, optionally prompts the user to log in. Both
 * checks go through getUserInfo, which reads the user held by WxApplication, so the answer follows
 * that shared state at the time of each call. The createMessageBox helpers only build a dialog on
 * the stored context and leave showing it to the caller.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;

/**
 * Login check for screens that need a user: asks WxApplication for the logged-in user and, when
 * there is none, can offer a dialog that opens the login screen. Dialogs need an Activity context.
 */
public class CheckLogined {

    /**
     * Kept for the life of this object and used both to build dialogs and to start LoginActivity.
     */
    private final Context mContext;

    public CheckLogined(Context context) {
        mContext = context;
    }

    /**
     * True when a user is logged in. Otherwise, with showDialog set, shows msg with a button that
     * opens LoginActivity.
     */
    public boolean isLogined(boolean showDialog, String msg) {
        // The login test comes first, so a logged-in user never sees the dialog, whatever
        // showDialog says.
        if (getUserInfo() != null) {
            return true;
        }
        // A dialog needs the window of a live Activity. With an application context, or an
        // Activity that is finishing, the prompt is silently skipped and only false is returned.
        if (showDialog && mContext instanceof Activity && !((Activity) mContext).isFinishing()) {
            new MessageBox.Builder(mContext)
                    .setMessage(msg)
                    .setNegativeButton("取消", null)
                    .setPositiveButton("去登录", new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(MessageBoxInterface dialog) {
                            // mContext is an Activity here, as checked above, so starting the
                            // activity needs no NEW_TASK flag.
                            mContext.startActivity(new Intent(mContext, LoginActivity.class));
                        }
                    })
                    .show();
        }
        return false;
    }

    /** The logged-in user, or null. */
    public UserInfo getUserInfo() {
        return WxApplication.newInstance().getUserInfo();
    }

    /** A two-button box; the texts are string resources. The caller shows it. */
    public MessageBox createMessageBox(String msg, int negativeRes, MessageBoxInterface.OnClickListener negativeListener,
                                       int positiveRes, MessageBoxInterface.OnClickListener positiveListener) {
        // Delegates with DoubleButton, so this form always has both a cancel and a confirm button.
        return createMessageBox(msg, negativeRes, negativeListener, positiveRes, positiveListener,
                MessageBox.Builder.MessageBoxController.ButtonNumber.DoubleButton);
    }

    public MessageBox createMessageBox(String msg, int negativeRes, MessageBoxInterface.OnClickListener negativeListener,
                                       int positiveRes, MessageBoxInterface.OnClickListener positiveListener,
                                       MessageBox.Builder.MessageBoxController.ButtonNumber buttonNumber) {
        // create() builds the box without showing it, so the caller decides when, or whether, it
        // appears.
        return new MessageBox.Builder(mContext, buttonNumber)
                .setMessage(msg)
                .setNegativeButton(negativeRes, negativeListener)
                .setPositiveButton(positiveRes, positiveListener)
                .create();
    }
}
