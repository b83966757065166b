/*
 * Holds one share record for a course: ids, counts, share strings, two amounts, a ratio and three
 * timestamps, each behind a plain getter and setter. It implements Serializable with default
 * serialization, so every field is written. No serialVersionUID is declared, so the stream id is
 * computed from the class shape; adding or renaming a field or a non-private method makes earlier
 * serialized copies fail to read.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

public class ShareRecord implements Serializable {

    /**
     * No setter checks its argument, so negative counts, zero ids or null strings are stored
     * exactly as given.
     */
    private int accountId;
    private int clickNumber;
    private int courseId;
    private String courseImage;
    private String courseName;
    /**
     * createTime, lastShareTime and updateTime are longs, and the class does no conversion, so
     * their unit and zone come from whatever sets them.
     */
    private long createTime;
    /**
     * distributAmount and rmbDistributAmount are doubles, so decimal amounts are held
     * approximately; for example, 0.1 + 0.2 gives 0.30000000000000004, and exact comparison of
     * amounts can fail.
     */
    private double distributAmount;
    /**
     * distributRatio is an int, so any fractional ratio is lost, and nothing here links it to the
     * two amounts.
     */
    private int distributRatio;
    private int id;
    private long lastShareTime;
    private double rmbDistributAmount;
    private int selectCount;
    private int shareCount;
    /**
     * shareQRcode, shareSign and shareUrl are plain Strings with no format check.
     */
    private String shareQRcode;
    private String shareSign;
    private String shareUrl;
    private long updateTime;

    public int getAccountId() {
        return accountId;
    }

    public void setAccountId(int accountId) {
        this.accountId = accountId;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getCourseImage() {
        return courseImage;
    }

    public void setCourseImage(String courseImage) {
        this.courseImage = courseImage;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public long getCreateTime() {
        return createTime;
    }

    public void setCreateTime(long createTime) {
        this.createTime = createTime;
    }

    public double getDistributAmount() {
        return distributAmount;
    }

    public void setDistributAmount(double distributAmount) {
        this.distributAmount = distributAmount;
    }

    public int getDistributRatio() {
        return distributRatio;
    }

    public void setDistributRatio(int distributRatio) {
        this.distributRatio = distributRatio;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public long getLastShareTime() {
        return lastShareTime;
    }

    public void setLastShareTime(long lastShareTime) {
        this.lastShareTime = lastShareTime;
    }

    public double getRmbDistributAmount() {
        return rmbDistributAmount;
    }

    public void setRmbDistributAmount(double rmbDistributAmount) {
        this.rmbDistributAmount = rmbDistributAmount;
    }

    public int getSelectCount() {
        return selectCount;
    }

    public void setSelectCount(int selectCount) {
        this.selectCount = selectCount;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public String getShareQRcode() {
        return shareQRcode;
    }

    public void setShareQRcode(String shareQRcode) {
        this.shareQRcode = shareQRcode;
    }

    public String getShareSign() {
        return shareSign;
    }

    public void setShareSign(String shareSign) {
        this.shareSign = shareSign;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }
}
