/*
 * Holds one read-only content string; there is no setter.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * Reply of the mute-all request.
 */
public class AllShutUpBean {
    private String content;

    public String getContent() {
        return content;
    }
}
