/*
 * Sends a cId to signin/liveIntegral. Here cId is an int, while every other cId in these classes
 * is a String.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "signin/liveIntegral")
public class LiveIntegralBodyParams extends BodyParams {
    public LiveIntegralBodyParams(int cId){
        this.cId  = cId;
    }
    public int cId;
}
