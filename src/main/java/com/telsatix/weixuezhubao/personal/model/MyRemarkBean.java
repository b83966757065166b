/*
 * Holds one remark with its course details, author details, thumb data, a list of OtherRemarkBean,
 * a display flag and an optional nested ReplyInfo. All state is reached through plain accessors
 * that read or write fields directly, and nothing keeps related fields in step: the top-level
 * replyId and the reply's own replyId, or remarkDate and remarkTime. Java serialization covers the
 * nested ReplyInfo because it also implements Serializable. Each Object or list value must also be
 * serializable at runtime for writing to succeed.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;
import java.util.List;

public class MyRemarkBean implements Serializable {

    /**
     * The accessors for cId are spelled getCId and setCId, while ShareIncome spells the accessors
     * of its same-named field getcId and setcId; callers must use the spelling of the class at
     * hand.
     */
    private int cId;
    private String content;
    private String courseFaceUrl;
    private String courseName;
    private int courseType;
    private String faceUrl;
    private int isThumb;
    private String name;
    /**
     * remarkDate and remarkTime are separate longs; neither is derived from the other, and both
     * are 0 until set.
     */
    private long remarkDate;
    private int remarkId;
    private long remarkTime;
    private int thumbNumber;
    private List<OtherRemarkBean> toRemarkList;
    private int courseStatus;
    private int remarkType;
    /**
     * Defaults to false; its accessors are getIsShow and setIsShow, not the isShow form, and the
     * setter's parameter is named show.
     */
    private boolean isShow;
    /**
     * Independent of ReplyInfo.replyId; setting this one does not update the nested reply, or the
     * reverse.
     */
    private int replyId;
    private int remarkCount;

    public int getReplyId() {
        return replyId;
    }

    public void setReplyId(int replyId) {
        this.replyId = replyId;
    }

    /**
     * Returns null until setReply is called, so callers must check before reading reply fields.
     */
    public ReplyInfo getReply() {
        return reply;
    }

    public void setReply(ReplyInfo reply) {
        this.reply = reply;
    }

    /**
     * Declared after its accessors, which Java allows; its position changes nothing.
     */
    private ReplyInfo reply;

    public int getRemarkCount() {
        return remarkCount;
    }

    public void setRemarkCount(int remarkCount) {
        this.remarkCount = remarkCount;
    }

    public int getRemarkType() {
        return remarkType;
    }

    public void setRemarkType(int remarkType) {
        this.remarkType = remarkType;
    }

    public int getCourseStatus() {
        return courseStatus;
    }

    public void setCourseStatus(int courseStatus) {
        this.courseStatus = courseStatus;
    }

    public boolean getIsShow() {
        return isShow;
    }

    public void setIsShow(boolean show) {
        isShow = show;
    }

    public int getCId() {
        return cId;
    }

    public void setCId(int cId) {
        this.cId = cId;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCourseFaceUrl() {
        return courseFaceUrl;
    }

    public void setCourseFaceUrl(String courseFaceUrl) {
        this.courseFaceUrl = courseFaceUrl;
    }

    public String getCourseName() {
        return courseName;
    }

    public void setCourseName(String courseName) {
        this.courseName = courseName;
    }

    public int getCourseType() {
        return courseType;
    }

    public void setCourseType(int courseType) {
        this.courseType = courseType;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public void setFaceUrl(String faceUrl) {
        this.faceUrl = faceUrl;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public long getRemarkDate() {
        return remarkDate;
    }

    public void setRemarkDate(long remarkDate) {
        this.remarkDate = remarkDate;
    }

    public int getRemarkId() {
        return remarkId;
    }

    public void setRemarkId(int remarkId) {
        this.remarkId = remarkId;
    }

    public long getRemarkTime() {
        return remarkTime;
    }

    public void setRemarkTime(long remarkTime) {
        this.remarkTime = remarkTime;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
    }

    public List<OtherRemarkBean> getToRemarkList() {
        return toRemarkList;
    }

    public void setToRemarkList(List<OtherRemarkBean> toRemarkList) {
        this.toRemarkList = toRemarkList;
    }

    /**
     * Static and Serializable, so a MyRemarkBean whose reply is set can be serialized; if this
     * type were not Serializable, writing the outer object with a non-null reply would throw
     * NotSerializableException.
     */
    public static class ReplyInfo implements Serializable {
        private int replyId;

        public int getReplyId() {
            return replyId;
        }

        public void setReplyId(int replyId) {
            this.replyId = replyId;
        }

        public String getReplyContent() {
            return replyContent;
        }

        public void setReplyContent(String replyContent) {
            this.replyContent = replyContent;
        }

        public String getReplyNickname() {
            return replyNickname;
        }

        public void setReplyNickname(String replyNickname) {
            this.replyNickname = replyNickname;
        }

        public Object getReplyTime() {
            return replyTime;
        }

        public void setReplyTime(Object replyTime) {
            this.replyTime = replyTime;
        }

        private String replyContent;
        private String replyNickname;
        /**
         * Typed Object, so any value is accepted; readers must check the runtime type before
         * casting, and the value must itself be serializable for the enclosing bean to serialize.
         */
        private Object replyTime;
    }

}
