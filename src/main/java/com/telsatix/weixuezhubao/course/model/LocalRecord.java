package com.telsatix.weixuezhubao.course.model;

/**
 * A locally stored study record. All of its values are held as strings.
 */
public class LocalRecord {
    public String cId;//课程Id
    public String mId;//视频ID
    public String account;//账号
    public String duration;
    public String studyTime;//学习时长
    public String sessionId;//本地记录ID
}
