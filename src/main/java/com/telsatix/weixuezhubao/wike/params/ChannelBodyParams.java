/*
 * Pairs a course id with an integer type for the live/addChannel path, and the constructor copies
 * both arguments into public fields without checks.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/addChannel")
public class ChannelBodyParams extends BodyParams {
    public String cId; // 课程Id
    public int type;

    public ChannelBodyParams(String cId, int type) {
        this.cId = cId;
        this.type = type;
    }

}
