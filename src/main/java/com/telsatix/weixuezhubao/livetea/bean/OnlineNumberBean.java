/*
 * Holds the avatar URL and nickname of one online user; it has no setters, so only reflection
 * fills it.
 */
package com.telsatix.weixuezhubao.livetea.bean;

/**
 * A user currently online in a live class.
 */
public class OnlineNumberBean {
    private String faceUrl;
    private String nickname;

    public String getFaceUrl() {
        return faceUrl;
    }

    public String getNickname() {
        return nickname;
    }
}
