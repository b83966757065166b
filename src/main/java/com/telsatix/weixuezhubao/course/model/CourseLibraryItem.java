/*
 * Public, mutable grouping of a type, a title, a login flag and a list of any element type, all
 * set by the constructor.
 */
package com.telsatix.weixuezhubao.course.model;

import java.util.List;

public class CourseLibraryItem {
    public String type;//按分组名称筛选
    public String title;//标题
    public boolean isLogin ;
    public List<?> mData;

    public CourseLibraryItem(String type,String title,boolean isLogin,List<?> item){
        this.type = type;
        this.title = title;
        this.isLogin = isLogin;
        this.mData = item;
    }
}
