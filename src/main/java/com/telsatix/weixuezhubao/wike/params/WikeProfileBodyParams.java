/*
 * Carries a user id rather than a course id for the getwcprofile path, and the constructor stores
 * it as given.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "getwcprofile")
public class WikeProfileBodyParams extends BodyParams {
    public String userId;

    public WikeProfileBodyParams(String userId) {
        this.userId = userId;
    }

}
