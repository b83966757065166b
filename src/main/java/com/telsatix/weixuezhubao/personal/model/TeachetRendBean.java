/*
 * Holds one teacher trend with its counters and a list of comments, each comment carrying its own
 * replies. Like state and counts (isThumbUp, thumpUpCount, commentCount) have setters so a screen
 * can update them in place, and setRemarkList replaces the whole comment list. The list is
 * non-null when the object is constructed, but setRemarkList accepts null, so the size() guarantee
 * holds only until a null is set.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * A teacher's trend (oneteachetrend). trendType 2/3 carry imageUrls (split by StringUtils.stringToList); busId is the
 * course or live class a trend links to. remarkList starts empty so callers can size() it.
 */
public class TeachetRendBean implements Serializable {

    private int trendId;
    private int trendType;
    private String trendContent;
    private String imageUrls;
    private String iconUrl;
    private String title;
    private int busId;
    private long publishTime;
    private int isThumbUp;
    private int thumpUpCount;
    private int commentCount;
    /**
     * getRemarkList returns this same list, so a comment added to it shows up here at once.
     * commentCount is separate and must be raised as well, for example from 5 to 6.
     */
    private List<RemarkListBean> remarkList = new ArrayList<>();

    public int getTrendId() {
        return trendId;
    }

    public int getTrendType() {
        return trendType;
    }

    public String getTrendContent() {
        return trendContent;
    }

    public String getImageUrls() {
        return imageUrls;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public String getTitle() {
        return title;
    }

    public int getBusId() {
        return busId;
    }

    public long getPublishTime() {
        return publishTime;
    }

    public int getIsThumbUp() {
        return isThumbUp;
    }

    /**
     * Nothing ties this flag to thumpUpCount; a caller that toggles the like must set the flag and
     * adjust the count itself, for example from 7 to 8.
     */
    public void setIsThumbUp(int isThumbUp) {
        this.isThumbUp = isThumbUp;
    }

    public int getThumpUpCount() {
        return thumpUpCount;
    }

    public void setThumpUpCount(int thumpUpCount) {
        this.thumpUpCount = thumpUpCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public List<RemarkListBean> getRemarkList() {
        return remarkList;
    }

    public void setRemarkList(List<RemarkListBean> remarkList) {
        this.remarkList = remarkList;
    }

    /**
     * One comment on the trend. isThump and thumpNumber are its only writable fields, and replies
     * is returned as held and may be null. replyNum is a separate count, and nothing keeps it
     * equal to replies.size().
     */
    public static class RemarkListBean implements Serializable {

        private int trendId;
        private int commentId;
        private int accountId;
        private String accountNickname;
        private String accountFaceUrl;
        private String content;
        private long commentTime;
        private int isThump;
        private int thumpNumber;
        private int replyNum;
        private List<ReplyBean> replies;

        public int getTrendId() {
            return trendId;
        }

        public int getCommentId() {
            return commentId;
        }

        public int getAccountId() {
            return accountId;
        }

        public String getAccountNickname() {
            return accountNickname;
        }

        public String getAccountFaceUrl() {
            return accountFaceUrl;
        }

        public String getContent() {
            return content;
        }

        public long getCommentTime() {
            return commentTime;
        }

        public int getIsThump() {
            return isThump;
        }

        public void setIsThump(int isThump) {
            this.isThump = isThump;
        }

        public int getThumpNumber() {
            return thumpNumber;
        }

        public void setThumpNumber(int thumpNumber) {
            this.thumpNumber = thumpNumber;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public List<ReplyBean> getReplies() {
            return replies;
        }
    }
}
