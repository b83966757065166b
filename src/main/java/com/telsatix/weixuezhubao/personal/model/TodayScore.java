/*
 * Holds an account id and the integral given on the current day as plain ints with getters and
 * setters. It does not implement Serializable, so writing it with ObjectOutputStream throws
 * NotSerializableException.
 */
package com.telsatix.weixuezhubao.personal.model;

public class TodayScore {

    private int accountId;
    private int curDayGiveIntegral;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getCurDayGiveIntegral() {
        return curDayGiveIntegral;
    }

    public void setCurDayGiveIntegral(int curDayGiveIntegral) {
        this.curDayGiveIntegral = curDayGiveIntegral;
    }
}
