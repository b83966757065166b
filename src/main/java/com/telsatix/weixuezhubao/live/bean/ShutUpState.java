/*
 * Holds a course-like record (id, cover image and title, counters, durations, prices, a teacher
 * name and int-typed flags) as a plain bean with one getter and one setter per field. It has no
 * constructor, validation, parceling or toString, so each field starts at its Java default and
 * keeps whatever a setter last stored. No method here reads one field to compute another.
 */
package com.telsatix.weixuezhubao.live.bean;

public class ShutUpState {

    /**
     * The fields cId, cImage and cTitle are reached through getCId/setCId-style accessors whose
     * capital C differs from the field name's case.
     */
    private int cId;
    private String cImage;
    private String cTitle;
    private int clickNumber;
    private int courseType;
    /**
     * duration, previewDuration and totalTimes are plain ints with no unit or relation enforced
     * here; previewDuration is not limited to duration.
     */
    private int duration;
    private int followNumber;
    private int followed;
    private int hots;
    /**
     * Fields named like flags (isThumbUp, isWike, followed, selected) are ints, and their setters
     * accept any integer; nothing limits them to 0 or 1.
     */
    private int isThumbUp;
    private int isWike;
    private int lessons;
    private int liveNewsStatus;
    /**
     * liveType is a String while the other status-like fields are ints, so comparisons on it must
     * use equals rather than ==.
     */
    private String liveType;
    private int ownerId;
    /**
     * Kept separately from thumbsUpNumber; no code here keeps the two counts in step.
     */
    private int preThumbsUpNumber;
    private int previewDuration;
    /**
     * price and vipPrice are independent ints; nothing here checks one against the other or
     * against zero.
     */
    private int price;
    private int score;
    private int selectNumber;
    private int selected;
    /**
     * Typed Object, so the getter returns whatever was set, of any class or null, and callers must
     * check and cast before use; upTime works the same way.
     */
    private Object startTime;
    private String teacher;
    private int thumbsUpNumber;
    private int totalTimes;
    private Object upTime;
    private int vipPrice;
    private int wikeStatus;

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getCImage() {
        return cImage;
    }

    public void setCImage(String cImage) {
        this.cImage = cImage;
    }

    public String getCTitle() {
        return cTitle;
    }

    public void setCTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public int getClickNumber() {
        return clickNumber;
    }

    public void setClickNumber(int clickNumber) {
        this.clickNumber = clickNumber;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(int followNumber) {
        this.followNumber = followNumber;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getIsWike() {
        return isWike;
    }

    public void setIsWike(int isWike) {
        this.isWike = isWike;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public int getLiveNewsStatus() {
        return liveNewsStatus;
    }

    public void setLiveNewsStatus(int liveNewsStatus) {
        this.liveNewsStatus = liveNewsStatus;
    }

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getPreThumbsUpNumber() {
        return preThumbsUpNumber;
    }

    public void setPreThumbsUpNumber(int preThumbsUpNumber) {
        this.preThumbsUpNumber = preThumbsUpNumber;
    }

    public int getPreviewDuration() {
        return previewDuration;
    }

    public void setPreviewDuration(int previewDuration) {
        this.previewDuration = previewDuration;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public Object getStartTime() {
        return startTime;
    }

    public void setStartTime(Object startTime) {
        this.startTime = startTime;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public int getTotalTimes() {
        return totalTimes;
    }

    public void setTotalTimes(int totalTimes) {
        this.totalTimes = totalTimes;
    }

    public Object getUpTime() {
        return upTime;
    }

    public void setUpTime(Object upTime) {
        this.upTime = upTime;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getWikeStatus() {
        return wikeStatus;
    }

    public void setWikeStatus(int wikeStatus) {
        this.wikeStatus = wikeStatus;
    }
}
