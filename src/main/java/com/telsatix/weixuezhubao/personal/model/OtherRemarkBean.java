/*
 * Holds one reply from another user: the replier's id, name and avatar, the text and time, and
 * like state that can be changed on the existing object. isThumb and thumbNumber are the only
 * writable fields.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A reply under one of my remarks (MyRemarkBean.toRemarkList, getmyreply). reply is the remark it
 * answers, if any.
 */
public class OtherRemarkBean implements Serializable {

    private int id;
    private int accountId;
    private String name;
    private String content;
    private String replyFaceUrl;
    private long replyTime;
    private int isThumb;
    private int thumbNumber;
    private ReplyInfo reply;

    public int getId() {
        return id;
    }

    public int getAccountId() {
        return accountId;
    }

    public String getName() {
        return name;
    }

    public String getContent() {
        return content;
    }

    public String getReplyFaceUrl() {
        return replyFaceUrl;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public int getIsThumb() {
        return isThumb;
    }

    /**
     * Nothing links this flag to thumbNumber. A caller that toggles the like must adjust the count
     * itself, for example from 3 likes to 4.
     */
    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
    }

    public ReplyInfo getReply() {
        return reply;
    }

    /**
     * Keeps only the quoted text and nickname of the answered remark, not its id, so the original
     * cannot be looked up from here.
     */
    public static class ReplyInfo implements Serializable {

        private String replyContent;
        private String replyNickname;

        public String getReplyContent() {
            return replyContent;
        }

        public String getReplyNickname() {
            return replyNickname;
        }
    }
}
