/*
 * Gathers the filters of a course list request to live/getCourseList: cstatus, page and page size,
 * orderby and desc for sorting, a keyword and an entryType. The constructor takes them in field
 * order and copies each one unchanged.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/getCourseList")
public class GetLiveCourseListBodyParams extends BodyParams {

    public GetLiveCourseListBodyParams(int cstatus,int page,int psize,int  orderby,int desc,String keyword,int entryType){
         this.cstatus = cstatus;
         this.page = page;
         this.psize = psize;
         this.orderby = orderby;
         this.desc  = desc;
         this.keyword = keyword;
         this.entryType = entryType;
    }

    public int cstatus;
    public int page;
    public int psize;
    public int  orderby;
    public int desc;
    public String keyword;
    public int entryType;
}
