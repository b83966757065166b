/*
 * Sends a registration request with mobile, password and verification code and reports the result
 * to an IRegisterActivityView. A progress HUD is shown when the request starts and dismissed in
 * onFinished. A successful response is saved to the user database and its token set on the
 * application object before registerSuccess is called, while a failure only shows a toast.
 */
package com.telsatix.weixuezhubao.login.logic;

import android.content.Context;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.interfacz.IRegisterActivityView;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.login.params.RegisterBodyParams;

public class RegisterLogic extends BaseLogic {
    private IRegisterActivityView mIPreRegisterView;

    public RegisterLogic(Context context, IRegisterActivityView iPreRegisterView) {
        super(context);
        mIPreRegisterView = iPreRegisterView;
    }

    public void register(String mobile,String password,String verificationCode){
        RegisterBodyParams registerBodyParams = new RegisterBodyParams(mobile, password,
                verificationCode);
        ProgressRequest progressRequest = new ProgressRequest(context, registerBodyParams);
        progressRequest.sendRequest(new ResponseListener<UserInfo>() {
            SVProgressHUD mSVProgressHUD;
            @Override
            public void onStart() {
                // super.onStart runs first, so the base listener's own start handling is kept
                // before the HUD appears.
                super.onStart();
                mSVProgressHUD = new SVProgressHUD(context);
                mSVProgressHUD.showWithStatus("正在注册...");
            }

            @Override
            public void onFailed(String msg) {
                mIPreRegisterView.toast(msg);
            }

            @Override
            public void onSuccess(int statusCode, UserInfo object) {

                DBFactory.getInstance().getUserInfoDb().saveUserInfo(object);
                WxApplication.newInstance().setToken(object);
                mIPreRegisterView.registerSuccess();

            }

            @Override
            public void onFinished() {
                super.onFinished();
                // The null check covers the case where onStart has not created the HUD.
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
        });
    }
}
