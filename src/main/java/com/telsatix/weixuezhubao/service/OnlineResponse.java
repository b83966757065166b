/*
 * Holds the fields of one server reply. There is no constructor or setter, so values arrive only
 * through deserialization or reflection, and fields absent from the reply stay null (requestCode,
 * nickname) or 0 (the numbers). requestCode is text here, so it has to be parsed before it can be
 * compared with LiveEvent's int constants.
 */
package com.telsatix.weixuezhubao.service;

import java.io.Serializable;

/**
 * A reply line from the live socket server.
 */
public class OnlineResponse implements Serializable {
    private String requestCode;
    private int errorCode;
    private long cId;
    private int userId;
    private String nickname;
    private int isAdmin;
    private int isTeacher;
    private int action;
    private int onlineNumber;
    private int fileId;
    private int change;
    private int liveStatus;
    private int status;

    public String getRequestCode() {
        return requestCode;
    }

    public int getErrorCode() {
        return errorCode;
    }

    public long getCId() {
        return cId;
    }

    public int getUserId() {
        return userId;
    }

    public String getNickname() {
        return nickname;
    }

    public int getIsAdmin() {
        return isAdmin;
    }

    public int getIsTeacher() {
        return isTeacher;
    }

    public int getAction() {
        return action;
    }

    public int getOnlineNumber() {
        return onlineNumber;
    }

    public int getFileId() {
        return fileId;
    }

    public int getChange() {
        return change;
    }

    public int getLiveStatus() {
        return liveStatus;
    }

    public int getStatus() {
        return status;
    }
}
