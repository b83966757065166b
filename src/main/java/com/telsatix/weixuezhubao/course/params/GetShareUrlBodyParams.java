/*
 * Holds one course id string for the distribut/getshareurl path in the @URL annotation, set by the
 * constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "distribut/getshareurl")
public class GetShareUrlBodyParams extends BodyParams {

    public GetShareUrlBodyParams(String cId){
        this.cId=cId;
    }

    public String cId;
}
