/*
 * Holds eight filter and paging values for the mycourses path in the @URL annotation: six ints
 * plus the strings srcOrgId and keyword.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "mycourses")
public class MyCourseBodyParams extends BodyParams {
    /**
     * Arguments map to fields by position only, so callers must pass compulsory, orderby, desc,
     * page, psize, srcOrgId, keyword, isComplete in that order; swapping two ints still compiles.
     */
    public MyCourseBodyParams(int compulsory,int orderby,int desc,int page,int psize,String srcOrgId,String keyword,int isComplete) {
        this.compulsory=compulsory;
        this.orderby=orderby;
        this.desc=desc;
        this.page=page;
        this.psize=psize;
        this.srcOrgId=srcOrgId;
        this.keyword=keyword;
        this.isComplete=isComplete;

    }

    public int compulsory;
    public int orderby;
    public int desc;
    public int page;
    public int psize;
    public String srcOrgId;
    public String keyword;
    public int isComplete;
}
