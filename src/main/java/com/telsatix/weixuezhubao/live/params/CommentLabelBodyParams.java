/*
 * Requests labels from live/getLabel, keyed only by the int type the constructor stores.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getLabel")
public class CommentLabelBodyParams extends BodyParams {
    public CommentLabelBodyParams(int type){
        this.type = type;
    }
    public int type;
}
