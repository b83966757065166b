/*
 * Read-only bank entry with an id, a name and bankUrl. There are no setters, so the values are
 * fixed once the object is filled.
 */
package com.telsatix.weixuezhubao.pay.model;

/**
 * A bank from teacher/getBankList. Also posted on EventBus by ChooseBankActivity when picked.
 * The accessor is spelled getiD to match the field iD.
 */
public class BankBean {

    private long iD;
    private String bankName;
    private String bankUrl;

    public long getiD() {
        return iD;
    }

    public String getBankName() {
        return bankName;
    }

    public String getBankUrl() {
        return bankUrl;
    }
}
