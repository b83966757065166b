/*
 * Carries a cId String and an int type to live/banFullStaff, both set once by the constructor.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/banFullStaff")
public class AllShutUpBodyParams extends BodyParams {
    public AllShutUpBodyParams(String cId,int type){
        this.cId = cId;
        this.type = type;
    }

    public String cId;
    public int type;
}
