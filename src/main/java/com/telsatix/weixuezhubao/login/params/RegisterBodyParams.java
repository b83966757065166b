/*
 * Carries the mobile number, password and SMS code for registration, sent to the endpoint named by
 * the URL annotation.
 */
package com.telsatix.weixuezhubao.login.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "regist": mobile number, password and the SMS code.
 */
@URL(host = "https://api.example/api", path = "regist")
public class RegisterBodyParams extends BodyParams {

    public String mobile;
    public String pwd;
    public String verifyCode;

    /**
     * Stores all three values exactly as given, with no trimming or null checks.
     */
    public RegisterBodyParams(String mobile, String pwd, String verifyCode) {
        this.mobile = mobile;
        this.pwd = pwd;
        this.verifyCode = verifyCode;
    }
}
