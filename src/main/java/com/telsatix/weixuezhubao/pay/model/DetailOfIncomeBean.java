/*
 * Data holder for one income detail entry: a start time, an identifier, title and image, and the
 * amounts red, presents, entry and totalMoney. There is one getter and setter per field and no
 * other logic. Unlike the other model classes here, it does not implement Serializable.
 */
package com.telsatix.weixuezhubao.pay.model;

public class DetailOfIncomeBean {

    /**
     * Kept as a long with no unit or conversion applied here. It is 0 if never set.
     */
    private long startTime;
    private String cId;
    private String cTitle;
    private String cImage;
    /**
     * All four amount fields are strings, stored exactly as given. Any arithmetic needs the caller
     * to parse them first, and a null or non-numeric value makes that parsing throw.
     */
    private String red;
    private String presents;
    private String entry;
    private String totalMoney;

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public String getcId() {
        return cId;
    }

    public void setcId(String cId) {
        this.cId = cId;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getcImage() {
        return cImage;
    }

    public void setcImage(String cImage) {
        this.cImage = cImage;
    }

    public String getRed() {
        return red;
    }

    public void setRed(String red) {
        this.red = red;
    }

    public String getPresents() {
        return presents;
    }

    public void setPresents(String presents) {
        this.presents = presents;
    }

    public String getEntry() {
        return entry;
    }

    public void setEntry(String entry) {
        this.entry = entry;
    }

    public String getTotalMoney() {
        return totalMoney;
    }

    public void setTotalMoney(String totalMoney) {
        this.totalMoney = totalMoney;
    }
}
