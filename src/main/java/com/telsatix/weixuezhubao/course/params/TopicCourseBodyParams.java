/*
 * Holds only a psize value for the gettopics path in the @URL annotation, set by the constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "gettopics")
public class TopicCourseBodyParams extends BodyParams {
    public TopicCourseBodyParams(int psize) {
        this.psize = psize;
    }

    public int psize;
}
