/*
 * Login screen that checks the phone and password before handing them to LoginLogic, or runs
 * WeChat authorization through UMShareAPI and passes the returned profile to
 * LoginLogic.otherwaylogin. LoginLogic reports back through the ILoginView callbacks. A successful
 * login and a successful registration in RegisterActivity both end in onLogined, which posts a
 * LoginEvent, may open MainActivity, and finishes. Two intent extras steer it: isHideBackButton
 * removes the up arrow, and isFromAlert makes onLogined go to the home screen.
 */
package com.telsatix.weixuezhubao.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.interfacz.ILoginView;
import com.telsatix.weixuezhubao.login.logic.LoginLogic;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.umeng.socialize.UMAuthListener;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.Map;

import de.greenrobot.event.EventBus;

/**
 * 登录: 手机号+密码, 或微信登录
 */
public class LoginActivity extends BaseActivity implements ILoginView {

    /**
     * onActivityResult matches this request code to recognize the return from RegisterActivity.
     */
    private static final int REQUEST_REGISTER = 1;
    /** otherwaylogin的登录类型: 微信 */
    private static final int LOGIN_TYPE_WEIXIN = 2;

    @ViewInject(R.id.edt_account)
    private EditText edtAccount;
    @ViewInject(R.id.edt_password)
    private EditText edtPassword;

    private LoginLogic mLoginLogic;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_login;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.login_activity_title);
        // The default of false keeps the up arrow; it is hidden only when a caller passes true.
        if (getIntent().getBooleanExtra("isHideBackButton", false)) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(false);
        }
        mLoginLogic = new LoginLogic(this, this);
    }

    @OnClick(R.id.btn_login)
    public void loginClick(View view) {
        // The account is trimmed but the password is not, so spaces typed in the password are sent
        // as part of it.
        String account = edtAccount.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // The checks run in order, so only the first empty field is reported and no request is
        // made.
        if (TextUtils.isEmpty(account)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        if (TextUtils.isEmpty(password)) {
            showToast(R.string.error_password_empty);
            return;
        }
        mLoginLogic.login(account, password);
    }

    @OnClick(R.id.iv_weixin_login)
    public void weixinLoginClick(View view) {
        // getPlatformInfo runs the WeChat authorization and hands the user profile to the listener
        // as a string map.
        UMShareAPI.get(this).getPlatformInfo(this, SHARE_MEDIA.WEIXIN, new UMAuthListener() {
            @Override
            public void onComplete(SHARE_MEDIA platform, int action, Map<String, String> data) {
                // The map values are read by key; a missing key gives null, which is passed on
                // unchanged.
                mLoginLogic.otherwaylogin(LOGIN_TYPE_WEIXIN, data.get("openid"), data.get("name"),
                        data.get("iconurl"), data.get("gender"));
            }

            @Override
            public void onError(SHARE_MEDIA platform, int action, Throwable t) {
                showToast(R.string.login_weixin_failed);
            }

            // Cancelling is silent: there is no toast and no login.
            @Override
            public void onCancel(SHARE_MEDIA platform, int action) {
            }
        });
    }

    @OnClick(R.id.tv_forget_password)
    public void forgetPasswordClick(View view) {
        startActivity(new Intent(this, ForgetPasswordActivity.class));
    }

    @OnClick(R.id.tv_register)
    public void registerClick(View view) {
        // The screen is started for a result so that a registration ending in RESULT_OK counts as
        // a login here too.
        startActivityForResult(new Intent(this, RegisterActivity.class), REQUEST_REGISTER);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other result, such as backing out of registration, leaves this screen open.
        if (requestCode == REQUEST_REGISTER && resultCode == Activity.RESULT_OK) {
            onLogined();
        }
    }

    @Override
    public void loginSuccess(String mAccount, String mPassword, SVProgressHUD mSVProgressHUD) {
        // The HUD may be null or already hidden, so it is dismissed only while it is showing.
        if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
            mSVProgressHUD.dismiss();
        }
        onLogined();
    }

    /**
     * 通知各页面已登录, 从全局弹窗进入时回到首页
     */
    private void onLogined() {
        // The event is posted before finish, so subscribers learn of the login even though this
        // screen closes.
        EventBus.getDefault().post(new LoginEvent(false));
        if (getIntent().getBooleanExtra("isFromAlert", false)) {
            startActivity(new Intent(this, MainActivity.class));
        }
        finish();
    }

    /**
     * Nothing happens on failure, so the screen stays open with its input for another try.
     */
    @Override
    public void loginFailed(String msg) {
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void toast(int resId) {
        showToast(resId);
    }
}
