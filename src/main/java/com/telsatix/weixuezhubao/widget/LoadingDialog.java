/*
 * Builds a loading dialog around an inflated layout that contains a message text. The Builder
 * creates LoadingParams right away, which inflates the layout and finds the message view, so
 * setMessage writes straight into that view. create() makes a dialog with the loading style, sets
 * the held view as wrap-content content and, when cancelable was set, lets a touch outside close
 * it.
 */
package com.telsatix.weixuezhubao.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;

/**
 * custom loading dialog
 */
public class LoadingDialog extends Dialog {


    public LoadingDialog(Context context) {
        super(context);
    }

    public LoadingDialog(Context context, int theme) {
        super(context, theme);
    }

    public LoadingDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
    }

    public static class LoadingController {
        /**
         * Holds the context, the inflated content view and its message view between Builder calls.
         */
        public static class LoadingParams {
            public Context mContext;
            public View contentView;
            public TextView tvMessage;
            public String message;
            public boolean mCancelable;

            public LoadingParams(Context context) {
                mContext = context;
                contentView = LayoutInflater.from(context).
                        inflate(R.layout.loading_dialog, null);
                tvMessage = (TextView) contentView.findViewById(R.id.tv_message);
            }
        }
    }


    public static class Builder {
        private LoadingController.LoadingParams params;

        public Builder(Context context) {
            params = new LoadingController.LoadingParams(context);
        }

        public Builder setMessage(String message) {
            // The text goes directly to the view, not to the message field.
            params.tvMessage.setText(message);
            return this;
        }

        public Builder setCancelable(boolean b) {
            params.mCancelable = b;
            return this;
        }

        public LoadingDialog create() {
            // Every create() passes the same contentView, so one Builder tries to attach a single
            // view to each dialog it creates.
            LoadingDialog mDialog = new LoadingDialog(params.mContext, R.style.loading_dialog_style);
            RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(ViewGroup.
                    LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            mDialog.setContentView(params.contentView, layoutParams);
            // This only turns on closing by outside touch. Passing false leaves the dialog's
            // default behavior.
            if (params.mCancelable) {
                mDialog.setCanceledOnTouchOutside(true);
            }

            return mDialog;
        }
    }


}
