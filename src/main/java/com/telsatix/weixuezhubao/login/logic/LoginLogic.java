/*
 * Runs password login, logout and third-party login requests and reports results to an ILoginView.
 * Each login sends its body params through a ProgressRequest whose listener shows a progress HUD
 * on start; on success it stores the returned UserInfo in the user database and hands its token to
 * the application object before calling loginSuccess. The HUD is passed to loginSuccess still
 * showing, while failures toast, call loginFailed and close it.
 */
package com.telsatix.weixuezhubao.login.logic;

import android.content.Context;
import android.util.Log;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.google.gson.Gson;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.interfacz.ILoginView;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.login.params.LoginBodyParams;
import com.telsatix.weixuezhubao.login.params.LogoutBodyParams;
import com.telsatix.weixuezhubao.login.params.OtherWayLoginBodyParams;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

public class LoginLogic extends BaseLogic {
    private ILoginView mILoginView;
    private Context mContext;

    public LoginLogic(Context context, ILoginView ILoginView) {
        super(context);
        this.mILoginView = ILoginView;
        mContext = context;
    }

    public void login(final String account, final String password) {
        LoginBodyParams loginBodyParams = new LoginBodyParams(account, password);
        ProgressRequest progressRequest = new ProgressRequest(context, loginBodyParams);
        // Each request gets its own listener, so this HUD field belongs to this call alone.
        progressRequest.sendRequest(new ResponseListener<UserInfo>() {
            SVProgressHUD mSVProgressHUD;
            @Override
            public void onStart() {
                mSVProgressHUD = new SVProgressHUD(context);
                mSVProgressHUD.showWithStatus("正在登录...");
            }

            @Override
            public void onSuccess(int statusCode, UserInfo object) {
                DBFactory.getInstance().getUserInfoDb().saveUserInfo(object);
                WxApplication.newInstance().setToken(object);
                WxApplication.newInstance().setUserInfo(object);

                // The response's otherLoginType is written to shared preferences under the key
                // otherLoginType.
                SharedPreferencesUtil.newInstance(mContext)
                        .putInt("otherLoginType", object.getOtherLoginType());
                // The HUD is not dismissed here; loginSuccess receives it together with the
                // entered credentials.
                mILoginView.loginSuccess(account, password,mSVProgressHUD);
            }

            @Override
            public void onFailed(String msg) {
                mILoginView.toast(msg);
                mILoginView.loginFailed(msg);
                // The null check covers the case where onStart has not created the HUD.
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
        });
    }

    /**
     * 退出登陆
     */
    public void logout(OnResponseListener<Object> onResponseListener) {
        // The caller's listener receives the outcome directly; no HUD or view callback is added
        // here.
        LogoutBodyParams logoutBodyParams = new LogoutBodyParams();
        ProgressRequest progressRequest = new ProgressRequest(context, logoutBodyParams);
        progressRequest.sendRequest(onResponseListener);
    }

    /**==========第三方登录===========*/
    private long exitTime = 0;

    public void otherwaylogin(int otherLoginType, String mOpenId,
                              String wechatName, String wechatAvatar, String wechatGender) {

        //屏蔽连续点击
        if ((System.currentTimeMillis() - exitTime) < 2000) {
            // Calls within 2000 ms of the last accepted call are dropped; exitTime starts at 0, so
            // the first call passes. Example: accepted at 10000 ms, a call at 11500 returns here,
            // one at 12100 proceeds and resets exitTime.
            return;
        } else {
            exitTime = System.currentTimeMillis();
        }
        OtherWayLoginBodyParams otherWayLoginBodyParams = new OtherWayLoginBodyParams(
                otherLoginType, mOpenId, wechatName, wechatAvatar, wechatGender);
        ProgressRequest progressRequest = new ProgressRequest(context, otherWayLoginBodyParams);
        progressRequest.sendRequest(new ResponseListener<UserInfo>() {
            SVProgressHUD mSVProgressHUD;
            @Override
            public void onStart() {

                mSVProgressHUD = new SVProgressHUD(context);
                mSVProgressHUD.showWithStatus("正在登录...");

            }

            @Override
            public void onSuccess(int statusCode, UserInfo object) {
                Log.e("loginLogic", "++++++++userInfo received = " + (object != null));
                // A null body is reported with a toast only; loginFailed is not called and the HUD
                // is left to onFinished.
                if (object != null) {
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(object);
                    WxApplication.newInstance().setToken(object);
                    // Account and password are null on this path, and unlike login no user info or
                    // otherLoginType is stored; isFromOtherwayLogin is set to true after the view
                    // has been told.
                    mILoginView.loginSuccess(null, null, mSVProgressHUD);
                    SharedPreferencesUtil.newInstance(context).putBoolean("isFromOtherwayLogin", true);
                } else {
                    mILoginView.toast("用户信息错误");
                }

            }

            @Override
            public void onFailed(String msg) {
                mILoginView.toast(msg);
                mILoginView.loginFailed(msg);
                Log.e("loginLogic", "++++++++message = " + new Gson().toJson(msg));
            }

            @Override
            public void onFinished() {
                // The HUD is closed here if still showing, including the one handed to
                // loginSuccess.
                if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
        });
    }

}
