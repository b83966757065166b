/*
 * Holds one letter in a teacher conversation as read-only data: the sender's id, nickname and
 * avatar, the text and the send time. Unlike the conversation rows, it has no receiver or
 * read-count fields.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * One letter in the conversation with a teacher (messagetoteacher).
 */
public class NamedTeacherPrivateMessageBean implements Serializable {

    private String content;
    private long sendTime;
    private int senderId;
    private String senderNickname;
    private String senderFaceUrl;

    public String getContent() {
        return content;
    }

    public long getSendTime() {
        return sendTime;
    }

    public int getSenderId() {
        return senderId;
    }

    public String getSenderNickname() {
        return senderNickname;
    }

    public String getSenderFaceUrl() {
        return senderFaceUrl;
    }
}
