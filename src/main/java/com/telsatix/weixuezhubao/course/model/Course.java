/*
 * Serializable, mutable record of one course: identity, title and images, teacher, pricing,
 * counters, the current user's state and timestamps. Each field sits behind a plain getter and
 * setter with no checks and no derived values. Several look-alike pairs are stored apart and never
 * synced: cId and id, cImage and cImgage, duration and totalDuration, thumbsUpNumber and
 * preThumbsUpNumber, and the int selected against the boolean isSelected. toString prints most
 * fields but leaves out the teacher face, name and id, testStatus, isSubscribeTeacher,
 * isDistribut, shareUrl, selectStatus and integralPrice.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;

public class Course implements Serializable {
    /**
     * Course id as an int, independent of id further down, so a value written to one is not seen
     * through the other.
     */
    private int cId;
    private String cTitle;//课程标题
    private String cImage;//课程图片地址
    private String teacher;//老师
    private int lessons;//课程包含的知识点数量
    /**
     * Held as a long, while totalDuration below is an int, and each is set on its own.
     */
    private long duration;//课程总时长
    private int hots;//学习人数
    private int isCache;
    private double price;//课程价格
    private int followed;//是否收藏该课程，1：收藏，0：未收藏
    /**
     * Int form of the selection flag, used by getSelected and setSelected(int); the boolean
     * isSelected below is a separate field with its own setter overload.
     */
    private int selected;//是否已选
    private double vipPrice;//VIP价格
    private int progress;//当前学习进度
    private long selectTime;//选课日期
    private long addTime;
    private String srcOrgId;//来源机构ID
    private int status;//课程状态
    /**
     * Rating held as text, not a number; toString prints it without the quotes it puts around the
     * other strings.
     */
    private String score;//课程评分
    private int totalDuration;
    /**
     * Second image-address field, separate from cImage; setting one leaves the other unchanged,
     * and toString prints both.
     */
    private String cImgage;//课程图片地址
    private long browsertime;
    /**
     * Boolean selection flag, read by isSelected() and written by setSelected(boolean); it starts
     * false whatever the int selected holds.
     */
    private boolean isSelected;
    /**
     * Course id kept apart from cId; both appear in toString, so a dump shows which one was
     * filled.
     */
    private int id;//课程ID
    private String faceUrl;
    /**
     * This field and every field after it through integralPrice are left out of toString.
     */
    private String teacherFace;
    private String teacherName;
    private int teacherId;
    private int testStatus;
    private int isSubscribeTeacher;
    private int isDistribut;//是否有分销版权
    private String shareUrl;//分享地址
    /**
     * Status kept as a String, unlike the int status field.
     */
    private String selectStatus;
    /**
     * Int, while price and vipPrice are doubles.
     */
    private int integralPrice;

    public int getIntegralPrice() {
        return integralPrice;
    }

    public void setIntegralPrice(int integralPrice) {
        this.integralPrice = integralPrice;
    }

    public String getSelectStatus() {
        return selectStatus;
    }

    public void setSelectStatus(String selectStatus) {
        this.selectStatus = selectStatus;
    }

    public String getShareUrl() {
        return shareUrl;
    }

    public void setShareUrl(String shareUrl) {
        this.shareUrl = shareUrl;
    }

    public int getIsDistribut() {
        return isDistribut;
    }

    public void setIsDistribut(int isDistribut) {
        this.isDistribut = isDistribut;
    }

    public int getIsSubscribeTeacher() {
        return isSubscribeTeacher;
    }

    public void setIsSubscribeTeacher(int isSubscribeTeacher) {
        this.isSubscribeTeacher = isSubscribeTeacher;
    }

    public int getTestStatus() {
        return testStatus;
    }

    public void setTestStatus(int testStatus) {
        this.testStatus = testStatus;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherFace() {
        return teacherFace;
    }

    public void setTeacherFace(String teacherFace) {
        this.teacherFace = teacherFace;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    /**
     * Declared after the accessors above but still ordinary instance fields, and all of them are
     * printed by toString.
     */
    private int isThumbUp;//当前用户是否点赞1是 0否
    private int thumbsUpNumber;//点赞数量

    private int courseType;//0：标准课程 1：组合课程
    private int followNumber;//已收藏的人数
    private int ownerId;//课程所属机构的ID
    private int preThumbsUpNumber;//以点赞的人数
    private int selectNumber;//选课的人数
    private long upTime;//更新时间

    public int getIsCache() {
        return isCache;
    }

    public void setIsCache(int isCache) {
        this.isCache = isCache;
    }

    /**
     * The accessor names keep the field's lower-case second letter (getcId, getcTitle, getcImage,
     * getcImgage); JavaBeans introspection maps getcId to a property named cId, while getCId would
     * map to CId, so renaming changes the property name.
     */
    public int getcId() {
        return cId;
    }

    public void setcId(int cId) {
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

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getLessons() {
        return lessons;
    }

    public void setLessons(int lessons) {
        this.lessons = lessons;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public int getFollowed() {
        return followed;
    }

    public void setFollowed(int followed) {
        this.followed = followed;
    }

    public int getSelected() {
        return selected;
    }

    public void setSelected(int selected) {
        this.selected = selected;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public long getSelectTime() {
        return selectTime;
    }

    public void setSelectTime(long selectTime) {
        this.selectTime = selectTime;
    }

    public long getAddTime() {
        return addTime;
    }

    public void setAddTime(long addTime) {
        this.addTime = addTime;
    }

    public String getSrcOrgId() {
        return srcOrgId;
    }

    public void setSrcOrgId(String srcOrgId) {
        this.srcOrgId = srcOrgId;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public int getFollowNumber() {
        return followNumber;
    }

    public void setFollowNumber(int followNumber) {
        this.followNumber = followNumber;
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

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getTotalDuration() {
        return totalDuration;
    }

    public void setTotalDuration(int totalDuration) {
        this.totalDuration = totalDuration;
    }

    public String getScore() {
        return score;
    }

    public void setScore(String score) {
        this.score = score;
    }

    public String getcImgage() {
        return cImgage;
    }

    public void setcImgage(String cImgage) {
        this.cImgage = cImgage;
    }

    public long getBrowsertime() {
        return browsertime;
    }

    public void setBrowsertime(long browsertime) {
        this.browsertime = browsertime;
    }

    /**
     * Returns the boolean isSelected, not the int that getSelected returns.
     */
    public boolean isSelected() {
        return isSelected;
    }

    /**
     * Overload of setSelected(int): a boolean argument lands here and sets isSelected, an int
     * argument sets selected, and neither call touches the other field.
     */
    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }


    /**
     * Builds a one-line dump by string concatenation, so null fields print as null and doubles use
     * Java's default form, e.g. a price of 9.9 shows as price=9.9.
     */
    @Override
    public String toString() {
        return "Course{" +
                "cId=" + cId +
                ", cTitle='" + cTitle + '\'' +
                ", cImage='" + cImage + '\'' +
                ", teacher='" + teacher + '\'' +
                ", lessons=" + lessons +
                ", duration=" + duration +
                ", hots=" + hots +
                ", isCache=" + isCache +
                ", price=" + price +
                ", followed=" + followed +
                ", selected=" + selected +
                ", vipPrice=" + vipPrice +
                ", progress=" + progress +
                ", selectTime=" + selectTime +
                ", addTime=" + addTime +
                ", srcOrgId='" + srcOrgId + '\'' +
                ", status=" + status +
                ", score=" + score +
                ", totalDuration=" + totalDuration +
                ", cImgage='" + cImgage + '\'' +
                ", browsertime=" + browsertime +
                ", isSelected=" + isSelected +
                ", id=" + id +
                ", faceUrl='" + faceUrl + '\'' +
                ", isThumbUp=" + isThumbUp +
                ", thumbsUpNumber=" + thumbsUpNumber +
                ", courseType=" + courseType +
                ", followNumber=" + followNumber +
                ", ownerId=" + ownerId +
                ", preThumbsUpNumber=" + preThumbsUpNumber +
                ", selectNumber=" + selectNumber +
                ", upTime=" + upTime +
                '}';
    }
}
