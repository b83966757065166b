/*
 * Holds one notice as read-only data: the class has only getters, so every field keeps whatever
 * value the object was built with. Besides the target fields it carries two text bodies, content
 * and contentExp, and the send time as a raw long.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A system notice (NoticeActivity). busType and busId pick the screen a click opens.
 */
public class MessageBean implements Serializable {

    private int busId;
    private int busType;
    private String busDesc;
    private String busUrl;
    private String activityUrl;
    private String content;
    private String contentExp;
    private long sendTime;

    public int getBusId() {
        return busId;
    }

    public int getBusType() {
        return busType;
    }

    public String getBusDesc() {
        return busDesc;
    }

    public String getBusUrl() {
        return busUrl;
    }

    public String getActivityUrl() {
        return activityUrl;
    }

    public String getContent() {
        return content;
    }

    public String getContentExp() {
        return contentExp;
    }

    public long getSendTime() {
        return sendTime;
    }
}
