/*
 * Plain data holder for one present sent on a course. It holds the giver and receiver ids, which
 * present and how many, the cost, when it was given, and a display name with image addresses. It
 * does not implement Parcelable and has no logic: every field has only a getter and setter pair,
 * and fields stay 0 or null until set.
 */
package com.telsatix.weixuezhubao.livetea.bean;

public class PrecentsBean {

    private int cost;
    private int courseId;
    private String faceUrl;
    private int giverId;
    /**
     * Exposed as getID and setID, so the property name seen outside follows those accessors, not
     * the field name.
     */
    private int iD;
    /**
     * An int, not a boolean. No values are checked here, so whatever the caller sets is kept.
     */
    private int isObtain;
    private String nickName;
    /**
     * The spelling is kept in getPersentIcon and setPersentIcon, so renaming one side alone breaks
     * the pair.
     */
    private String persentIcon;
    private int presentId;
    private String presentName;
    private int presentNum;
    /**
     * A long, unlike the other numeric fields, so it can hold values beyond the int range.
     */
    private long presentTime;
    private int reciverId;

    public int getCost() {
        return cost;
    }

    public void setCost(int cost) {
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

    public String getPersentIcon() {
        return persentIcon;
    }

    public void setPersentIcon(String persentIcon) {
        this.persentIcon = persentIcon;
    }

    public int getPresentId() {
        return presentId;
    }

    public void setPresentId(int presentId) {
        this.presentId = presentId;
    }

    public String getPresentName() {
        return presentName;
    }

    public void setPresentName(String presentName) {
        this.presentName = presentName;
    }

    public int getPresentNum() {
        return presentNum;
    }

    public void setPresentNum(int presentNum) {
        this.presentNum = presentNum;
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
