/*
 * Describes one present sent in a live course for live/sendPresent through seven fields: the
 * course id, present name, count, float price, nickname, face image URL and teacher id.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/sendPresent")
public class SendPresentBodyParams extends BodyParams {
    public String cId;
    public String pname;
    public int number;
    public float price;
    public String nickName;
    public String faceUrl;
    public String teacherId;


    /**
     * Arguments are assigned by position, and cId, pname, nickName, faceUrl and teacherId are all
     * Strings, so passing them in the wrong order still compiles.
     */
    public SendPresentBodyParams(String cId, String pname, int number, float price, String nickName, String faceUrl, String teacherId) {
        this.cId = cId;
        this.pname = pname;
        this.number = number;
        this.price = price;
        this.nickName = nickName;
        this.faceUrl = faceUrl;
        this.teacherId = teacherId;
    }
}
