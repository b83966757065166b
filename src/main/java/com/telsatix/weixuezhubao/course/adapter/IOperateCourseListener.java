/*
 * Callbacks for tapped course actions, each given the view and course, plus uploadprogress, which
 * receives a group, count, name, bytes written and total size.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.view.View;

import com.telsatix.weixuezhubao.course.model.Course;

/**
 * 课程收藏、点赞、购买接口回调
 */
public interface IOperateCourseListener {
    void collectCourse(View view, Course course);
    void thumbsupcourse(View view, Course course);
    void buyCourse(View view, Course course);
    void uploadprogress(int group, int count, String name, long bytesWritten, int totalSize);
}
