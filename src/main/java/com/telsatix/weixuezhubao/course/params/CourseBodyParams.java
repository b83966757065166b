/*
 * Holds an entryType fixed at 1, a course type string and a page number for the getcources path in
 * the @URL annotation.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.course.enums.CourseType;

@URL(host = "https://api.learning-platform.example/api", path = "getcources")
public class CourseBodyParams extends BodyParams {
    public CourseBodyParams(CourseType type, int page) {
        // Lower-cases the enum constant's name, so a constant named ABC is stored as abc; a null
        // type throws NullPointerException here.
        this.type = type.name().toLowerCase();
        this.page = page;
    }

    public int entryType=1;
    public String type;
    public int page;
}
