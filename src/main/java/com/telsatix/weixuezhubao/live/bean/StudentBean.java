/*
 * Only status has a setter, so the gag state can be changed locally after loading, while id,
 * nickname and faceUrl stay read-only.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * A student logged into a live class, with the gag status.
 */
public class StudentBean {
    private int id;
    private String nickname;
    private String faceUrl;
    private int status;

    public int getId() {
        return id;
    }

    public String getNickname() {
        return nickname;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
