/*
 * Shows a modal update prompt with a title, a message and up to three buttons, built through a
 * fluent Builder. Builder setters fill a static ControllerParams. create() then constructs the
 * dialog, whose constructor inflates the layout into a new static Controller, and params.apply
 * copies texts and listeners onto that Controller. Each button click becomes a Message on a
 * Handler, which calls the caller's listener and then dismisses the dialog. Because params and
 * controller are static, every Builder and dialog shares them. A Builder must therefore be fully
 * configured and create() called before another Builder or dialog is constructed.
 */
package com.telsatix.weixuezhubao.widget.updatealertdialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;

import java.lang.ref.WeakReference;

public class UpdateAlertDialog extends Dialog implements UpdateAlertInterface {
    /**
     * Each new dialog replaces this. Builder.create reads it right after constructing the dialog,
     * so at that point it holds that dialog's controller.
     */
    private static Builder.Controller controller;

    public UpdateAlertDialog(Context context) {
        super(context, R.style.message_box_style);
        controller = new Builder.Controller(context, UpdateAlertDialog.this);
    }

    public static class Builder {
        /**
         * Static, so constructing a new Builder discards every setting made through an earlier
         * one.
         */
        private static Builder.Controller.ControllerParams params;

        public Builder(Context context) {
            params = new Builder.Controller.ControllerParams(context);
        }

        public Builder setTitle(CharSequence text) {
            params.title = text;
            return this;
        }

        public Builder setTitle(int textResId) {
            params.title = params.context.getText(textResId);
            return this;
        }

        public Builder setMessage(int textResId) {
            CharSequence text = params.context.getResources().getString(
                    textResId);
            // getString already returns a String, so the cast only selects the String overload.
            setMessage((String) text);
            return this;
        }

        public Builder setIsForceUpdate(boolean isForceUpdate) {
            params.isForceUpdate = isForceUpdate;
            return this;
        }

        public Builder setIsAutoUpdate(boolean isAutoUpdate) {
            params.isAutoUpdate = isAutoUpdate;
            return this;
        }

        public Builder setMessage(String text) {
            params.message = text;
            return this;
        }

        /**
         * The title is resolved from the resource at once. A null listener leaves the button
         * without a click message, so clicking it only dismisses the dialog.
         */
        public Builder setLeftButton(int textId,
                                     final UpdateAlertInterface.OnClickListener listener) {
            params.leftButtonTitle = params.context.getText(textId);
            params.leftOnClickListener = listener;
            return this;
        }

        public Builder setMiddleButton(int textId,
                                       final UpdateAlertInterface.OnClickListener listener) {
            params.middleButtonTitle = params.context.getText(textId);
            params.middleOnClickListener = listener;
            return this;
        }

        public Builder setRightButton(int textId,
                                      final UpdateAlertInterface.OnClickListener listener) {
            params.rightButtonTitle = params.context.getText(textId);
            params.rightOnClickListener = listener;
            return this;
        }

        public UpdateAlertDialog create() {
            // The dialog constructor builds the Controller, which reads isForceUpdate and
            // isAutoUpdate to hide the middle button, so those setters must run before create().
            UpdateAlertDialog dialog = new UpdateAlertDialog(params.context);
            // This must follow construction, because it writes into the static controller that the
            // dialog constructor just assigned.
            params.apply(controller);
            dialog.setCanceledOnTouchOutside(false);
            dialog.setContentView(controller.mContentView);
            //设置强制更新
            if (params.isForceUpdate && !params.isAutoUpdate) {
                dialog.setOnKeyListener(onKeyListener);
            }
            return dialog;
        }

        public void show() {
            create().show();
        }

        /**
         * 拦截返回键
         */
        public DialogInterface.OnKeyListener onKeyListener = new DialogInterface.OnKeyListener() {
            @Override
            public boolean onKey(DialogInterface arg0, int keyCode,
                                 KeyEvent event) {
                // Returning true consumes the event. The down and up events of a single back press
                // both have repeat count 0, so both are swallowed; repeats and other keys go to
                // the dialog's default handling.
                if (keyCode == KeyEvent.KEYCODE_BACK
                        && event.getRepeatCount() == 0) {
                    return true;
                } else {
                    return false;
                }
            }
        };

        private static class Controller {
            private TextView title;
            private TextView messageContent;
            private Button leftButton;
            private Button middleButton;
            private Button rightButton;

            protected Handler mHandler;
            private UpdateAlertInterface updateAlertInterface;
            private View mContentView;

            /**
             * Templates built by setButton; null when the button was given no listener.
             */
            private Message mLeftButtonMessage;
            private Message mMiddleButtonMessage;
            private Message mRightButtonMessage;

            /**
             * Button ids used as Message.what for button clicks.
             */
            private static final int BUTTON_LEFT = 0;
            private static final int BUTTON_MIDDLE = 1;
            private static final int BUTTON_RIGHT = 2;

            private final View.OnClickListener mButtonHandler = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Every click ends in dismissal, including clicks on a button whose template
                    // is null.
                    Message m = null;
                    if (v == leftButton && mLeftButtonMessage != null) {
                        // Message.obtain copies the template, because a Message can be sent only
                        // once and the template must stay reusable for later clicks.
                        m = Message.obtain(mLeftButtonMessage);
                    } else if (v == rightButton && mRightButtonMessage != null) {
                        m = Message.obtain(mRightButtonMessage);
                    } else if (v == middleButton && mMiddleButtonMessage != null) {
                        m = Message.obtain(mMiddleButtonMessage);
                    }
                    if (m != null) {
                        m.sendToTarget();
                    }

