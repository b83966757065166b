/*
 * Holds one field, rtmpUrl, which has a getter but no setter.
 */
package com.telsatix.weixuezhubao.wike.model;

/**
 * Live channel of a course; carries the pull-stream address.
 */
public class ChannelBean {
    private String rtmpUrl;

    public String getRtmpUrl() {
        return rtmpUrl;
    }
}
