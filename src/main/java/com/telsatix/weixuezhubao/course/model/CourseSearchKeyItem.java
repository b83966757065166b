/*
 * Titled list of SearchKey entries; the constructor takes both values as given, and both stay
 * public.
 */
package com.telsatix.weixuezhubao.course.model;

import com.telsatix.weixuezhubao.material.model.SearchKey;

import java.util.List;

public class CourseSearchKeyItem {
    public String title;
    public List<SearchKey> data;

    public CourseSearchKeyItem(String title,List<SearchKey> data){
        this.title = title;
        this.data = data;
    }
}
