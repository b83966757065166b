/*
 * Holds a course id string and an int action for the addfavarite path in the @URL annotation; the
 * constructor fills both public fields.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "addfavarite")
public class CollectCourseBodyParams extends BodyParams {
    public CollectCourseBodyParams(String cId, int action) {
        this.cId = cId;
        this.action = action;
    }
    public String cId;
    public int action;
}
