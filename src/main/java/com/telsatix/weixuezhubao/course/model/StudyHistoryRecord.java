package com.telsatix.weixuezhubao.course.model;

/**
 * 从服务器上取得学习历史记录
 */
public class StudyHistoryRecord {
    public String cId;//课程Id
    public String mId;//视频ID
    public String account;//账号
    /**
     * Here duration is the study length, while in LocalRecord studyTime holds that meaning. Map
     * fields by meaning, not by name, when converting.
     */
    public String duration;//学习时长
    public String studyTime;//学习时间
    public String sessionId;//本地记录ID
}
