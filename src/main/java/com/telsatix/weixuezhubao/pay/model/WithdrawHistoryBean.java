/*
 * Read-only record of one withdrawal, with a bank name, bankUrl, amount, creation time and status.
 * It is Serializable so it can be passed between screens.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

/**
 * One withdrawal from teacher/getTxList. status: 1 in transfer, 2 arrived, 3 failed.
 */
public class WithdrawHistoryBean implements Serializable {

    private String bankName;
    private String bankUrl;
    private double amount;
    private long createTime;
    /**
     * Only 1, 2 and 3 carry a meaning; other values have no defined meaning.
     */
    private int status;

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }

    public double getAmount() {
        return amount;
    }

    public long getCreateTime() {
        return createTime;
    }

    public int getStatus() {
        return status;
    }
}
