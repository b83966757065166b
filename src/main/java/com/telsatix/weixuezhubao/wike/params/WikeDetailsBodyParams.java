/*
 * Holds the course id whose detail is requested from getwcdetail, and the constructor stores it
 * without checks.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "getwcdetail")
public class WikeDetailsBodyParams extends BodyParams {
    public String cId; // 课程ID

    public WikeDetailsBodyParams(String cId) {
        this.cId = cId;
    }

}
