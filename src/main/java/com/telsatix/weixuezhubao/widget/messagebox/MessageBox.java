/*
 * Builds and shows a styled alert dialog with one or two buttons. Builder only records settings in
 * a MessageBoxParams; create() makes a MessageBox, whose constructor inflates the layout into a
 * MessageBoxController, and apply() then copies the params onto the controller's views and
 * per-button Messages. A click copies the stored Message and sends it to ButtonHandler, which
 * calls the listener; with autoDismiss on, a second message then dismisses the dialog. The
 * controller must exist before apply() runs, and the dialog's content view is the view the
 * controller inflated.
 */
package com.telsatix.weixuezhubao.widget.messagebox;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.ktExt.ViewExtsKt;

import java.lang.ref.WeakReference;

/**
 * alert弹框
 */
public class MessageBox extends Dialog implements MessageBoxInterface {

    /**
     * Owns the inflated content view and the button wiring; built in each constructor so create()
     * can fill it.
     */
    private final Builder.MessageBoxController controller;

    public MessageBox(Context context) {
        super(context, R.style.message_box_style);
        // Defaults to two buttons.
        controller = new Builder.MessageBoxController(context, Builder.MessageBoxController.ButtonNumber.DoubleButton, this);
    }

    public MessageBox(Context context, Builder.MessageBoxController.ButtonNumber buttonNumber) {
        super(context, R.style.message_box_style);
        controller = new Builder.MessageBoxController(context, buttonNumber, this);
    }

    /**
     * Setters only write into params; no view is touched until create().
     */
    public static class Builder {

        private final MessageBoxController.MessageBoxParams params;

        public Builder(Context context) {
            params = new MessageBoxController.MessageBoxParams(context, Builder.MessageBoxController.ButtonNumber.DoubleButton);
        }

        public Builder(Context context, MessageBoxController.ButtonNumber number) {
            params = new MessageBoxController.MessageBoxParams(context, number);
        }

        /**
         * Clears isSetColor, so a color set by an earlier call is dropped.
         */
        public Builder setMessage(String message) {
            params.msg = message;
            params.isSetColor = false;
            return this;
        }

        /**
         * 设置字体颜色
         */
        public Builder setMessage(String message, int colorRes, boolean isSetColor) {
            // The color resource is resolved even when isSetColor is false, so colorRes must be a
            // valid id either way.
            params.color = params.mContext.getResources().getColor(colorRes);
            params.isSetColor = isSetColor;
            params.msg = message;
            return this;
        }


        public Builder setMessage(int messageId) {
            // Goes through setMessage(String), so it also turns custom color off.
            setMessage(params.mContext.getResources().getString(messageId));
            return this;
        }

        /**
         * Only decides whether a touch outside the dialog cancels it; see create().
         */
        public Builder setCancelable(boolean cancelable) {
            params.mCancelable = cancelable;
            return this;
        }

        public Builder setAutoDismiss(boolean autoDismiss) {
            params.autoDismiss = autoDismiss;
            return this;
        }

        public Builder setBackPressDismissable(boolean cancelable) {
            params.backPressCancelable = cancelable;
            return this;
        }

        /**
         * A null listener keeps the text but leaves the button without a click callback.
         */
        public Builder setPositiveButton(String text, MessageBoxInterface.OnClickListener listener) {
            params.mPositiveButtonListener = listener;
            params.mPositiveButtonText = text;
            return this;
        }

        public Builder setNegativeButton(String text, MessageBoxInterface.OnClickListener listener) {
            params.mNegativeButtonListener = listener;
            params.mNegativeButtonText = text;
            return this;
        }

        /**
         * textId is resolved at once from the builder's context.
         */
        public Builder setPositiveButton(int textId, final MessageBoxInterface.OnClickListener listener) {
            params.mPositiveButtonListener = listener;
            params.mPositiveButtonText = params.mContext.getString(textId);
            return this;
        }

