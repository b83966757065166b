/*
 * Targets the live/gag path with a course id, a mute flag and the account to act on. Each argument
 * is assigned unchanged, so this class does no range check on type.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/gag")
public class GetLiveGagBodyParams extends BodyParams {
    public String cId; // 课程Id
    public int type; // 是否禁言
    public String accountId; // 禁言用户Id

    public GetLiveGagBodyParams(String cId, int type, String accountId) {
        this.cId = cId;
        this.type = type;
        this.accountId = accountId;
    }

}
