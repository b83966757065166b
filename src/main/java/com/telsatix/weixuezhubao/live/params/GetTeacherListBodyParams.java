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
    /**
     * Sort field and direction of the teacher list's sort buttons (1 newest, 2 popularity, 3 course
     * count; desc 1 descending). 0 leaves the order to the server.
     */
    public int orderby;
    public int desc;
}
