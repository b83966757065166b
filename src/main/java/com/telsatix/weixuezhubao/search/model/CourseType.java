package com.telsatix.weixuezhubao.search.model;

/**
 * 课程类型信息
 */
public class CourseType {
    /**
     * 类型code
     */
    public String typeCode;
    /**
     * 类型名称
     */
    public String typeName;

}
