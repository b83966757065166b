/*
 * Holds the same type and page as CourseBodyParams plus psize, for the same getcources path, but
 * with entryType fixed at 2.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.course.enums.CourseType;

@URL(host = "https://api.learning-platform.example/api", path = "getcources")
public class MoreCourseBodyParams extends BodyParams {


    public MoreCourseBodyParams(CourseType type, int page, int psize) {
        // Lower-cases the enum name just as CourseBodyParams does; a null type throws
        // NullPointerException.
        this.type = type.name().toLowerCase();
        this.page = page;
        this.psize = psize;
    }

    public int entryType=2;
    public String type;
    public int page;
    public int psize;
}
