/*
 * Pairs a Course with an int action code, both fixed at construction and readable only through
 * getters; the action constants are static but not final.
 */
package com.telsatix.weixuezhubao.course.model;

public class CourseEvent {

    public static int COLLECT = 1;//收藏
    public static int CANCEL_COLLECT = 2;//取消收藏
    public static int THUMBS = 3;//点赞
    public static int BUY;//购买
    private Course course;
    private int action;

    public CourseEvent(Course course, int action) {
        this.course = course;
        this.action = action;
    }

    public Course getCourse(){
        return course;
    }

    public int getAction(){
        return action;
    }
}
