/*
 * Holds a topic id string with page and psize for getonetopic, the path OneTopicBodyParams uses,
 * but without orderby and desc.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getonetopic")
public class TopicIntroListBodyParams extends BodyParams {
    public TopicIntroListBodyParams(String topicId, int page, int psize) {
        this.topicId = topicId;
        this.page = page;
        this.psize = psize;
    }

    public String topicId;
    public int page;
    public int psize;
}
