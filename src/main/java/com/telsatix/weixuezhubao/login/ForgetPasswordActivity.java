/*
 * First step of a password reset: the user enters a phone number, can pick a dialing area,
 * requests an SMS code, types it in and moves on to UpdatePasswordActivity. Requesting a code
 * locks the send button under a countdown, fetches a public key, signs the phone number plus a
 * timestamp with it, and then calls sendCode. The chosen area arrives from ChooseAreaActivity as a
 * CountryCodeEvent. This activity registers for that event in initView and unregisters in
 * onDestroy.
 */
package com.telsatix.weixuezhubao.login;

import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.login.enums.CodeType;
import com.telsatix.weixuezhubao.login.modle.CountryCodeEvent;
import com.telsatix.weixuezhubao.login.modle.PublicKeyBean;
import com.telsatix.weixuezhubao.login.modle.VerificationCode;
import com.telsatix.weixuezhubao.personal.UpdatePasswordActivity;
import com.telsatix.weixuezhubao.utils.CryptoUtils;
import com.telsatix.weixuezhubao.utils.VerificationCodeUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class ForgetPasswordActivity extends BaseActivity{

    @ViewInject(R.id.edt_account)
    private EditText phoneNumber;

    @ViewInject(R.id.edt_verification_code)
    private EditText verificationCode;

    @ViewInject(R.id.btn_send_verification_code)
    private Button sendVerificationCodeBtn;

    @ViewInject(R.id.tv_area)
    private TextView tvArea;

    /**
     * orgStr, sign, publicKey and tempId are set in the public-key callback and read by sendCode,
     * so sendCode must only run after that callback.
     */
    private String orgStr;
    private String sign;
    private String publicKey;
    private String tempId;
    private String interCode;
    private String phoneVaule;
    private CryptoUtils mCryptoUtils;
    private Boolean isCountDown=false;
    private int mNetworkStatus = -1;
    /**
     * The verify code and its arrival time in milliseconds, stored when sendCode gets code 2.
     */
    private String mCode;
    private long mTime;
    private CountDown mCountDown;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_forget_password;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(R.string.forget_password_activity_title);
        // The text keeps the form "<code> >", which the substring in sendVerificationCode relies
        // on.
        tvArea.setText("+86 >");

        // The check avoids a second registration, which EventBus rejects with an exception.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mCryptoUtils = new CryptoUtils();
        phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
    }

    public void sendVerificationCode(View view) {

        phoneVaule= phoneNumber.getText().toString();
        if(TextUtils.isEmpty(phoneVaule)){
            showToast(R.string.error_phone_empty);
            return;
        }

        // A 61-second countdown with 1-second ticks. It starts before the key request, so the
        // button stays locked for the whole request. The integer division in onTick means 60999 ms
        // left shows as 60.
        mCountDown = new CountDown(61000, 1000);
        mCountDown.start();
        isCountDown=true;
        String country=tvArea.getText().toString();
        // Drops the first character and the trailing " >". Example: "+86 >" has length 5, and
        // substring(1, 3) gives "86".
        interCode=country.substring(1,country.length()-2);

        sendVerificationCodeBtn.setEnabled(false);
        VerificationCodeUtil.getPublicKey(this, new ResponseListener<PublicKeyBean>() {
            @Override
            public void onSuccess(int flag, PublicKeyBean bean) {
                // With a null bean nothing is sent, and the button stays disabled until the
                // countdown ends.
                if(bean!=null){
                    tempId=bean.tempId;
                    publicKey=bean.key;
                    // The millisecond timestamp makes each signed string differ, even for the same
                    // phone number.
                    orgStr=phoneVaule+"_juxue_"+System.currentTimeMillis();
                    try {
                        sign = CryptoUtils.encrypt(orgStr,publicKey);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    sendCode();
                }
            }

            @Override
            public void onFailed(String err) {
                showToast(err);
                if (mCountDown != null) {
                    mCountDown.cancel();
                    // cancel does not call onFinish, so it is called directly to re-enable the
                    // button at once.
                    mCountDown.onFinish();
                }
            }
        });
    }

    private void sendCode() {
        VerificationCodeUtil.sendVerificationCode(this, phoneVaule, interCode, CodeType.PASSWORD, sign, tempId, new ResponseListener<VerificationCode>() {
            @Override
            public void onSuccess(int flag, VerificationCode bean) {
                // Only code 2 is handled as a sent code; any other code shows the server's msg.
                if(bean.code==2){
                    mCode = bean.verifyCode;
                    mTime = System.currentTimeMillis();
                } else {
                    showToast(bean.msg);
                }
            }

            @Override
            public void onFailed(String err) {
                // On failure the countdown keeps running, so the button unlocks only when the
                // countdown ends.
                showToast(err);
            }
        });
    }

    /**
     * Only checks that both fields are non-empty; the number and code are passed as extras. finish
     * removes this screen from the back stack.
     */
    public void nextStep(View view) {
        if(TextUtils.isEmpty(phoneNumber.getText().toString())){
            showToast("手机号不能为空");
            return;
        }

        if(TextUtils.isEmpty(verificationCode.getText().toString())){
            showToast(R.string.verification_code_empty);
            return;
        }

        startActivity(new Intent(this,UpdatePasswordActivity.class)
                .putExtra("isForgetPassword",true)
                .putExtra("mobile",phoneNumber.getText().toString())
                .putExtra("verifyCode",verificationCode.getText().toString()));
        finish();
    }

    private class MyTextChangedListener implements TextWatcher{

        private EditText editText;

        public MyTextChangedListener(EditText editText) {
            this.editText = editText;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            String temp = editText.getText().toString();
            String str = temp;
            if (!temp.equals(str)) {
                editText.setText(str);
                editText.setSelection(str.length());
            }
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    }

    //自定义一个计时器：
    public class CountDown extends CountDownTimer {

        public CountDown(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /*
         * 计时过程中
		 */
        @Override
        public void onTick(long millisUntilFinished) {
            sendVerificationCodeBtn.getResources().getColor(R.color.color_gray);
            // Shows the whole seconds left, with any part of a second dropped.
            sendVerificationCodeBtn.setText(millisUntilFinished / 1000 + " 秒");
        }

        /*
         * 计时完毕时触发
		 */
        @Override
        public void onFinish() {
            sendVerificationCodeBtn.setText("重新发送");
            sendVerificationCodeBtn.setEnabled(true);
            sendVerificationCodeBtn.getResources().getColor(R.color.color_white);
            isCountDown = false;
        }
    }

    @OnClick(R.id.layout_area)
    public void areaClick(View v){
        startActivity(new Intent(this,ChooseAreaActivity.class));
    }

    /**
     * EventBus calls this method by its name convention on the main thread, so it may set the
     * TextView directly. The " >" suffix matches the format parsed in sendVerificationCode.
     */
    public void onEventMainThread(CountryCodeEvent event) {
        if(event!=null){
            tvArea.setText(event.code+" >");
        }

    }

    @Override
    protected void onDestroy() {
        if(EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // Cancelling the timer stops later ticks from updating the button of a destroyed activity.
        if(mCountDown!=null){
            mCountDown.cancel();
            mCountDown=null;
        }
        super.onDestroy();
    }
}
