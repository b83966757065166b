/*
 * Wraps a single course id for the thumbsupweicourse path named in @URL, and the constructor
 * stores it unchanged.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "thumbsupweicourse")
public class ThumbsupWikeBodyParams extends BodyParams {
    public String cId;

    public ThumbsupWikeBodyParams(String cId) {
        this.cId = cId;
    }

}
