package com.telsatix.weixuezhubao.search.model;

import java.util.List;

/**
 * 课程筛选器
 */
public class CourseFilter extends Filter {
    /**
     * 课程类型列表
     */
    public List<CourseType> courseTypes;
}
