/*
 * Pages through remarks on live/getRemarks for one cId. The type picks between a course and a
 * teacher, as the field note says, and page and psize give the page number and size.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getRemarks")
public class GetRemarksBodyParams extends BodyParams {
    public GetRemarksBodyParams(String cId,int type ,int page,int psize){
        this.cId = cId;
        this.type = type;
        this.page = page;
        this.psize = psize;
    }

    public String cId;
    public int type; // 0 课程 1 老师
    public int  page;
    public int  psize;
}
