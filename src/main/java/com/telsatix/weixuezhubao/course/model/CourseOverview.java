package com.telsatix.weixuezhubao.course.model;

/**
 * Organization summary. All fields are public with no accessors.
 */
public class CourseOverview {
    public String shortName;//机构简称
    public String faceurl;//机构LOGO
    public String orgName;//机构名称
    public int courseNumber;//课程数量
    public int clickNumber;//访问量
}
