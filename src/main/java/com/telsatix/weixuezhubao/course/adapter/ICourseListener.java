/*
 * Callback that receives a Course when an operation reports success.
 */
package com.telsatix.weixuezhubao.course.adapter;

import com.telsatix.weixuezhubao.course.model.Course;

public interface ICourseListener {
    void success(Course course);
}
