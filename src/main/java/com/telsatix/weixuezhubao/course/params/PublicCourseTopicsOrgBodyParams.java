/*
 * Holds keys, paging and ordering for orgarea/getorgcoursetopics, matching
 * PublicCourseMechanismTopicBodyParams field for field except that it has no topicType.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "orgarea/getorgcoursetopics")
public class PublicCourseTopicsOrgBodyParams extends BodyParams {
    /**
     * Argument order is keys, page, psize, orderby, desc.
     */
    public PublicCourseTopicsOrgBodyParams(String keys,int page,int psize,int orderby,int desc){
        this.keys=keys;
        this.page=page;
        this.psize=psize;
        this.orderby=orderby;
        this.desc=desc;
    }

    public String keys;
    public int page;
    public int psize;
    public int orderby;
    public int desc;
}
