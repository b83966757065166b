/*
 * Holds a comment's text, face, nickName and remarkTime. There are only getters, with no setters
 * or constructor, so the fields keep their defaults unless they are set from outside this class.
 */
package com.telsatix.weixuezhubao.wike.model;

/**
 * One comment on a wike class.
 */
public class Comment {
    private String content;
    private String face;
    private String nickName;
    private long remarkTime;

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public String getNickName() {
        return nickName;
    }

    public long getRemarkTime() {
        return remarkTime;
    }
}