        public Builder setNegativeButton(int textId, final MessageBoxInterface.OnClickListener listener) {
            params.mNegativeButtonListener = listener;
            params.mNegativeButtonText = params.mContext.getString(textId);
            return this;
        }

        public MessageBox create() {
            final MessageBox dialog = new MessageBox(params.mContext, params.buttonNumber);
            params.apply(dialog.controller);
            if (params.mCancelable) {
                dialog.setCanceledOnTouchOutside(true);
            } else {
                dialog.setCanceledOnTouchOutside(false);
            }
            // Runs after the touch-outside call, so backPressCancelable decides the Dialog's
            // cancelable flag even when touch-outside cancel was turned on just above.
            dialog.setCancelable(params.backPressCancelable);
            // Uses the view the controller inflated, which apply() has already filled.
            dialog.setContentView(dialog.controller.mView);
            return dialog;
        }

        /**
         * Creates and shows in one step, returning the dialog so the caller can dismiss it later.
         */
        public MessageBox show() {
            final MessageBox messageBox = create();
            messageBox.show();
            return messageBox;
        }

        /**
         * Holds the injected views and one template Message per button; listener calls and
         * dismissal both go through its Handler.
         */
        public static class MessageBoxController {
            public boolean autoDismiss;
            public Context mContext;
            @ViewInject(R.id.tv_alert_msg)
            public TextView tvMessage;
            @ViewInject(R.id.btn_alert_sure)
            public TextView btnPositiveButton;
            @ViewInject(R.id.btn_alert_cancel)
            public TextView btnNegativeButton;

            @ViewInject(R.id.line_v)
            public View vLine;

            /**
             * Created with the calling thread's Looper, so the controller must be built on a
             * Looper thread, normally the UI thread.
             */
            protected Handler mHandler;

            /**
             * Set by setButton; null means the button has no listener, so a click on it can only
             * trigger auto dismiss.
             */
            private Message mButtonPositiveMessage;
            private Message mButtonNegativeMessage;
            private final MessageBoxInterface messageBoxInterface;


            public MessageBoxController(Context context, ButtonNumber buttonNumber, MessageBoxInterface messageBoxInterface) {
                mHandler = new ButtonHandler(messageBoxInterface);
                this.messageBoxInterface = messageBoxInterface;
                // Inflated with no parent; create() sets it as the dialog's content.
                mView = LayoutInflater.from(context).inflate(R.layout.alert_dialog, null);
                // Fills the @ViewInject fields from mView; every view access below depends on
                // this.
                ViewUtils.inject(this, mView);
                // Single-button mode hides the divider and the negative button and wires only the
                // positive one; apply() still sets the negative button's text and message, but it
                // cannot be clicked.
                if (buttonNumber == ButtonNumber.SingleButton) {
                    vLine.setVisibility(View.GONE);
                    btnNegativeButton.setVisibility(View.GONE);
                    // mButtonHandler is already set here, since Java runs field initializers
                    // before the constructor body even though it is declared further down.
                    ViewExtsKt.click(btnPositiveButton, view -> {
                        mButtonHandler.onClick(view);
                        return null;
                    });
                } else {
                    vLine.setVisibility(View.VISIBLE);
                    btnNegativeButton.setVisibility(View.VISIBLE);
                    ViewExtsKt.click(btnPositiveButton, view -> {
                        mButtonHandler.onClick(view);
                        return null;
                    });
                    ViewExtsKt.click(btnNegativeButton, view -> {
                        mButtonHandler.onClick(view);
                        return null;
                    });
                }
            }

            /**
             * Shared by both buttons and tells them apart by reference.
             */
            private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Message m = null;
                    if (v == btnPositiveButton && mButtonPositiveMessage != null) {
                        // Sends a copy because the queue recycles a message after dispatch; the
                        // stored template stays usable for every later click.
                        m = Message.obtain(mButtonPositiveMessage);
                    } else if (v == btnNegativeButton && mButtonNegativeMessage != null) {
                        m = Message.obtain(mButtonNegativeMessage);
                    }
                    if (m != null) {
                        m.sendToTarget();
                    }
                    // Queued after the listener's message on the same Handler, so the listener
                    // runs before the dialog is dismissed.
                    if (autoDismiss) {
                        // what 2: dismiss the dialog
                        mHandler.obtainMessage(2, messageBoxInterface).sendToTarget();
                    }
                }
            };
            public View mView;

