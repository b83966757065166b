/*
 * Holds a type string, keys, page and psize for the getcoursetopics path, which differs from the
 * gettopics path of TopicCourseBodyParams.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getcoursetopics")
public class TopicCourseBodyParams2 extends BodyParams {
    public TopicCourseBodyParams2(String type, String keys, int page, int psize) {
        this.type=type;
        this.keys=keys;
        this.page = page;
        this.psize = psize;
    }
    public String type;
    public String keys;
    public int page;
    public int psize;
}
