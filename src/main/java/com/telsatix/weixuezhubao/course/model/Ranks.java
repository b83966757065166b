package com.telsatix.weixuezhubao.course.model;

import java.util.List;

/**
 * A student ranking row.
 */
public class Ranks {
    public String faceUrl;//头像
    public int studentId;//学员ID
    public String studentName;
    public String studentCode;//学号
    public int compusoryNumber;//必修课数
    public int comleteCompusoryNumber;//完成必修课数
    public int incompleteCompusoryNumber;//未完成必修课数
    public int optionalNumber;//选修课数量
    public int optionalRevokeNumber;//撤销的选修课数量
    public int compusoryRevokeNumber;//撤销的必修课数量
    public int compusoryDuration;//必修课时长
    public int optionalDuration;//选修课时长
    public int otherDuration;//其它
    /**
     * The total is delivered as its own field and is not computed here from the compulsory,
     * optional and other durations.
     */
    public int duration;//总时长
    public int rank;//排名
    /**
     * Untyped list. Readers cast elements to what the producer stored.
     */
    public List<?> optionals;//选修课信息列表
    public List<?> compulsories;//必修课信息列表
}
