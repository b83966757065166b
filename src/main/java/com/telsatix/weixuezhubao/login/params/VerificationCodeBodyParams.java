/*
 * Carries the values for requesting an SMS verification code, sent to the endpoint named by the
 * URL annotation. The caller must prepare sign and tempId before building it, since nothing here
 * computes them.
 */
package com.telsatix.weixuezhubao.login.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.login.enums.CodeType;

/**
 * Request body for "common/verificationCode". sign is the RSA-encrypted "phone_juxue_time" text and
 * tempId the key-pair id from common/getpublickey; the time travels inside sign.
 */
@URL(host = "https://api.example/api", path = "common/verificationCode")
public class VerificationCodeBodyParams extends BodyParams {

    public String phone;
    public String npCode;
    public int type;
    public String sign;
    public String tempId;

    /**
     * The enum is reduced to its int value at construction, so codeType must not be null. The
     * strings are stored unchanged.
     */
    public VerificationCodeBodyParams(String phone, String npCode, CodeType codeType, String sign, String tempId) {
        this.phone = phone;
        this.npCode = npCode;
        this.type = codeType.getValue();
        this.sign = sign;
        this.tempId = tempId;
    }
}
