/*
 * Holds one course entry as private fields with matching get and set pairs, with no logic beyond
 * storing and returning values. Stream addresses sit in the nested RecordBean and the course
 * outline in a Catalogue, both reached through the outer object. This class and RecordBean both
 * implement Serializable, so a whole instance, lists and nested objects included, can go through
 * Java serialization as long as every value it holds at that moment is serializable. toString
 * renders a subset of the fields as readable text.
 */
package com.telsatix.weixuezhubao.wike.model;

import com.telsatix.weixuezhubao.course.model.Catalogue;

import java.io.Serializable;
import java.util.List;

/**
 * Fields named isOpen, isShare, isProhibited and the like are int, not boolean; the class gives no
 * meaning to any particular number, so callers set and test the values themselves.
 */
public class WikeClass implements Serializable {

    private int status;
    private int followed;
    private int selected;
    private int showOrder;
    /**
     * Course id kept as a long; RecordBean holds its own cId as a String, so comparing the two
     * needs an explicit conversion such as String.valueOf.
     */
    private long cId;
    private String cTitle;
    private String faceUrl;
    private String postUrl;
    private String teacher;
    private String teacherIntro;
    private String introduction;
    /**
     * The explicit 0 equals Java's default for int, so a freshly built object reports zero
     * students until a value is set.
     */
    private int students=0;
    private long startTime;
    private int duration;
    private int courseType;
    /**
     * price and vipPrice are independent doubles; nothing here picks one over the other, so
     * choosing which applies is left to the caller.
     */
    private double price;
    private int followNumber;//关注人数
    private double vipPrice;
    private int hots;
    private int liveType;
    private int isThumbUp;//是否点赞
    private int isShare;
    private int ownerId;
    private int selectNumber;//星标人数
    private int thumbsUpNumber;//点赞人数
    private String shareUrl;//邀请链接
    private String teacherUrl;//讲师图像
    private int replyNum;//评论总数
    private int goodcomm;//好评
    private int incomm;//中评
    private int badcomm;//差评
    /**
     * Serializing a WikeClass with a non-null catalogue succeeds only if that Catalogue object is
     * itself serializable when written, since Java serialization follows every non-transient
     * field.
     */
    private Catalogue catalogue;
    /**
     * Null until setRecord is called or a value is filled in from outside, so readers must check
     * it before asking for stream addresses.
     */
    private RecordBean record;
    /**
     * Stored exactly as given, not computed from goodcomm, incomm and badcomm here; if only the
     * counts are updated, this percentage keeps its old value.
     */
    private double highPraise;//好评百分比
    private int isRemark;//是否评价
    private String videoUrl;
    /**
     * A null videos list prints as null in toString and an empty one as [], so the two cases can
     * be told apart in the output.
     */
    private List<String> videos;
    private int isDistribut;//是否已分销
    private int isSubscribeTeacher;//是否关注讲师
    /**
     * A String status kept apart from the int selected field; neither is derived from or updated
     * with the other.
     */
    private String selectStatus;
    private int integralPrice;//积分支付
    private String introDetail;
    /**
     * introImgSize is held as free text, not as width and height numbers, so any parsing of it
     * happens outside this class.
     */
    private String introImgSize;
    private String introImgUrl;
    private int introType;
    private List<String> gags;
    private int isOpen;
    private int managerId;//课程管理的ID
    private int teacherId; //讲师id
    private int isProhibited;
    private int isErrorTest;  //是否答错显示正确答案
    private int testTime;  //练习时间限时
    private int testCount;  //练习次数

    public int getIsErrorTest() {
        return isErrorTest;
    }

    public void setIsErrorTest(int isErrorTest) {
        this.isErrorTest = isErrorTest;
    }

    public int getTestTime() {
        return testTime;
    }

    public void setTestTime(int testTime) {
        this.testTime = testTime;
    }

    public int getTestCount() {
        return testCount;
    }

