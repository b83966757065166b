/*
 * Wraps a single course id for the finishweicourse path named in @URL, and the constructor stores
 * it unchanged.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "finishweicourse")
public class FinishWikeBodyParams extends BodyParams {
    public String cId;

    public FinishWikeBodyParams(String cId) {
        this.cId = cId;
    }

}
