/*
 * Asks live/getLabelById for labels, pairing the int type with a String id; the constructor sets
 * both.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getLabelById")
public class CommentLabelByIdBodyParams extends BodyParams {
    public CommentLabelByIdBodyParams(int type, String id){
        this.type = type;
        this.id = id;
    }

    public int type;
    public String id;
}
