/*
 * Has no fields of its own, so only the @URL annotation naming live/getPresent sets it apart from
 * BodyParams.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/getPresent")
public class GetPresentBodyParams extends BodyParams {


    public GetPresentBodyParams() {
    }

}
