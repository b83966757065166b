/*
 * Packs cId, accountId and message content for live/callstudent. The constructor copies all three
 * unchanged and does no checks, so nulls pass through.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/callstudent")
public class CallstudentBodyParams extends BodyParams {
    public CallstudentBodyParams(String cId, String accountId, String content){
        this.cId = cId;
        this.accountId = accountId;
        this.content = content;
    }

    public String cId;
    public String accountId;
    public String content;
}
