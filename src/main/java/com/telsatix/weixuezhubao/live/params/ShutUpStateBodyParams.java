/*
 * Despite the class name, it asks live/getCourseById for a record by cId, its only field.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getCourseById")
public class ShutUpStateBodyParams  extends BodyParams {
    public ShutUpStateBodyParams(String cId){
        this.cId = cId;
    }

    public String cId;
}
