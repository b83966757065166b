/*
 * Holds an int topic id for the topicSubscribe path, where the other topic requests in this
 * package hold topicId as a string.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "topicSubscribe")
public class TopicSubscribeBodyParams extends BodyParams {
    public TopicSubscribeBodyParams(int topicId) {
        this.topicId = topicId;
    }

    public int topicId;

}
