/*
 * Holds one topic id string for the getcoursetopicdetail path in the @URL annotation, set once by
 * the constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getcoursetopicdetail")
public class CourseTopicDetailsBodyParams extends BodyParams {
    public CourseTopicDetailsBodyParams(String topicId) {
        this.topicId=topicId;
    }

    public String topicId;
}
