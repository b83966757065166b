/*
 * Holds one feedback reply: avatar url, an isCustomer int flag, message text, replier name and
 * reply time, all read and written directly with no checks. Unlike CashRecord or MyRemarkBean it
 * does not implement Serializable, so it cannot be written with Java object serialization as it
 * stands.
 */
package com.telsatix.weixuezhubao.personal.model;

public class MyFeedBackReplyBean {

    private String faceUrl;
    /**
     * Kept as an int; the class does not limit it to any set of values.
     */
    private int isCustomer;
    private String replyMsg;
    private String replyName;
    private long replyTime;

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getIsCustomer() {
        return isCustomer;
    }

    public void setIsCustomer(int isCustomer) {
        this.isCustomer = isCustomer;
    }

    public String getReplyMsg() {
        return replyMsg;
    }

    public void setReplyMsg(String replyMsg) {
        this.replyMsg = replyMsg;
    }

    public String getReplyName() {
        return replyName;
    }

    public void setReplyName(String replyName) {
        this.replyName = replyName;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public void setReplyTime(long replyTime) {
        this.replyTime = replyTime;
    }
}
