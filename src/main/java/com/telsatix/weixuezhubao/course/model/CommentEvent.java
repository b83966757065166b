/*
 * Mutable holder of an int remark flag and a teacher URL, each behind a plain getter and setter;
 * they start as 0 and null.
 */
package com.telsatix.weixuezhubao.course.model;

public class CommentEvent {
    private int isRemark;
    private String teacherUrl;

    public int getIsRemark() {
        return isRemark;
    }

    public void setIsRemark(int isRemark) {
        this.isRemark = isRemark;
    }

    public String getTeacherUrl() {
        return teacherUrl;
    }

    public void setTeacherUrl(String teacherUrl) {
        this.teacherUrl = teacherUrl;
    }
}
