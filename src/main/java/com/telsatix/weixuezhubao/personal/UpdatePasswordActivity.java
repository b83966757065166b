/*
 * Screen for two password flows, chosen by the "isForgetPassword" Intent flag: changing a known
 * password (old, new, confirm) or setting a new one after a forgotten-password check, using the
 * "mobile" and "verifyCode" extras. initView reads the extras and reshapes the form, and
 * updatePassword validates the fields and sends MD5 hex digests through UserInfoLogic. One shared
 * listener shows a progress HUD while a request runs. On success it opens a dialog, and closing
 * that dialog clears the stored user info, opens the login screen and posts a ReLoginEvent.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.ReLoginEvent;
import com.telsatix.weixuezhubao.utils.CryptoUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

/**
 * 修改密码
 */

public class UpdatePasswordActivity extends BaseActivity {

    @ViewInject(R.id.edt_confirm_password)
    private EditText confirmPasswordEt;
    @ViewInject(R.id.edt_new_password)
    private EditText newPasswordEt;
    @ViewInject(R.id.edt_old_password)
    private EditText oldPasswordEt;
    @ViewInject(R.id.relativeLayout)
    private RelativeLayout relativeLayout;
    @ViewInject(R.id.textview_password)
    private TextView textViewPassWord;
    @ViewInject(R.id.textview_password_confirm)
    private TextView textViewPassConfirm;
    @ViewInject(R.id.btn_update_password)
    private Button buttonAchieve;

    /**
     * mobile and verifyCode are replaced in initView by the Intent extras, so they can be null
     * when started without them. They are only sent in the forgot-password flow.
     */
    private String mobile = "";
    private String verifyCode = "";
    private boolean isForgetPassword;//是否为忘记密码跳转

    private UserInfoLogic mUserInfoLogic;

    @Override
    public void initView() {
        Intent intent = getIntent();
        getCustomTitleView().setText(intent.getStringExtra("title"));
        isForgetPassword = intent.getBooleanExtra("isForgetPassword", false);
        mobile = intent.getStringExtra("mobile");
        verifyCode = intent.getStringExtra("verifyCode");
        // In the forgot-password flow the old-password field is hidden and never read, and the
        // labels and button text change to the reset wording.
        if (isForgetPassword) {
            getCustomTitleView().setText(R.string.forget_password_activity_title);
            relativeLayout.setVisibility(View.GONE);
            textViewPassWord.setText(R.string.change_password_new_password);
            textViewPassConfirm.setText(R.string.change_password_confirm_password);
            buttonAchieve.setText(R.string.change_password_achieve);
        } else {
            getCustomTitleView().setText(R.string.change_password_title);
        }
        // updatePassword uses this instance, so it relies on initView having run before any click.
        mUserInfoLogic = new UserInfoLogic(this);
    }

    @Override
    public void loadData() {
        // Connectivity is checked once when data loads. The shown code does not re-enable the
        // button if the network comes back later.
        buttonAchieve.setEnabled(isNetworkConnected());
    }

    @OnClick({R.id.btn_update_password})
    public void updatePassword(View v) {
        String oldPassword = oldPasswordEt.getText().toString();
        String newPassword = newPasswordEt.getText().toString();
        String confirmPassword = confirmPasswordEt.getText().toString();

        // Checks run in order, and the first failure shows its toast and returns without sending
        // anything. For example, a new password "abc12" (5 chars) stops at the minimum-length
        // check, so the confirm field is never compared.
        if (isForgetPassword) {
            if (TextUtils.isEmpty(newPassword)) {
                showToast(getString(R.string.update_password_new_password_not_empty));
                return;
            }
            if (newPassword.length() < 6) {
                showToast(getString(R.string.update_password_new_password_minlength));
                return;
            }
            if (!newPassword.toString().equals(confirmPassword.toString())) {
                showToast(getString(R.string.update_password_password_not_match));
                return;
            }
            // Only the MD5 hex of the new password is sent, together with the mobile number and
            // verification code passed in from the previous screen.
            mUserInfoLogic.resetPwd(mobile, CryptoUtils.hexMD5(newPassword), verifyCode, onResponseListener);
        } else {
            if (TextUtils.isEmpty(oldPassword)) {
                showToast(getString(R.string.update_password_old_password_not_empty));
                return;
            }
            // The old password must also be at least 6 characters before any request is made, just
            // like the new one.
            if (oldPassword.length() < 6) {
                showToast(getString(R.string.update_password_old_password_minlength));
                return;
            }
            if (TextUtils.isEmpty(newPassword)) {
                showToast(getString(R.string.update_password_new_password_not_empty));
                return;
            }
            if (newPassword.length() < 6) {
                showToast(getString(R.string.update_password_new_password_minlength));
                return;
            }
            if (!newPassword.equals(confirmPassword)) {
                showToast(getString(R.string.update_password_password_not_match));
                return;
            }
            // Both old and new passwords are hashed the same way, so the server receives digests
            // rather than plain text.
            mUserInfoLogic.updatePassword(CryptoUtils.hexMD5(oldPassword), CryptoUtils.hexMD5(newPassword), onResponseListener);
        }
    }

    /**
     * Both flows pass this single listener, so success and failure handling are identical apart
     * from the dialog message.
     */
    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {
        // The HUD is created fresh in each onStart and cleared in onFinished, so a new request
        // never reuses an old one.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            mSVProgressHUD = new SVProgressHUD(UpdatePasswordActivity.this);
            mSVProgressHUD.showWithStatus("正在修改密码...");
        }

        @Override
        public void onSuccess(int httpCode, Object obj) {
            // Success only shows the dialog, and the logout steps run when the dialog is
            // dismissed.
            showReLoginMsgBox();
        }

        @Override
        public void onFailed(String failedMsg) {
            showToast(failedMsg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // The guard skips dismiss when no HUD was created or it is no longer showing.
            if ((mSVProgressHUD != null) && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };

    /**
     * Both buttons have null listeners, so either button just closes the dialog, and the dismiss
     * listener below runs in every case.
     */
    private void showReLoginMsgBox() {
        final MessageBox box = new MessageBox.Builder(this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton)
                .setMessage(isForgetPassword ? R.string.reset_password_success : R.string.update_password_success)
                .setNegativeButton(R.string.cancel, null)
                .setPositiveButton(R.string.sure, null)
                .create();
        box.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Stored user records are removed so the old session data is not kept after the
                // password change.
                DBFactory.getInstance().getUserInfoDb().deleteAll();
                startActivity(new Intent(UpdatePasswordActivity.this, LoginActivity.class)
                        .putExtra("isHideBackButton", true));
                // Posted after starting LoginActivity so other subscribers can react to the forced
                // re-login before this screen finishes.
                EventBus.getDefault().post(new ReLoginEvent());
                finish();
            }
        });
        box.show();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // References to the listener, views and logic are dropped when the activity is destroyed.
        onResponseListener = null;
        oldPasswordEt = null;
        newPasswordEt = null;
        confirmPasswordEt = null;
        relativeLayout = null;
        textViewPassWord = null;
        textViewPassConfirm = null;
        buttonAchieve = null;
        mobile = null;
        mUserInfoLogic = null;
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_update_password;
    }

}
