/*
 * Carries one cancel flag fixed at construction; the no-argument constructor leaves it false.
 */
package com.telsatix.weixuezhubao.wike.model;

public class LoginEvent {
    private boolean isCancel;

    public LoginEvent(boolean isCancel) {
        this.isCancel = isCancel;
    }

    public LoginEvent() {

    }

    public boolean isCancel() {
        return isCancel;
    }
}
