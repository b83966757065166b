/*
 * Names a remark to delete on deleteremark by an int commentId and an int type, both set in the
 * constructor.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "deleteremark")
public class DeteleRemarksBodyParams extends BodyParams {
    public DeteleRemarksBodyParams(int commentId, int type){
        this.commentId = commentId;
        this.type = type;
    }
    public int commentId;
    public int type;
}
