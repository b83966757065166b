/*
 * Holds keys, paging and ordering for orgarea/getorgcoursetopics, the same path
 * PublicCourseTopicsOrgBodyParams uses.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "orgarea/getorgcoursetopics")
public class PublicCourseMechanismTopicBodyParams extends BodyParams {
    public PublicCourseMechanismTopicBodyParams(String keys,int page,int psize,int orderby,int desc){
        this.keys=keys;
        this.page=page;
        this.psize=psize;
        this.orderby=orderby;
        this.desc=desc;
    }

    public String keys;
    /**
     * topicType is not a constructor argument, so every instance carries the string "4"; it is the
     * one field the sibling class lacks.
     */
    public String topicType="4";
    public int page;
    public int psize;
    public int orderby;
    public int desc;
}
