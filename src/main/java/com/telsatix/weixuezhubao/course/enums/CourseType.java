/*
 * Lists the kinds of course listing: promoted, newest, popular or every course.
 */
package com.telsatix.weixuezhubao.course.enums;

/**
 * <p>描述：课程类型枚举</p>
 */
public enum CourseType {
    PROMOTE,    // 推荐课程
    NEW,        // 最新课程
    HOT,        // 热门课程
    ALL         // 所有课程
}
