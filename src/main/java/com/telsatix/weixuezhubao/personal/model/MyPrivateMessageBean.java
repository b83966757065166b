/*
 * Holds one conversation row with both sides of the letter: the sender's id, nickname and avatar,
 * the receiver's id, nickname and avatar, plus the content, send time and readCount. Every field
 * is read-only through getters.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * A private-letter conversation row (messageisend / messagetome). The reciever* spellings,
 * including recieverFaceurl, are the server's.
 */
public class MyPrivateMessageBean implements Serializable {

    private String content;
    /**
     * readCount is kept exactly as given; nothing here derives it from the other fields.
     */
    private int readCount;
    private long sendTime;
    private int senderId;
    private String senderNickname;
    private String senderFaceUrl;
    private int recieverId;
    private String recieverNickname;
    private String recieverFaceurl;

    public String getContent() {
        return content;
    }

    public int getReadCount() {
        return readCount;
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

    public int getRecieverId() {
        return recieverId;
    }

    public String getRecieverNickname() {
        return recieverNickname;
    }

    /**
     * The lower-case "url" differs from getSenderFaceUrl, so callers must use this exact name.
     */
    public String getRecieverFaceurl() {
        return recieverFaceurl;
    }
}
