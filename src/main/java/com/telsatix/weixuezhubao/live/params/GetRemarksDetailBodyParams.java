/*
 * Pages through the detail of one remark on getremarkdetail, found by its int commentId and an int
 * type. page and psize pick the page and its size.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "getremarkdetail")
public class GetRemarksDetailBodyParams extends BodyParams {
    public GetRemarksDetailBodyParams(int commentId, int type,int page,int psize){
        this.commentId = commentId;
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
    public int commentId;
    public int  type;
    public int  page;
    public int  psize;
}
