/*
 * Handler that shows or hides a progress HUD when it receives message codes, so callers post
 * SHOW_PROGRESS_DIALOG or DISMISS_PROGRESS_DIALOG. The dialog work runs on the looper of the
 * thread that built this handler, which the implicit Handler() constructor takes.
 */
package com.telsatix.weixuezhubao.base.params;

import android.content.Context;
import android.os.Handler;
import android.os.Message;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.widget.LoadingDialog;

/**
 * 加载进度条的控制
 */
public class ProgressDialogHandler extends Handler {

    public static final int SHOW_PROGRESS_DIALOG = 1;
    public static final int DISMISS_PROGRESS_DIALOG = 2;
    private boolean isCancel;
    private Context context;
    private SVProgressHUD mSVProgressHUD;
    private LoadingDialog mLoadingDialog;
    private String message="正在加载数据...";

    public ProgressDialogHandler(Context context,boolean isCancel) {
        this.context = context;
        this.isCancel = isCancel;
    }


    public void setMessage(String message) {

        this.message = message;
    }

    /**
     * The HUD is created once and reused. If it is already showing, nothing changes, so setMessage
     * only takes effect on the next show.
     */
    private void initProgressDialog() {//定义加载进度对话框
        if (mSVProgressHUD == null) {
            mSVProgressHUD=new SVProgressHUD(context);
        }
        if (!mSVProgressHUD.isShowing()) {
            mSVProgressHUD.showWithStatus(message);
        }
    }

    private void dismissProgressDialog() {
        if (mSVProgressHUD != null) {
            mSVProgressHUD.dismiss();
        }
    }



    @Override
    public void handleMessage(Message msg) {
        // Codes other than the two constants are ignored.
        switch (msg.what) {
            case SHOW_PROGRESS_DIALOG:
                initProgressDialog();
                break;
            case DISMISS_PROGRESS_DIALOG:
                dismissProgressDialog();
                break;
        }
    }


}