                    // Post a message so we dismiss after the above handlers are
                    // executed
                    mHandler.obtainMessage(ButtonHandler.MSG_DISMISS_DIALOG,
                            updateAlertInterface).sendToTarget();
                }
            };

            /**
             * The dialog is stored as UpdateAlertInterface so ButtonHandler can pass it to
             * listeners and dismiss it. params must already exist, since the middle button's
             * visibility is read from it here.
             */
            private Controller(Context context, UpdateAlertInterface dialog) {
                mHandler = new ButtonHandler(dialog);
                updateAlertInterface = dialog;
                mContentView = LayoutInflater.from(context).inflate(
                        R.layout.layout_update_version, null);

                title = (TextView) mContentView
                        .findViewById(R.id.alert_title);
                messageContent = (TextView) mContentView
                        .findViewById(R.id.alert_message);
                leftButton = (Button) mContentView
                        .findViewById(R.id.alert_left_button);
                middleButton = (Button) mContentView
                        .findViewById(R.id.alert_middle_button);
                rightButton = (Button) mContentView
                        .findViewById(R.id.alert_right_button);
                //强制更新或非自动更新时隐藏中间按钮
                if (params.isForceUpdate || !params.isAutoUpdate) {
                    middleButton.setVisibility(View.GONE);
                }

                leftButton.setOnClickListener(mButtonHandler);
                middleButton.setOnClickListener(mButtonHandler);
                rightButton.setOnClickListener(mButtonHandler);
            }

            private static final class ButtonHandler extends Handler {
                // Button clicks have Message.what as one of the BUTTON_* constants
                private static final int MSG_DISMISS_DIALOG = 3;

                private WeakReference<UpdateAlertInterface> mUpdateAlertInterface;

                public ButtonHandler(UpdateAlertInterface updateAlertInterface) {
                    // Hold a weak reference to the parent Dialog
                    mUpdateAlertInterface = new WeakReference<UpdateAlertInterface>(
                            updateAlertInterface);
                }

                @Override
                public void handleMessage(Message msg) {
                    // Listeners receive the dialog through the weak reference, which returns null
                    // once the dialog is no longer strongly held. The dismiss case uses the
                    // reference carried in msg.obj instead.
                    switch (msg.what) {
                        case BUTTON_RIGHT:
                        case BUTTON_MIDDLE:
                        case BUTTON_LEFT:
                            ((UpdateAlertInterface.OnClickListener) msg.obj)
                                    .onClick(mUpdateAlertInterface.get());
                            break;

                        case MSG_DISMISS_DIALOG:
                            ((UpdateAlertInterface) msg.obj).dismiss();
                    }
                }
            }

            private void setButton(int whichButton, CharSequence text,
                                   final UpdateAlertInterface.OnClickListener listener,
                                   Message msg) {

                // obtainMessage makes this Handler the target, with what set to the button id and
                // obj set to the listener, which handleMessage casts back. apply always passes a
                // null msg, so a message is built whenever a listener is given.
                if (msg == null && listener != null) {
                    msg = mHandler.obtainMessage(whichButton, listener);
                }

                // An id outside 0 to 2 matches no case and leaves every button unchanged.
                switch (whichButton) {

                    case BUTTON_RIGHT:
                        mRightButtonMessage = msg;
                        rightButton.setText(text);
                        break;

                    case BUTTON_MIDDLE:
                        mMiddleButtonMessage = msg;
                        middleButton.setText(text);
                        break;

                    case BUTTON_LEFT:
                        mLeftButtonMessage = msg;
                        leftButton.setText(text);
                        break;
                }
            }

            private static class ControllerParams {
                private CharSequence title;
                private String message;
                private CharSequence leftButtonTitle;
                private UpdateAlertInterface.OnClickListener leftOnClickListener;
                private CharSequence middleButtonTitle;
                private UpdateAlertInterface.OnClickListener middleOnClickListener;
                private CharSequence rightButtonTitle;
                private UpdateAlertInterface.OnClickListener rightOnClickListener;
                private Context context;
                /**
                 * 是否强制更新
                 */
                private boolean isForceUpdate;
                /**
                 * 是否是自動更新
                 */
                private boolean isAutoUpdate;

                public ControllerParams(Context context) {
                    this.context = context;
                }

                /**
                 * Copies the stored values onto the views, passing null for any title or message
                 * never set. All three buttons are wired even when a title or listener was never
                 * given.
                 */
                private void apply(Builder.Controller controller) {
                    controller.messageContent.setText(message);
                    controller.title.setText(title);
                    controller.setButton(Builder.Controller.BUTTON_LEFT,
                            leftButtonTitle, leftOnClickListener, null);
                    controller.setButton(Builder.Controller.BUTTON_MIDDLE,
                            middleButtonTitle, middleOnClickListener, null);
                    controller.setButton(Builder.Controller.BUTTON_RIGHT,
                            rightButtonTitle, rightOnClickListener, null);
                }
            }
        }
    }
}
