/*
 * Carries a course id, an integer type, a float amount and a teacher id for live/sendRedPacket.
 * The constructor assigns them by position, so swapping the two String arguments still compiles.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/sendRedPacket")
public class SendRedPacketBodyParams extends BodyParams {
    public String cId;
    public int type;
    public float price;
    public String teacherId;

    public SendRedPacketBodyParams(String cId, int type, float price, String teacherId) {
        this.cId = cId;
        this.type = type;
        this.price = price;
        this.teacherId = teacherId;
    }

}
