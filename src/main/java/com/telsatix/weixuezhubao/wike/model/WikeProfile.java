/*
 * Holds a user's account, nickname, realname and faceUrl. There are getters only, with no setters
 * or constructor.
 */
package com.telsatix.weixuezhubao.wike.model;

/**
 * Public profile of a user (chat sender).
 */
public class WikeProfile {
    private String account;
    private String nickname;
    private String realname;
    private String faceUrl;

    public String getAccount() {
        return account;
    }

    public String getNickname() {
        return nickname;
    }

    public String getRealname() {
        return realname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
