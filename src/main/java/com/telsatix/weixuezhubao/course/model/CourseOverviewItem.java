/*
 * Generic wrapper that tags one value of type T with a type string and a login flag.
 */
package com.telsatix.weixuezhubao.course.model;

public class CourseOverviewItem<T> {
    public String type;//类型    课程轮播  课程精选
    public boolean isLogin ;
    public T data;

    public CourseOverviewItem(String type,boolean isLogin,T data){
        this.type = type;
        this.isLogin = isLogin;
        this.data = data;
    }
}