    public void setTestCount(int testCount) {
        this.testCount = testCount;
    }

    public int getIsShare() {
        return isShare;
    }

    public void setIsShare(int isShare) {
        this.isShare = isShare;
    }

    /**
     * Returns the stored Catalogue reference itself, so changes made through the returned object
     * show up in this WikeClass too.
     */
    public Catalogue getCatalogue() {
        return catalogue;
    }

    public void setCatalogue(Catalogue catalogue) {
        this.catalogue = catalogue;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    public List<String> getGags() {
        return gags;
    }

    /**
     * Keeps the caller's list without copying; later additions to that list by the caller appear
     * through getGags too.
     */
    public void setGags(List<String> gags) {
        this.gags = gags;
    }

    public int getIntroType() {
        return introType;
    }

    public void setIntroType(int introType) {
        this.introType = introType;
    }

    public String getIntroImgUrl() {
        return introImgUrl;
    }

    public void setIntroImgUrl(String introImgUrl) {
        this.introImgUrl = introImgUrl;
    }

    public String getIntroImgSize() {
        return introImgSize;
    }

    public void setIntroImgSize(String introImgSize) {
        this.introImgSize = introImgSize;
    }

    public String getIntroDetail() {
        return introDetail;
    }

    public void setIntroDetail(String introDetail) {
        this.introDetail = introDetail;
    }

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

    /**
     * Like getCatalogue, hands back the live nested object rather than a copy.
     */
    public RecordBean getRecord() {
        return record;
    }

    public void setRecord(RecordBean record) {
        this.record = record;
    }

    /**
     * Named getcId with the field's lowercase c, so code written against getCId will not compile;
     * setcId follows the same spelling.
     */
    public long getcId() {
        return cId;
    }

    public void setcId(long cId) {
        this.cId = cId;
    }

    public String getcTitle() {
        return cTitle;
    }

    public void setcTitle(String cTitle) {
        this.cTitle = cTitle;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public String getPostUrl() {
        return postUrl;
    }

    public void setPostUrl(String postUrl) {
        this.postUrl = postUrl;
    }

    public String getTeacher() {
        return teacher;
    }

    public void setTeacher(String teacher) {
        this.teacher = teacher;
    }

    public String getTeacherIntro() {
        return teacherIntro;
    }

    public void setTeacherIntro(String teacherIntro) {
        this.teacherIntro = teacherIntro;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public int getStudents() {
        return students;
    }

    public void setStudents(int students) {
        this.students = students;
    }

    /**
     * Returned exactly as stored; the class records no unit or time zone, so producer and reader
     * must agree on the scale.
     */
    public long getStartTime() {
        return startTime;
    }

    public void setStartTime(long startTime) {
        this.startTime = startTime;
    }

    public int getDuration() {
        return duration;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public double getPrice() {
        return price;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public double getVipPrice() {
        return vipPrice;
    }

    public void setVipPrice(double vipPrice) {
        this.vipPrice = vipPrice;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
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

    public int getShowOrder() {
        return showOrder;
    }

    public void setShowOrder(int showOrder) {
        this.showOrder = showOrder;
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

    public int getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(int ownerId) {
        this.ownerId = ownerId;
    }

    public int getSelectNumber() {
        return selectNumber;
    }

    public void setSelectNumber(int selectNumber) {
        this.selectNumber = selectNumber;
    }

    public int getThumbsUpNumber() {
        return thumbsUpNumber;
    }

    public void setThumbsUpNumber(int thumbsUpNumber) {
        this.thumbsUpNumber = thumbsUpNumber;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }

    public int getReplyNum() {
        return replyNum;
    }

    public void setReplyNum(int replyNum) {
        this.replyNum = replyNum;
    }

    public int getGoodcomm() {
        return goodcomm;
    }

    public void setGoodcomm(int goodcomm) {
        this.goodcomm = goodcomm;
    }

    public int getIncomm() {
        return incomm;
    }

    public void setIncomm(int incomm) {
        this.incomm = incomm;
    }

    public int getBadcomm() {
        return badcomm;
    }

    public void setBadcomm(int badcomm) {
        this.badcomm = badcomm;
    }

    public double getHighPraise() {
        return highPraise;
    }

    public void setHighPraise(double highPraise) {
        this.highPraise = highPraise;
    }

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public int getLiveType() {
        return liveType;
    }

    public void setLiveType(int liveType) {
        this.liveType = liveType;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    public List<String> getVideos() {
        return videos;
    }

    /**
     * Stores the list reference as given, so null is accepted and a caller editing its list
     * afterwards also changes what toString prints.
     */
    public void setVideos(List<String> videos) {
        this.videos = videos;
    }

    @Override
    public String toString() {
        // Only about half of the fields appear; catalogue, record, vipPrice, shareUrl, gags and
        // every field declared after videos are left out, so two objects printing the same text
        // can still differ.
        return "WikeClass{" +
                "cId=" + cId +
                ", cTitle='" + cTitle + '\'' +
                ", faceUrl='" + faceUrl + '\'' +
                ", postUrl='" + postUrl + '\'' +
                ", teacher='" + teacher + '\'' +
                ", teacherIntro='" + teacherIntro + '\'' +
                ", introduction='" + introduction + '\'' +
                ", students=" + students +
                ", startTime=" + startTime +
                ", duration=" + duration +
                ", price=" + price +
                ", status=" + status +
                ", followed=" + followed +
                ", selected=" + selected +
                ", showOrder=" + showOrder +
                ", teacherUrl=" + teacherUrl +
                ", replyNum=" + replyNum +
                ", goodcomm=" + goodcomm +
                ", incomm=" + incomm +
                ", badcomm=" + badcomm +
                ", highPraise=" + highPraise +
                ", isRemark=" + isRemark +
                ", liveType=" + liveType +
                ", videoUrl=" + videoUrl +
                ", videos=" + videos +
                '}';
    }

    /**
     * managerId and teacherId are separate ints with their own accessors; neither is filled from
     * ownerId or from the teacher name string.
     */
    public int getManagerId() {
        return managerId;
    }

    public void setManagerId(int managerId) {
        this.managerId = managerId;
    }

    public int getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(int teacherId) {
        this.teacherId = teacherId;
    }

    public int getIsProhibited() {
        return isProhibited;
    }

    public void setIsProhibited(int isProhibited) {
        this.isProhibited = isProhibited;
    }

    /**
     * Static nested, so it holds no reference to an enclosing WikeClass and can be created and
     * serialized on its own; the outer record field is what links the two.
     */
    public static class RecordBean implements Serializable {

        private String cId;
        private int courseId;
        private String courseName;
        /**
         * The four address strings are stored as given; nothing here checks their format or
         * chooses between them, so the caller picks which one to use.
         */
        private String hlsUrl;
        private String httpUrl;
        /**
         * Spelled iD, with accessors getiD and setiD; this int is separate from both courseId and
         * the String cId.
         */
        private int iD;
        private String pushUrl;
        private String rtmpUrl;

        public String getcId() {
            return cId;
        }

        public void setcId(String cId) {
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

        public int getiD() {
            return iD;
        }

        public void setiD(int iD) {
            this.iD = iD;
        }

        public String getPushUrl() {
            return pushUrl;
        }

        public void setPushUrl(String pushUrl) {
            this.pushUrl = pushUrl;
        }

        /**
         * Returns null until setRtmpUrl is called; none of RecordBean's fields has an initializer,
         * so strings start null and ints start at 0.
         */
        public String getRtmpUrl() {
            return rtmpUrl;
        }

        public void setRtmpUrl(String rtmpUrl) {
            this.rtmpUrl = rtmpUrl;
        }
    }
}
