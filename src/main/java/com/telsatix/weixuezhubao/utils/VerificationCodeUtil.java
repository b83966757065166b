/*
 * Sends the two requests of the login code flow: fetching a public key, and sending a verification
 * code to a phone number. Each is a ProgressRequest with its progress dialog turned off, and the
 * server reply goes to the caller's listener. Both methods are static and share no state, and the
 * holder-based singleton carries no fields.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;

import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.login.enums.CodeType;
import com.telsatix.weixuezhubao.login.modle.PublicKeyBean;
import com.telsatix.weixuezhubao.login.modle.VerificationCode;
import com.telsatix.weixuezhubao.login.params.PublicKeyBodyParams;
import com.telsatix.weixuezhubao.login.params.VerificationCodeBodyParams;

public final class VerificationCodeUtil {

    public static VerificationCodeUtil newInstance() {
        return VerificationCodeUtilHolder.codeUtil;
    }

    /**
     * Builds the request from a body with no arguments, so the result depends only on the server;
     * the key is delivered to listener.
     */
    public static void getPublicKey(Context context, OnResponseListener<PublicKeyBean> listener) {
        PublicKeyBodyParams publicKeyBodyParams = new PublicKeyBodyParams();
        ProgressRequest progressRequest = new ProgressRequest(context, publicKeyBodyParams);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(listener);
    }

    /**
     * All arguments go unchanged into VerificationCodeBodyParams; nothing here checks for an empty
     * phone or a null codeType.
     */
    public static void sendVerificationCode(Context context, String phone, String npCode, CodeType codeType, String sign, String tempId, OnResponseListener<VerificationCode> listener) {
        VerificationCodeBodyParams sendBodyParams = new VerificationCodeBodyParams(phone, npCode, codeType, sign, tempId);
        ProgressRequest progressRequest = new ProgressRequest(context, sendBodyParams);
        progressRequest.setShowProgressDialog(false);
        progressRequest.sendRequest(listener);
    }

    private static class VerificationCodeUtilHolder {
        private static VerificationCodeUtil codeUtil = new VerificationCodeUtil();
    }

    private VerificationCodeUtil() {
    }
}
