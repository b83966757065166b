/*
 * Sends account settings requests: linking a third-party login to an account, reading the linked
 * accounts, and setting do-not-disturb per message type. Each method builds a params object, wraps
 * it in a new ProgressRequest with the inherited context and passes the caller's listener to
 * sendRequest.
 */
package com.telsatix.weixuezhubao.personal.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.personal.params.BindAccountParams;
import com.telsatix.weixuezhubao.personal.params.GetRelationAccountParams;
import com.telsatix.weixuezhubao.personal.params.SetMsgtoPiceditParams;

/**
 * settingLogic
 *
 */
public class SettingLogic extends BaseLogic {

    /**
     * Hands the context to BaseLogic, and the requests below take it from there.
     */
    public SettingLogic(Context context) {
        super(context);
    }


    /**
     *    绑定关联 帐户账户
     * @param loginType 第三方类型
     * @param usid
     * @param unionid
     * @param nickname
     * @param faceurl
     * @param account
     * @param pwd
     * @param verifyCode
     * @param onResponseListener
     */
    public void bindAccount(int loginType, String usid, String unionid, String nickname, String faceurl, String account,String pwd, String verifyCode, OnResponseListener<Object> onResponseListener) {
        // All eight values, including the password and the verification code, go into one params
        // object in the signature's order. No checks are made here, so empty or null values are
        // passed on unchanged.
        BindAccountParams params = new BindAccountParams( loginType,  usid, unionid, nickname, faceurl, account, pwd, verifyCode);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }

    /**
     *    获取关联账户
     * @param onResponseListener
     */
    public void getRelationAccountParams(OnResponseListener<String> onResponseListener) {
        // Needs no arguments. The linked accounts come back typed as a plain String rather than a
        // model.
        GetRelationAccountParams params = new GetRelationAccountParams();
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }

    /**
     * 消息免打扰 设置状态
     * @param messageType
     * @param status
     * @param onResponseListener
     */
    public void setMsgtoPiceditParams(int messageType, int status,OnResponseListener<Object> onResponseListener) {
        // messageType picks the message category and status gives its setting. Both are sent as
        // given, with no range check.
        SetMsgtoPiceditParams params = new SetMsgtoPiceditParams(messageType, status);
        ProgressRequest request = new ProgressRequest(context, params);
        request.sendRequest(onResponseListener);
    }
}
