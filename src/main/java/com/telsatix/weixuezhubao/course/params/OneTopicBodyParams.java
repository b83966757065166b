/*
 * Holds a topic id string with ordering and paging ints for the getonetopic path, the same path
 * TopicIntroListBodyParams uses without orderby and desc.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getonetopic")
public class OneTopicBodyParams extends BodyParams {

    /**
     * Argument order is topicId, orderby, desc, page, psize, matching the fields.
     */
    public OneTopicBodyParams(String topicId, int orderby, int desc, int page, int psize) {
        this.topicId=topicId;
        this.orderby=orderby;
        this.desc=desc;
        this.page=page;
        this.psize=psize;
    }

    public String topicId;
    public int orderby;
    public int desc;
    public int page;
    public int psize;
}