            /**
             * Stores a Message whose what is whichButton and whose obj is the listener, so
             * ButtonHandler can route it. Example: setButton(0, "OK", l, null) builds what 0, obj
             * l, and a positive click then calls l.onClick(dialog). A supplied msg is kept as
             * given; with msg and listener both null, nothing is sent on click.
             */
            public void setButton(int whichButton, String text, MessageBoxInterface.OnClickListener listener,
                                  Message msg) {

                if (msg == null && listener != null) {
                    msg = mHandler.obtainMessage(whichButton, listener);
                }

                // 0: positive button, 1: negative button
                switch (whichButton) {

                    // Values other than 0 and 1 match no case and change nothing.
                    case 0:
                        mButtonPositiveMessage = msg;
                        btnPositiveButton.setText(text);
                        break;

                    case 1:
                        mButtonNegativeMessage = msg;
                        btnNegativeButton.setText(text);
                        break;
                }
            }

            private static final class ButtonHandler extends Handler {
                // what 0/1 are positive/negative button clicks, 2 dismisses the dialog
                private WeakReference<MessageBoxInterface> mDialog;

                /**
                 * Holds the dialog only weakly, so a listener gets null from mDialog.get() once
                 * the dialog has been collected.
                 */
                public ButtonHandler(MessageBoxInterface dialog) {
                    mDialog = new WeakReference<MessageBoxInterface>(dialog);
                }

                @Override
                public void handleMessage(Message msg) {
                    // For what 0 and 1, obj must be a listener; for what 2, it must be the dialog,
                    // or the cast fails.
                    switch (msg.what) {

                        case 0:
                        case 1:
                            ((MessageBoxInterface.OnClickListener) msg.obj).onClick(mDialog.get());
                            break;

                        // Dismisses the dialog carried in obj, not the one behind the weak
                        // reference.
                        case 2:
                            ((MessageBoxInterface) msg.obj).dismiss();
                    }
                }
            }

            public enum ButtonNumber {
                SingleButton, DoubleButton
            }

            /**
             * Filled by Builder; defaults keep auto dismiss and back-key cancel on and
             * outside-touch cancel off.
             */
            public static class MessageBoxParams {
                public boolean autoDismiss = true;
                public boolean backPressCancelable = true;
                public boolean mCancelable;
                public String msg;
                public MessageBoxInterface.OnClickListener mPositiveButtonListener;
                public String mPositiveButtonText;
                public MessageBoxInterface.OnClickListener mNegativeButtonListener;
                public String mNegativeButtonText;
                public final Context mContext;
                /**
                 * The constructor always overwrites this initializer.
                 */
                public ButtonNumber buttonNumber = ButtonNumber.DoubleButton;
                public int color;
                public boolean isSetColor;

                public MessageBoxParams(Context context, ButtonNumber number) {
                    mContext = context;
                    buttonNumber = number;
                }

                /**
                 * Applies these params to the controller's views and buttons.
                 */
                public void apply(MessageBoxController dialog) {
                    dialog.autoDismiss = autoDismiss;
                    // A null or empty message leaves the layout's own text and color unchanged.
                    if (!TextUtils.isEmpty(msg)) {
                        dialog.tvMessage.setText(msg);
                        if (isSetColor) {
                            dialog.tvMessage.setTextColor(color);
                        }
                    }
                    // Both buttons are always set, even in single-button mode; null listeners give
                    // null messages.
                    dialog.setButton(0, mPositiveButtonText,
                            mPositiveButtonListener, null);
                    dialog.setButton(1, mNegativeButtonText,
                            mNegativeButtonListener, null);
                }
            }
        }
    }

}
