/*
 * Holds nine search filters for the searchcourses path in the @URL annotation: keyword and
 * categoryId as strings, the rest as ints.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "searchcourses")
public class SearchCourseBodyParams extends BodyParams {

    /**
     * Seven int arguments in a row (industry, object, ctype, orderby, desc, page, psize) reach
     * their fields only by position, so a swapped pair still compiles.
     */
    public SearchCourseBodyParams(String keyword,String categoryId,int industry,int object,int ctype,int orderby,int desc,int page,int psize) {
        this.keyword=keyword;
        this.categoryId=categoryId;
        this.industry=industry;
        this.object=object;
        this.ctype=ctype;
        this.orderby=orderby;
        this.desc=desc;
        this.page=page;
        this.psize=psize;
    }

    public String keyword;
    public String categoryId;
    public int industry;
    public int object;
    public int ctype;
    public int orderby;
    public int desc;
    public int page;
    public int psize;

}
