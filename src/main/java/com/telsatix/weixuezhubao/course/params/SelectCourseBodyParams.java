/*
 * Holds a course id string, credits, an integralPrice and a selectStatus for the selectcourse path
 * in the @URL annotation.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "selectcourse")
public class SelectCourseBodyParams extends BodyParams {
    public SelectCourseBodyParams(String cId, double credits, int integralPrice, int selectStatus) {
        this.cId = cId;
        this.credits = credits;
        this.integralPrice = integralPrice;
        this.selectStatus = selectStatus;
    }

    public String cId;
    /**
     * credits is a double, so a fractional value such as 0.5 is kept rather than truncated.
     */
    public double credits;
    public int integralPrice;
    public int selectStatus;
}
