/*
 * Holds one course id for the incoursetopic path named in @URL, and the constructor stores it
 * without checks.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "incoursetopic")
public class IsLiveTopicBodyParams extends BodyParams {
    public String cId;

    public IsLiveTopicBodyParams(String cId) {
        this.cId = cId;
    }

}
