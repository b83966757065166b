/*
 * Carries only a cId String to teacher/getCallOnlineList. The constructor sets it, and the field
 * stays public.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "teacher/getCallOnlineList")
public class OnlineListBodyParams extends BodyParams  {

    public OnlineListBodyParams(String cId){
      this.cId = cId;
    }
    public String cId;

}
