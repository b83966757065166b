/*
 * Holds one cash record as plain mutable properties: account id, amount and way, receiving bank
 * details, audit and transfer outcomes, and three timestamps. Each numeric status or way code sits
 * beside a separate description string, and every getter and setter reads or writes its field
 * directly with no checks or derivation. Nulls, negative amounts and mismatched code and
 * description pairs therefore pass through unchanged. Only Java serialization and the accessors
 * touch the state.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the JVM computes one from the class structure; adding,
 * removing or retyping a field changes it, and bytes written by the older layout then fail to
 * deserialize.
 */
public class CashRecord implements Serializable{

    private int accountId;
    /**
     * auditStatus is a bare int code and auditStatusDesc its text; nothing here keeps the two
     * consistent, so whoever sets one should set the other.
     */
    private int auditStatus;
    private String auditStatusDesc;
    private String auditSuggestion;
    private long cashTime;
    /**
     * cashWay and cashWayDesc follow the same code-plus-text pattern, with no mapping between them
     * in this class.
     */
    private int cashWay;
    /**
     * Stored exactly as set; no sign, range or decimal-place check is applied.
     */
    private double cashAmount;
    private String cashWayDesc;
    private String openBank;
    private String recieveAccount;
    private String recieveName;
    private String serialNum;
    /**
     * transferStatus is independent of auditStatus; setting either one leaves the other and both
     * description strings untouched.
     */
    private int transferStatus;
    private String transferStatusDesc;
    private long updateTime;

    /**
     * These accessors use auditTime, which is declared further down; Java resolves fields anywhere
     * in the class body, so the field's position has no effect.
     */
    public long getAuditTime() {
        return auditTime;
    }

    public void setAuditTime(long auditTime) {
        this.auditTime = auditTime;
    }

    /**
     * Like the other long time fields, it stays 0 until a setter assigns it.
     */
    private long auditTime;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getAuditStatus() {
        return auditStatus;
    }

    public void setAuditStatus(int auditStatus) {
        this.auditStatus = auditStatus;
    }

    public String getAuditStatusDesc() {
        return auditStatusDesc;
    }

    public void setAuditStatusDesc(String auditStatusDesc) {
        this.auditStatusDesc = auditStatusDesc;
    }

    public String getAuditSuggestion() {
        return auditSuggestion;
    }

    public void setAuditSuggestion(String auditSuggestion) {
        this.auditSuggestion = auditSuggestion;
    }

    public long getCashTime() {
        return cashTime;
    }

    public void setCashTime(long cashTime) {
        this.cashTime = cashTime;
    }

    public int getCashWay() {
        return cashWay;
    }

    public void setCashWay(int cashWay) {
        this.cashWay = cashWay;
    }

    public double getCashAmount() {
        return cashAmount;
    }

    public void setCashAmount(double cashAmount) {
        this.cashAmount = cashAmount;
    }

    public String getCashWayDesc() {
        return cashWayDesc;
    }

    public void setCashWayDesc(String cashWayDesc) {
        this.cashWayDesc = cashWayDesc;
    }

    public String getOpenBank() {
        return openBank;
    }

    public void setOpenBank(String openBank) {
        this.openBank = openBank;
    }

    public String getRecieveAccount() {
        return recieveAccount;
    }

    public void setRecieveAccount(String recieveAccount) {
        this.recieveAccount = recieveAccount;
    }

    public String getRecieveName() {
        return recieveName;
    }

    public void setRecieveName(String recieveName) {
        this.recieveName = recieveName;
    }

    public String getSerialNum() {
        return serialNum;
    }

    public void setSerialNum(String serialNum) {
        this.serialNum = serialNum;
    }

    public int getTransferStatus() {
        return transferStatus;
    }

    public void setTransferStatus(int transferStatus) {
        this.transferStatus = transferStatus;
    }

    public String getTransferStatusDesc() {
        return transferStatusDesc;
    }

    public void setTransferStatusDesc(String transferStatusDesc) {
        this.transferStatusDesc = transferStatusDesc;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

}
