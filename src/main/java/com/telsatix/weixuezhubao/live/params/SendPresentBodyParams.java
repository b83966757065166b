/*
 * Sends number units of presentId within cId on live/sendPresent, with teacherId and selectStatus
 * deciding whether that teacher also receives the gift. number is an int that is not checked here,
 * so zero or negative counts pass through.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/sendPresent")
public class SendPresentBodyParams extends BodyParams {
    public SendPresentBodyParams(String cId, String presentId, int number, String teacherId, int selectStatus){
        this.cId = cId;
        this.presentId = presentId;
        this.number = number;
        this.teacherId = teacherId;
        this.selectStatus = selectStatus;
    }
    public String cId;
    public String presentId;
    public int number;
    public String teacherId;
    public int selectStatus; //如果要求 花的时候同步送给老师 需要传参数 1 同步送老师 0 不送
}
