/*
 * Holds one int course id for the getprogress path in the @URL annotation, set by the constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getprogress")
public class CourseProgressBodyParams extends BodyParams {
    public CourseProgressBodyParams(int cId) {
        this.cId = cId;
    }

    public int cId;
}
