/*
 * Holds one share income record: distribution income and ratio, select cost, their separate rmb
 * amounts, a select time, and the buyer and course details shown beside them. Every value is
 * stored exactly as set and returned unchanged; no method converts currency or computes income
 * from cost and ratio, so each figure must be supplied on its own. It implements Serializable
 * without a declared serialVersionUID, so changing the fields changes its stream identity.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class ShareIncome implements Serializable  {

    /**
     * distributIncome and rmbDistributIncome are independent doubles; setting one leaves the other
     * at whatever it held, 0 by default.
     */
    private double distributIncome;
    /**
     * Stored as given; nothing multiplies it by selectCost, so distributIncome is not kept
     * consistent with it.
     */
    private double distributRadio;
    private double rmbDistributIncome;
    private double rmbSelectCost;
    /**
     * selectCost and rmbSelectCost are likewise two separate values with no conversion between
     * them here.
     */
    private double selectCost;
    private long selectTime;
    private String account;
    private int cId;
    private String courseName;
    /**
     * faceImage and faceUrl are two separate strings, each null until set.
     */
    private String faceImage;
    private String faceUrl;
    /**
     * An int flag whose allowed values this class does not restrict.
     */
    private int isWike;
    private String nickname;

    public double getDistributIncome() {
        return distributIncome;
    }

    public void setDistributIncome(double distributIncome) {
        this.distributIncome = distributIncome;
    }

    public double getDistributRadio() {
        return distributRadio;
    }

    public void setDistributRadio(double distributRadio) {
        this.distributRadio = distributRadio;
    }

    public double getRmbDistributIncome() {
        return rmbDistributIncome;
    }

    public void setRmbDistributIncome(double rmbDistributIncome) {
        this.rmbDistributIncome = rmbDistributIncome;
    }

    public double getRmbSelectCost() {
        return rmbSelectCost;
    }

    public void setRmbSelectCost(double rmbSelectCost) {
        this.rmbSelectCost = rmbSelectCost;
    }

    public double getSelectCost() {
        return selectCost;
    }

    public void setSelectCost(double selectCost) {
        this.selectCost = selectCost;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public String getAccount() {
        return account;
    }

    public void setAccount(String account) {
        this.account = account;
    }

    /**
     * The accessors for cId use a lowercase c, getcId and setcId, unlike MyRemarkBean's getCId and
     * setCId for its field of the same name.
     */
    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
        this.cId = cId;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public String getFaceImage() {
        return faceImage;
    }

    public void setFaceImage(String faceImage) {
        this.faceImage = faceImage;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getIsWike() {
        return isWike;
    }

    public void setIsWike(int isWike) {
        this.isWike = isWike;
    }

    public String getNickname() {
        return nickname;
    }

    public void setNickname(String nickname) {
        this.nickname = nickname;
    }
}
