/*
 * Binds a phone number to the current account in two stages. Requesting an SMS code first fetches
 * a server public key and signs the phone number with it, then asks for the code, while a
 * 61-second countdown locks the send button. Submitting checks the phone, code and password
 * fields, hashes the password with hexMD5 and calls SettingLogic.bindAccount, which opens
 * CorrelationSuccessActivity on success. The country prefix in tvArea is updated from
 * CountryCodeEvent posts on EventBus and parsed each time a code is requested. The activity
 * registers on the bus in initView, and onDestroy unregisters it and cancels the timer.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.login.ChooseAreaActivity;
import com.telsatix.weixuezhubao.login.enums.CodeType;
import com.telsatix.weixuezhubao.login.modle.CountryCodeEvent;
import com.telsatix.weixuezhubao.login.modle.PublicKeyBean;
import com.telsatix.weixuezhubao.login.modle.VerificationCode;
import com.telsatix.weixuezhubao.personal.logic.SettingLogic;
import com.telsatix.weixuezhubao.utils.CryptoUtils;
import com.telsatix.weixuezhubao.utils.VerificationCodeUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class CorrelationPhoneActivity extends BaseActivity {
    @ViewInject(R.id.edt_account)
    private EditText phoneNumber;//手机号码
    @ViewInject(R.id.edt_verification_code)
    private EditText verificationCode;
    @ViewInject(R.id.edt_psw)
    private EditText mEdtPsw;//密码
    @ViewInject(R.id.btn_send_verification_code)
    private Button sendVerificationCodeBtn;
    /**
     * True while the resend countdown is running; it is set when a code is requested and cleared
     * in CountDown.onFinish.
     */
    private Boolean isCountDown = false;
    private CountDown mCountDown;
    @ViewInject(R.id.tv_area)
    private TextView tvArea;
    private SettingLogic logic;
    private CryptoUtils mCryptoUtils;
    private int mNetworkStatus = -1;
    private String phoneVaule;
    private String tempId;
    private String publicKey;
    private String mCode;
    private long mTime;
    private String orgStr;
    private String sign;
    /**
     * Country code sent with the SMS request, cut from the tvArea text each time a code is
     * requested.
     */
    private String interCode;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_correlation_phone;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.person_center_setting_correlation_phonenum);
        // Default prefix; the trailing " >" must match what sendVerificationCode strips off and
        // what onEventMainThread writes.
        tvArea.setText("+86 >");
        phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
        mCryptoUtils = new CryptoUtils();
        logic = new SettingLogic(this);
        // Guarded so a repeated initView does not register twice; the matching unregister is in
        // onDestroy.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    // 获取数字验证码
    public void sendVerificationCode(View view) {
        phoneVaule = phoneNumber.getText().toString();
        if (TextUtils.isEmpty(phoneVaule)) {
            showToast(R.string.error_phone_empty);
            return;
        }

        // Runs 61 s with 1 s ticks, so the button label counts down from roughly 61, and onFinish
        // re-enables the button at the end.
        mCountDown = new CountDown(61000, 1000);
        mCountDown.start();
        isCountDown = true;
        String area = tvArea.getText().toString();
        // Drops the first character and the last two (" >"); for "+86 >", of length 5,
        // substring(1, 3) gives "86".
        interCode = area.substring(1, area.length() - 2);

        // Disabled before the network call so overlapping requests cannot be fired; only
        // CountDown.onFinish enables it again.
        sendVerificationCodeBtn.setEnabled(false);
        VerificationCodeUtil.getPublicKey(this,
                new ResponseListener<PublicKeyBean>() {

                    @Override
                    public void onSuccess(int msgStatus, PublicKeyBean responseData) {
                        if (responseData != null) {
                            tempId = responseData.tempId;
                            publicKey = responseData.key;
                            // The signed string joins the phone number, a fixed marker and the
                            // current time in milliseconds, so each request produces a different
                            // plaintext.
                            orgStr = phoneVaule
                                    + "_juxue_" + System.currentTimeMillis();
                            try {
                                sign = mCryptoUtils.encrypt(orgStr, publicKey);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            // The code request runs only after the key arrives, because it needs
                            // tempId and sign from this response.
                            sendCode();
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        showToast(failedMsg);
                        if (mCountDown != null) {
                            mCountDown.cancel();
                            // cancel does not invoke onFinish, so onFinish is called by hand to
                            // restore the button text and enable the button at once.
                            mCountDown.onFinish();
                        }
                    }

                });
    }

    /**
     * 获取短信编码的方法体
     */
    private void sendCode() {
        VerificationCodeUtil.sendVerificationCode(this, phoneVaule,
                interCode,
                CodeType.BINDACCOUNT, sign, tempId,
                new ResponseListener<VerificationCode>() {

                    @Override
                    public void onSuccess(int msgStatus, VerificationCode responseData) {
                        // Only code 2 is handled as success here; any other value shows the server
                        // message and leaves mCode unchanged.
                        if (responseData.code == 2) {
                            mCode = responseData.verifyCode;
                            // Records the returned code together with the time it arrived.
                            mTime = System.currentTimeMillis();
                        } else {
                            showToast(responseData.msg);
                        }
                    }

                    @Override
                    public void onFailed(String failedMsg) {
                        showToast(failedMsg);
                    }

                });
    }

    public void nextStep(View view) {
        String phoneNumberStr = phoneNumber.getText().toString();
        String verificationCodeStr = verificationCode.getText().toString();
        // Checks run in the order phone, code, password, and stop at the first empty field with
        // its own toast.
        if (TextUtils.isEmpty(phoneNumberStr)) {
            showToast("手机号不能为空");
            return;
        }
        if (TextUtils.isEmpty(verificationCodeStr)) {
            showToast(R.string.verification_code_empty);
            return;
        }
        if (TextUtils.isEmpty(mEdtPsw.getText().toString())) {
            showToast(R.string.error_login_password_empty);
            return;
        }
        // 绑定账号
        logic.bindAccount(4, null, null, null, null, phoneNumber.getText().toString(), new CryptoUtils().hexMD5(mEdtPsw.getText().toString()), verificationCode.getText().toString(), onResponseListener);
    }

    @OnClick(R.id.tv_area)
    public void areaClick(View view) {
        Intent i = new Intent(this, ChooseAreaActivity.class);
        startActivity(i);
    }

    /**
     * EventBus calls this on the main thread when a CountryCodeEvent is posted, and it writes the
     * code in the same "code >" form that the parser expects.
     */
    public void onEventMainThread(CountryCodeEvent event) {
        if(event != null){
            tvArea.setText(event.code + " >");
        }
    }

    private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {

        // Kept per listener instance, so the progress HUD is built and shown only on the first
        // onStart.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(CorrelationPhoneActivity.this);
                mSVProgressHUD.showWithStatus("正在绑定...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Dismisses only when a HUD exists and is still visible, so onFinished does nothing if
            // no HUD was shown.
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int msgStatus, Object responseData) {
            Log.e("devtag", "onSuccess : " + responseData.toString());
            // On success the confirmation screen is opened; this activity is not finished here.
            startActivity(new Intent(CorrelationPhoneActivity.this, CorrelationSuccessActivity.class));
        }

        @Override
        public void onFailed(String failedMsg) {
            showToast(failedMsg);
        }
    };

    @Override
    protected void onDestroy() {

        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

        // Cancelling stops further onTick and onFinish callbacks that would otherwise update the
        // button after the activity is gone.
        if (mCountDown != null) {
            mCountDown.cancel();
            mCountDown = null;
        }
        super.onDestroy();
    }

    // 输入手机号码监听器
    private class MyTextChangedListener implements TextWatcher {
        private EditText editText = null;

        public MyTextChangedListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String string = editText.getText().toString();
            String temp = string;
            if (!string.equals(temp)) {
                editText.setText(temp);
                int index = editText.getText().toString().length();
                editText.setSelection(index);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }


    }

    /**
     * 倒计时控件
     */

    public class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            sendVerificationCodeBtn.setText("重新发送");
            sendVerificationCodeBtn.setEnabled(true);
            sendVerificationCodeBtn.getResources().getColor(R.color.color_white);
            isCountDown = false;
        }

        @Override
        public void onTick(long millisUntilFinished) {
            sendVerificationCodeBtn.getResources().getColor(R.color.color_gray);
            // Integer division shows whole seconds; for example, 45300 ms left shows "45 秒".
            sendVerificationCodeBtn.setText(millisUntilFinished / 1000 + " 秒");
        }

    }


}
