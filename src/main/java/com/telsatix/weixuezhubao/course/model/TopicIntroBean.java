/*
 * Carries one flat record as a mutable bean: ints for counters, flags and ids, longs for two time
 * values, Strings for text and URLs, three wildcard lists and one nested RecordBean. Every field
 * is private with a plain getter and setter that store or return the value unchanged, with no
 * validation and no derived values. No constructor is declared, so the implicit no-arg constructor
 * leaves ints at 0, longs at 0L and every reference at null until a setter runs.
 */
package com.telsatix.weixuezhubao.course.model;

import java.util.List;

public class TopicIntroBean {

    private int badcomm;
    private int cId;
    private String cImage;
    private String cTitle;
    private int clickNumber;
    private int courseType;
    private int duration;
    private String faceUrl;
    private int followNumber;
    /**
     * This field and the is* fields are ints, not booleans, so nothing limits them to 0 and 1, and
     * a caller must decide how any other value is treated.
     */
    private int followed;
    private int goodcomm;
    private int highPraise;
    private int hots;
    private int incomm;
    private String introDetail;
    /**
     * Kept as raw text, and nothing here parses it, so whatever format is set is returned
     * unchanged.
     */
    private String introImgSize;
    private String introImgUrl;
    private int introType;
    private String introduction;
    private int isDistribut;
    private int isProhibited;
    private int isRemark;
    private int isSubscribeTeacher;
    private int isThumbUp;
    private int isWike;
    private int lessons;
    /**
     * A String, unlike the int codes courseType and introType, so it must be compared by string
     * value with equals, not as a number.
     */
    private String liveType;
    private int managerId;
    private int onlineNumber;
    private int ownerId;
    private String postUrl;
    /**
     * Stored apart from thumbsUpNumber, and no method here keeps the two in step.
     */
    private int preThumbsUpNumber;
    private int previewDuration;
    /**
     * An int, so no fractional amount fits, and nothing checks it against vipPrice.
     */
    private int price;
    /**
     * Null until setRecord runs, so chaining getRecord() into a RecordBean getter on a fresh
     * instance throws NullPointerException.
     */
    private RecordBean record;
    private int replyNum;
    private int score;
    private int selectNumber;
    private int selected;
    private int showOrder;
    /**
     * A long, like upTime, so values above the int limit of 2147483647 fit here but not in the int
     * fields.
     */
    private long startTime;
    /**
     * A bare int code: this class defines no named values and no range for it, so any int is kept.
     */
    private int status;
    private int students;
    private String teacher;
    private int teacherId;
    private String teacherIntro;
    private String teacherUrl;
    private int thumbsUpNumber;
    private long upTime;
    private String videoUrl;
    private int vipPrice;
    /**
     * Uses a wildcard element type, so any List can be set, but elements read back as Object and
     * only null can be added through this reference.
     */
    private List<?> gags;
    private List<?> videoList;
    private List<?> videos;

    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    /**
     * Under JavaBeans introspection, getCId and setCId name the property CId, because its first
     * two letters are upper case, so a mapper that uses accessors sees CId while one that reads
     * fields sees cId.
     */
    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    /**
     * The same CImage versus cImage split applies to this pair and to getCTitle and setCTitle.
     */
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

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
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

    public int getGoodcomm() {
        return goodcomm;
    }

    public void setGoodcomm(int goodcomm) {
        this.goodcomm = goodcomm;
    }

    public int getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(int highPraise) {
        this.highPraise = highPraise;
    }

    public int getHots() {
        return hots;
    }

    public void setHots(int hots) {
        this.hots = hots;
    }

    public int getIncomm() {
        return incomm;
    }

    public void setIncomm(int incomm) {
        this.incomm = incomm;
    }

    public String getIntroDetail() {
        return introDetail;
    }

    public void setIntroDetail(String introDetail) {
        this.introDetail = introDetail;
    }

    public String getIntroImgSize() {
        return introImgSize;
    }

    public void setIntroImgSize(String introImgSize) {
        this.introImgSize = introImgSize;
    }

    public String getIntroImgUrl() {
        return introImgUrl;
    }

    public void setIntroImgUrl(String introImgUrl) {
        this.introImgUrl = introImgUrl;
    }

    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getIsDistribut() {
        return isDistribut;
    }

    public void setIsDistribut(int isDistribut) {
        this.isDistribut = isDistribut;
    }

    public int getIsProhibited() {
        return isProhibited;
    }

    public void setIsProhibited(int isProhibited) {
        this.isProhibited = isProhibited;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public int getIsSubscribeTeacher() {
        return isSubscribeTeacher;
    }

    public void setIsSubscribeTeacher(int isSubscribeTeacher) {
        this.isSubscribeTeacher = isSubscribeTeacher;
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

    public String getLiveType() {
        return liveType;
    }

    public void setLiveType(String liveType) {
        this.liveType = liveType;
    }

    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public void setOnlineNumber(int onlineNumber) {
        this.onlineNumber = onlineNumber;
    }

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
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

    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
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

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
    }

    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public long getUpTime() {
        return upTime;
    }

    public void setUpTime(long upTime) {
        this.upTime = upTime;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public int getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(int vipPrice) {
        this.vipPrice = vipPrice;
    }

    /**
     * Returns the same list instance that was set, not a copy, so a caller's changes to it show
     * here; the result is null if nothing was set.
     */
    public List<?> getGags() {
        return gags;
    }

    public void setGags(List<?> gags) {
        this.gags = gags;
    }

    public List<?> getVideoList() {
        return videoList;
    }

    public void setVideoList(List<?> videoList) {
        this.videoList = videoList;
    }

    public List<?> getVideos() {
        return videos;
    }

    /**
     * Keeps the caller's list reference, so later changes to that list appear through getVideos.
     */
    public void setVideos(List<?> videos) {
        this.videos = videos;
    }

    /**
     * Static and nested, so it holds no reference to an outer TopicIntroBean; its Strings start as
     * null and its ints as 0.
     */
    public static class RecordBean {

        /**
         * A String, while courseId next to it and the outer class's cId are ints, so comparing
         * them needs a conversion.
         */
        private String cId;
        private int courseId;
        private String courseName;
        /**
         * The URL fields are plain Strings that nothing here checks, so empty or malformed values
         * are returned as stored.
         */
        private String hlsUrl;
        private String httpUrl;
        private int iD;
        private String pushUrl;
        private String rtmpUrl;

        public String getCId() {
            return cId;
        }

        public void setCId(String cId) {
            this.cId = cId;
        }

        public int getCourseId() {
            return courseId;
        }

        public void setCourseId(int courseId) {
            this.courseId = courseId;
        }

        public String getCourseName() {
            return courseName;
        }

        public void setCourseName(String courseName) {
            this.courseName = courseName;
        }

        public String getHlsUrl() {
            return hlsUrl;
        }

        public void setHlsUrl(String hlsUrl) {
            this.hlsUrl = hlsUrl;
        }

        public String getHttpUrl() {
            return httpUrl;
        }

        public void setHttpUrl(String httpUrl) {
            this.httpUrl = httpUrl;
        }

        /**
         * The field iD is exposed as getID and setID, which JavaBeans introspection names the
         * property ID, so mapping by accessors and mapping by fields use different keys.
         */
        public int getID() {
            return iD;
        }

        public void setID(int iD) {
            this.iD = iD;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }
    }
}
