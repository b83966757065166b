/*
 * Registration screen: the user requests an SMS code, then submits the phone, code and password to
 * RegisterLogic. Requesting a code takes two chained calls. First it fetches a public key and
 * encrypts a signature string built from the phone and the current time. Then it sends the code
 * request with that signature and the key's tempId. Meanwhile a countdown keeps the send button
 * disabled for about a minute. On registerSuccess the screen returns RESULT_OK, which
 * LoginActivity treats as a login.
 */
package com.telsatix.weixuezhubao.login;

import android.os.CountDownTimer;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.login.enums.CodeType;
import com.telsatix.weixuezhubao.login.interfacz.IRegisterActivityView;
import com.telsatix.weixuezhubao.login.logic.RegisterLogic;
import com.telsatix.weixuezhubao.login.modle.PublicKeyBean;
import com.telsatix.weixuezhubao.login.modle.VerificationCode;
import com.telsatix.weixuezhubao.utils.CryptoUtils;
import com.telsatix.weixuezhubao.utils.VerificationCodeUtil;

/**
 * 注册: 手机号收验证码, 再设置密码
 */
public class RegisterActivity extends BaseActivity implements IRegisterActivityView {

    @ViewInject(R.id.edt_account)
    private EditText edtAccount;
    @ViewInject(R.id.edt_verification_code)
    private EditText edtVerificationCode;
    @ViewInject(R.id.edt_password)
    private EditText edtPassword;
    @ViewInject(R.id.btn_send_verification_code)
    private Button btnSendVerificationCode;

    private RegisterLogic mRegisterLogic;
    /**
     * The countdown is kept so that onDestroy can cancel it before its callbacks touch a destroyed
     * view.
     */
    private CountDownTimer mCountDown;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_register;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.register_activity_title);
        mRegisterLogic = new RegisterLogic(this, this);
    }

    @OnClick(R.id.btn_send_verification_code)
    public void sendVerificationCodeClick(View view) {
        final String phone = edtAccount.getText().toString().trim();
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.error_phone_empty);
            return;
        }
        // The button is disabled before any network call, so repeated taps cannot start a second
        // timer or a second request.
        btnSendVerificationCode.setEnabled(false);
        // The extra second makes the label start near 60: for example, 60,990 ms remaining shows
        // 60 秒 after integer division.
        mCountDown = new CountDownTimer(61000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Integer division truncates; for example, 4,500 ms left shows 4 秒.
                btnSendVerificationCode.setText(millisUntilFinished / 1000 + " 秒");
            }

            @Override
            public void onFinish() {
                btnSendVerificationCode.setText(R.string.resend_verification_code);
                btnSendVerificationCode.setEnabled(true);
            }
        }.start();
        // The timer starts before the key request, so the countdown runs whether or not the
        // request succeeds.
        VerificationCodeUtil.getPublicKey(this, new ResponseListener<PublicKeyBean>() {
            @Override
            public void onSuccess(int flag, PublicKeyBean bean) {
                // A null bean ends the flow silently, with no code request and no toast.
                if (bean != null) {
                    String sign = null;
                    try {
                        // The plain text joins the phone, the fixed separator and the current time
                        // in milliseconds, so each request signs a different string.
                        sign = CryptoUtils.encrypt(phone + "_juxue_" + System.currentTimeMillis(), bean.key);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCode(phone, sign, bean.tempId);
                }
            }

            @Override
            public void onFailed(String err) {
                showToast(err);
            }
        });
    }

    private void sendCode(String phone, String sign, String tempId) {
        // The country code is fixed at "86", and the purpose is BINDACCOUNT, which is sent as type
        // 3.
        VerificationCodeUtil.sendVerificationCode(this, phone, "86", CodeType.BINDACCOUNT, sign, tempId, new ResponseListener<VerificationCode>() {
            @Override
            public void onSuccess(int flag, VerificationCode bean) {
                // Code 2 means success and shows nothing; any other code shows the server's msg.
                if (bean != null && bean.code != 2) {
                    showToast(bean.msg);
                }
            }

            @Override
            public void onFailed(String err) {
                showToast(err);
            }
        });
    }

    @OnClick(R.id.btn_register)
    public void registerClick(View view) {
        // Only the phone and the code are trimmed; the password is passed as typed.
        String phone = edtAccount.getText().toString().trim();
        String code = edtVerificationCode.getText().toString().trim();
        String password = edtPassword.getText().toString();
        // Checking stops at the first empty field, in the order phone, code, password.
        if (TextUtils.isEmpty(phone)) {
            showToast(R.string.error_phone_empty);
        } else if (TextUtils.isEmpty(code)) {
            showToast(R.string.verification_code_empty);
        } else if (TextUtils.isEmpty(password)) {
            showToast(R.string.error_password_empty);
        } else {
            // The arguments go in the order phone, password, code, which differs from the order of
            // the fields on screen.
            mRegisterLogic.register(phone, password, code);
        }
    }

    @Override
    public void registerSuccess() {
        // RESULT_OK tells LoginActivity to run its logged-in path.
        setResult(RESULT_OK);
        finish();
    }

    @Override
    public void toast(String msg) {
        showToast(msg);
    }

    @Override
    public void toast(int resId) {
        showToast(resId);
    }

    @Override
    protected void onDestroy() {
        // The countdown is null when no code was ever requested.
        if (mCountDown != null) {
            mCountDown.cancel();
        }
        super.onDestroy();
    }
}
