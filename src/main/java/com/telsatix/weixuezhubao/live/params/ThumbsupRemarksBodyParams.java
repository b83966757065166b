/*
 * Toggles a like on remark rId through live/thumbRemark. The constructor accepts any int type, so
 * values outside the two listed reach the request unchecked.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/thumbRemark")
public class ThumbsupRemarksBodyParams extends BodyParams {
    public ThumbsupRemarksBodyParams(String rId, int type){
        this.rId = rId;
        this.type = type;
    }
    public String rId;
    public int type; //1点赞 2 取消点赞
}
