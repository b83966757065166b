/*
 * Holds one feedback message and its reply thread as read-only data; getReply returns the list the
 * object holds, so a caller that changes that list changes this object.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.util.List;

/**
 * One of my feedback messages (mynewsuggestions) with its replies.
 */
public class MyFeedback {

    private int msgId;
    private String msg;
    private String faceUrl;
    private long sendTime;
    private List<MyFeedBackReplyBean> reply;

    public int getMsgId() {
        return msgId;
    }

    public String getMsg() {
        return msg;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public long getSendTime() {
        return sendTime;
    }

    public List<MyFeedBackReplyBean> getReply() {
        return reply;
    }
}
