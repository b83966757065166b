package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for teacherlist.
 */
@URL(host = "https://api.example/api",path = "teacherlist")
public class GetTeacherListBodyParams extends BodyParams {
    public GetTeacherListBodyParams(int page,int psize,String keyword,int entryType){
        this.page = page;
        this.psize = psize;
        this.keyword = keyword;
        this.entryType = entryType;
    }
    public int page;
    public int psize;
    public String keyword;
    /**
     * The default of 2 is always replaced, since the only constructor assigns entryType.
     */
    public int entryType = 2;
}
