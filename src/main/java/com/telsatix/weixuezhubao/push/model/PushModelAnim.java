/*
 * Has no constructor or setters, so its fields are filled only by deserialization. Unlike
 * PushModel it has no activityUrl, so that value is dropped.
 */
package com.telsatix.weixuezhubao.push.model;

/**
 * The same push payload as PushModel, parsed by DemoIntentService when a push arrives while the
 * app runs and posted on EventBus under this separate type.
 */
public class PushModelAnim {

    private String busId;
    private String msgType;
    private String title;
    private String content;

    public String getBusId() {
        return busId;
    }

    public String getMsgType() {
        return msgType;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }
}
