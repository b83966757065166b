/*
 * Plain holder of four strings. content, objectName and msgUID have setters, while timestamp has
 * only a getter, so it can be filled only by reflection, for example by a JSON mapper.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * One saved chat-room message of a past live class.
 */
public class HistoryMeassageBean {
    private String content;
    private String objectName;
    private String msgUID;
    private String timestamp;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getObjectName() {
        return objectName;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public String getMsgUID() {
        return msgUID;
    }

    public void setMsgUID(String msgUID) {
        this.msgUID = msgUID;
    }

    public String getTimestamp() {
        return timestamp;
    }
}
