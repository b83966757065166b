/*
 * Read-only Serializable record of one course review: the author's nickname and face, the text
 * content, and remarkTime as a long.
 */
package com.telsatix.weixuezhubao.course.model;

import java.io.Serializable;

/**
 * One review of a course.
 */
public class CourseRemarks implements Serializable {
    private String nickname;
    private String content;
    private String face;
    private long remarkTime;

    public String getNickname() {
        return nickname;
    }

    public String getContent() {
        return content;
    }

    public String getFace() {
        return face;
    }

    public long getRemarkTime() {
        return remarkTime;
    }
}
