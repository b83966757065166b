/*
 * Carries only a cId String to live/getReflush; the constructor stores it as given, including
 * null.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getReflush")
public class ReflushRemarksBodyParams  extends BodyParams {
    public ReflushRemarksBodyParams(String cId){
        this.cId = cId;
    }
    public String cId;
}
