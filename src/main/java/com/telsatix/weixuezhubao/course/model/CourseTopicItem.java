/*
 * List of CourseTopics with a type and a login flag; the no-arg constructor keeps an empty
 * ArrayList, while the other replaces it with the given list, which may be null.
 */
package com.telsatix.weixuezhubao.course.model;

import java.util.ArrayList;
import java.util.List;

public class CourseTopicItem {
    public String type;//课程：课程精选，专题：专题精选
    public boolean isLogin;
    public List<CourseTopics> data = new ArrayList<CourseTopics>();

    public CourseTopicItem(){}

    public CourseTopicItem(String type,boolean isLogin,List<CourseTopics> data){
        this.type = type;
        this.isLogin = isLogin;
        this.data = data;
    }
}
