/*
 * Holds one course id string for the deleteoptioncourse path in the @URL annotation, set by the
 * constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "deleteoptioncourse")
public class DeleteOptionCourseBodyParams extends BodyParams {
    public DeleteOptionCourseBodyParams(String cId) {
        this.cId = cId;
    }
    public String cId;
}
