/*
 * Public fields filled from the response; RegisterActivity.sendCode checks only code and shows msg
 * when code is not 2.
 */
package com.telsatix.weixuezhubao.login.modle;

import java.io.Serializable;

/**
 * Result of common/verificationCode. code 2 means the SMS was sent and verifyCode holds the code;
 * otherwise msg says why not.
 */
public class VerificationCode implements Serializable {
    public int code;
    public String msg;
    public String verifyCode;
}
