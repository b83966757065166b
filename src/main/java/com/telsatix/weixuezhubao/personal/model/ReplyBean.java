/*
 * Holds one reply under either of two naming schemes, so for a given source only some fields are
 * filled and the rest keep their defaults of 0 or null. It has two like flags, isThump and
 * isThumb, each with its own setter, and one thumbNumber count used by both schemes. The answered
 * reply is held in the nested ReplyContent, separate from the flat replyNickname and replyContent
 * fields.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A reply to a comment. Trend replies (getcommentreply) use the reply* names and isThump; live remark
 * replies use name, content and isThumb. reply is the reply it answers, if any.
 */
public class ReplyBean implements Serializable {

    private int id;
    private int trendId;
    private int commentId;
    private int accountId;
    private String name;
    private String content;
    private String replyNickname;
    private String replyContent;
    private String replyFaceUrl;
    private long replyTime;
    private int isThump;
    private int isThumb;
    private int thumbNumber;
    private ReplyContent reply;

    public int getId() {
        return id;
    }

    public int getTrendId() {
        return trendId;
    }

    public int getCommentId() {
        return commentId;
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

    public String getReplyNickname() {
        return replyNickname;
    }

    public String getReplyContent() {
        return replyContent;
    }

    public String getReplyFaceUrl() {
        return replyFaceUrl;
    }

    public long getReplyTime() {
        return replyTime;
    }

    public int getIsThump() {
        return isThump;
    }

    /**
     * Changing isThump leaves isThumb untouched, and the reverse; a caller must set the flag its
     * source uses and adjust thumbNumber itself.
     */
    public void setIsThump(int isThump) {
        this.isThump = isThump;
    }

    public int getIsThumb() {
        return isThumb;
    }

    public void setIsThumb(int isThumb) {
        this.isThumb = isThumb;
    }

    public int getThumbNumber() {
        return thumbNumber;
    }

    public void setThumbNumber(int thumbNumber) {
        this.thumbNumber = thumbNumber;
    }

    public ReplyContent getReply() {
        return reply;
    }

    /**
     * Has the same two strings as OtherRemarkBean.ReplyInfo but is a distinct type, so one cannot
     * be passed where the other is expected.
     */
    public static class ReplyContent implements Serializable {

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
