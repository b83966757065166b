/*
 * Plain data holder for one red packet on a course, with the giver and receiver ids, channel,
 * payment number and time. It matches PrecentsBean's layout except that cost is a String and there
 * are no present fields. It has no logic or Parcelable support, only getter and setter pairs over
 * fields that stay 0 or null until set.
 */
package com.telsatix.weixuezhubao.livetea.bean;

public class RedPacketBean {

    private int channel;
    /**
     * A String here, unlike PrecentsBean's int cost, so callers must parse it before doing
     * arithmetic and handle null.
     */
    private String cost;
    private int courseId;
    private String faceUrl;
    private int giverId;
    /**
     * Exposed as getID and setID, as in the other beans.
     */
    private int iD;
    private int isObtain;
    private String nickName;
    private String payNo;
    private long presentTime;
    private int reciverId;

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        this.cost = cost;
    }

    public int getCourseId() {
        return courseId;
    }

    public void setCourseId(int courseId) {
        this.courseId = courseId;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getGiverId() {
        return giverId;
    }

    public void setGiverId(int giverId) {
        this.giverId = giverId;
    }

    public int getID() {
        return iD;
    }

    public void setID(int iD) {
        this.iD = iD;
    }

    public int getIsObtain() {
        return isObtain;
    }

    public void setIsObtain(int isObtain) {
        this.isObtain = isObtain;
    }

    public String getNickName() {
        return nickName;
    }

    public void setNickName(String nickName) {
        this.nickName = nickName;
    }

    public String getPayNo() {
        return payNo;
    }

    public void setPayNo(String payNo) {
        this.payNo = payNo;
    }

    public long getPresentTime() {
        return presentTime;
    }

    public void setPresentTime(long presentTime) {
        this.presentTime = presentTime;
    }

    public int getReciverId() {
        return reciverId;
    }

    public void setReciverId(int reciverId) {
        this.reciverId = reciverId;
    }
}
