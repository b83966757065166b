/*
 * Sends a course id with its credits, integral price and selection status to selectwc. Credits is
 * a double, so a value such as 1.5 passes through, while the other numbers are whole ints.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "selectwc")
public class SelectWikeClassBodyParams extends BodyParams {
    public String cId;
    public double credits;
    public int integralPrice;
    public int selectStatus;

    public SelectWikeClassBodyParams(String cId, double credits, int integralPrice, int selectStatus) {
        this.cId = cId;
        this.credits = credits;
        this.integralPrice = integralPrice;
        this.selectStatus = selectStatus;
    }

}
