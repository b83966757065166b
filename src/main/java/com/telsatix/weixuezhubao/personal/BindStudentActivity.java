/*
 * Binds a student ID to the account by checking that the student ID, phone number and SMS
 * verification code are all entered, then sending them through BindStudentIdLogic. Getting the
 * code takes two asynchronous steps: fetch a public key and tempId, encrypt a phone-plus-timestamp
 * string into sign, then request the code with both. A 61-second CountDown locks the send button,
 * and isCountDown keeps the phone watcher from unlocking it early. When binding succeeds,
 * dismissing the dialog clears stored user info and sends the user back to LoginActivity.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.ChooseAreaActivity;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.login.enums.CodeType;
import com.telsatix.weixuezhubao.login.modle.CountryCodeEvent;
import com.telsatix.weixuezhubao.login.modle.PublicKeyBean;
import com.telsatix.weixuezhubao.login.modle.VerificationCode;
import com.telsatix.weixuezhubao.personal.logic.BindStudentIdLogic;
import com.telsatix.weixuezhubao.utils.CryptoUtils;
import com.telsatix.weixuezhubao.utils.VerificationCodeUtil;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

public class BindStudentActivity extends BaseActivity {
	
	@ViewInject(R.id.edt_student_id)
	private EditText studentIdEdt;
	
	@ViewInject(R.id.edt_phonenumber)
	private EditText phoneNumber;
	
	@ViewInject(R.id.edt_verification_code)
	private EditText verificationCode;
	
	@ViewInject(R.id.btn_send_verification_code)
	private Button sendCodeBtn;
	
	@ViewInject(R.id.tv_area)
    private TextView tvArea;
	
	private CountDown mCountDown;
	private long mTime;
    private String phoneVaule;
    private String mCode;
    /**
     * Both sign and tempId are filled in by the public-key callback and must be set before
     * sendCode uses them.
     */
    private String sign;
    private String tempId;
    private BindStudentIdLogic logic;
    private String publicKey;
    private String orgStr;
	private CryptoUtils mCryptoUtils;
	private String interCode;
	/**
	 * This is true while the countdown runs, and the phone-number watcher reads it to decide
	 * whether the send button may be enabled.
	 */
	private Boolean isCountDown = false;
	
	@Override
	public void initView() {
		Intent intent = getIntent();
		getCustomTitleView().setText(intent.getStringExtra("title"));
		// The default area label keeps the "+code >" shape that SendVerificationCode trims to get
		// interCode.
		tvArea.setText("+86 >");
		logic = new BindStudentIdLogic(this);
		mCryptoUtils = new CryptoUtils();
		phoneNumber.addTextChangedListener(new MyTextChangedListener(phoneNumber));
		// The guard keeps initView from registering twice, since a second register call on the
		// same subscriber would fail.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
        }
	}
	
	@OnClick(R.id.btn_bind)
	public void BindId(View view) {
		// Fields are checked in on-screen order and only the first empty one is reported, so the
		// request runs only when all three have text.
		if (TextUtils.isEmpty(studentIdEdt.getText().toString())) {
			showToast(getString(R.string.bindstudent_id_id_not_empty));
			return;
		}

		if(TextUtils.isEmpty(phoneNumber.getText().toString())) {
			showToast(R.string.error_phone_empty);
			return;
		}

		if(TextUtils.isEmpty(verificationCode.getText().toString())) {
			showToast(R.string.verification_code_empty);
			return;
		}
		
		logic.bindstudentId(phoneNumber.getText().toString(),
				studentIdEdt.getText().toString(),
				verificationCode.getText().toString(),
				onResponseListener);
	}

	private void showMsgBox() {
		MessageBox messageBox = new MessageBox.Builder(this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton)
				.setMessage(R.string.bindstudent_id_successful_bind)
				.setNegativeButton(R.string.cancel,null)
				.setPositiveButton(R.string.sure, null)
				.create();

		// Dismissing the dialog by either button clears the cached user record and forces a fresh
		// login, and finish() removes this screen from the back stack.
		messageBox.setOnDismissListener(new DialogInterface.OnDismissListener() {
			
			@Override
			public void onDismiss(DialogInterface dialog) {
				DBFactory.getInstance().getUserInfoDb().deleteAll();
				startActivity(new Intent(BindStudentActivity.this, LoginActivity.class).putExtra("isHideBackButton", true));
				finish();
			}
		});
		
		messageBox.show();
	}
	
	@OnClick(R.id.btn_send_verification_code)
	public void SendVerificationCode(View view) {
		phoneVaule = phoneNumber.getText().toString();
		if (TextUtils.isEmpty(phoneVaule)) {
			showToast(getString(R.string.bindstudent_id_phone_number_not_empty));
			return;
		}

		// The timer starts before the key request so repeated taps are blocked at once; onTick
		// then shows the seconds left, counting down from about 61.
		mCountDown = new CountDown(61*1000,1000);
	    mCountDown.start();
		
	    isCountDown = true;
	    
	    CharSequence text = tvArea.getText();
	    // This drops the first character and the trailing " >", so "+86 >" (length 5) becomes
	    // subSequence(1, 3), which is "86".
	    interCode  = text.subSequence(1, text.length() - 2).toString();
	    
		sendCodeBtn.setEnabled(false);
		
		VerificationCodeUtil.getPublicKey(this, new ResponseListener<PublicKeyBean>() {
			@Override
			public void onSuccess(int total, PublicKeyBean data) {
				if (data != null) {
					tempId = data.tempId;
					publicKey = data.key;

					// The signed string is the phone number, "_juxue_", and the current time in
					// milliseconds, encrypted with the server-supplied key.
					orgStr = phoneVaule
							+ "_juxue_"
							+ System.currentTimeMillis();
					try {
						sign = CryptoUtils.encrypt(orgStr, publicKey);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// sendCode runs even when encryption throws, so sign keeps whatever value it
					// had before.
					sendCode();
				}
			}
			// A failed key request stops the countdown and restores the button straight away
			// rather than waiting for the timer to finish.
			@Override
			public void onFailed(String error) {
				showToast(error);
				if (mCountDown != null) {
					mCountDown.cancel();
				}
				isCountDown = false;
				if (sendCodeBtn != null) {
					sendCodeBtn.setText(getString(R.string.bindstudent_id_send_again));
					sendCodeBtn.setEnabled(true);
				}
			}
		});
	}
	
	private void sendCode() {
		VerificationCodeUtil.sendVerificationCode(this, phoneVaule, interCode, CodeType.BIND, sign, tempId, new ResponseListener<VerificationCode>() {
			@Override
			public void onSuccess(int total, VerificationCode data) {
				// A response code of 2 stores the returned code and the time it arrived; any other
				// code only shows the server's message.
				if (data.code == 2) {
					mCode = data.verifyCode;
					mTime = System.currentTimeMillis();
				} else {
					showToast(data.msg);
				}
			}

			@Override
			public void onFailed(String error) {
				showToast(error);
			}
		});
	}
	
	/**
	 * This callback handles the bind request: the progress HUD is created in onStart and dismissed
	 * in onFinished, and success opens the confirmation dialog.
	 */
	private ResponseListener<Object> onResponseListener = new ResponseListener<Object>() {
		
		SVProgressHUD mSVProgressHUD;
		
		@Override
		public void onStart() {
			super.onStart();
			if (mSVProgressHUD == null) {
				mSVProgressHUD = new SVProgressHUD(BindStudentActivity.this);
				mSVProgressHUD.showWithStatus("正在绑定学号...");
			}
		}
		
		@Override
		public void onFinished() {
			super.onFinished();
			if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
				mSVProgressHUD.dismiss();
			}
		}

		@Override
		public void onSuccess(int total, Object data) {
			showMsgBox();
		}

		@Override
		public void onFailed(String error) {
			showToast(error);
		}
		
	};
	
	
	/**
	 * CountDownTimer calls onTick and onFinish on the main thread, so they can change the button
	 * directly.
	 */
	public class CountDown extends CountDownTimer {
		public CountDown(long millisInFuture, long countDownInterval) {
			super(millisInFuture, countDownInterval);
		}

		@Override
		public void onFinish() {
			// No null check is needed here, because onDestroy cancels the timer before it clears
			// sendCodeBtn.
			sendCodeBtn.setText(getString(R.string.bindstudent_id_send_again));
			sendCodeBtn.setEnabled(true);
			isCountDown = false;
		}
 
		@Override
		public void onTick(long millisUntilFinished) {
			if(sendCodeBtn != null) {
				sendCodeBtn.setText(millisUntilFinished/1000+" 秒");
			}
		}
	}

	@OnClick(R.id.ll_area)
	public void areaClick(View view) {
		startActivity(new Intent(this,
				ChooseAreaActivity.class));
	}
	
	/**
	 * Each edit to the phone number turns the send button back on, unless a countdown is running.
	 */
	private class MyTextChangedListener implements TextWatcher {

		private EditText editText;

		public MyTextChangedListener(EditText editText) {
			this.editText = editText;
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			String text = editText.getText().toString();
			if (!text.equals(text)) {
				editText.setText(text);
				editText.setSelection(text.length());
			}
			if (!isCountDown) {
				sendCodeBtn.setEnabled(true);
			} else {
				sendCodeBtn.setEnabled(false);
			}
		}
		@Override
		public void beforeTextChanged(CharSequence s, int start, int count,int after) {
		}
		@Override
		public void afterTextChanged(Editable s) {
		}
	}

	/**
	 * EventBus calls this on the main thread for each CountryCodeEvent and rewrites the area label
	 * in the "code >" form that is parsed at send time.
	 */
	public void onEventMainThread(CountryCodeEvent countryCodeEvent) {
		if (countryCodeEvent != null) {
			tvArea.setText(countryCodeEvent.code + " >");
		}
    }
	
	@Override
	protected void onDestroy() {
		studentIdEdt = null;
		phoneNumber = null;
		verificationCode = null;
		sendCodeBtn = null;
		
		// The timer is cancelled before super.onDestroy so no later tick or finish touches the
		// view references cleared above.
		if (mCountDown != null) {
			mCountDown.cancel();
			mCountDown = null;
		}
		phoneVaule = null;
		mCode = null;
		logic = null;
		onResponseListener = null;
		if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);   
        }
		super.onDestroy();
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_bind_student;
	}
}
