/*
 * Holds one course id string for the thumbsupcourse path in the @URL annotation, set by the
 * constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "thumbsupcourse")
public class CourseThumsupBodyParams extends BodyParams {
    public CourseThumsupBodyParams(String cId) {
        this.cId = cId;
    }

    public String cId;
}
