/*
 * Titled section of a course library: a filter type, a loaded flag and an item list of any element
 * type, all public. The only constructor overwrites the true default of isLoaded.
 */
package com.telsatix.weixuezhubao.course.model;

import java.util.List;

public class CourseLibrary {
    public String title;//标题
    public String mType;//按分组名称筛选
    public boolean isLoaded = true;
    public List<?> item;

    public CourseLibrary(String title, String type,boolean isLoaded, List<?> item) {
        this.title = title;
        this.mType = type;
        this.isLoaded = isLoaded;
        this.item = item;
    }

    @Override
    public String toString() {
        return "CourseLibrary{" +
                "title='" + title + '\'' +
                ", mType='" + mType + '\'' +
                ", isLoaded=" + isLoaded +
                ", item=" + item +
                '}';
    }
}
