/*
 * Holds a caller-supplied type string, keys, paging and ordering for the publiccoursetopics path
 * in the @URL annotation.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "publiccoursetopics")
public class PublicCourseTopicsBodyParams extends BodyParams {
    /**
     * Arguments run type, keys, page, psize, orderby, desc; page and psize come before orderby and
     * desc here, unlike OneTopicBodyParams.
     */
    public PublicCourseTopicsBodyParams(String type,String keys,int page,int psize,int orderby,int desc){
        this.type=type;
        this.keys=keys;
        this.page=page;
        this.psize=psize;
        this.orderby=orderby;
        this.desc=desc;
    }

    public String type;
    public String keys;
    public int page;
    public int psize;
    public int orderby;
    public int desc;
}
