/*
 * Maps each purpose to the fixed number the server expects. getValue is the only way to read that
 * number, and callers must send it rather than the ordinal, which starts at 0.
 */
package com.telsatix.weixuezhubao.login.enums;

/**
 * Purpose of an SMS verification code (common/verificationCode). The int value is what
 * VerificationCodeBodyParams sends as "type".
 */
public enum CodeType {
    /** Reset a forgotten password (ForgetPasswordActivity). */
    PASSWORD(1),
    /** Bind a student number (BindStudentActivity). */
    BIND(2),
    /** Bind a phone number to the account (CorrelationPhoneActivity). */
    BINDACCOUNT(3);

    private final int value;

    CodeType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
