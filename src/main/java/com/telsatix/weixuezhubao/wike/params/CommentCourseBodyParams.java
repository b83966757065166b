/*
 * Holds a course id and review text for the remarked path given by @URL, and the constructor
 * assigns both arguments as passed, so a null argument leaves a null field.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "remarked")
public class CommentCourseBodyParams extends BodyParams {
    public String cId; // 课程Id
    public String content; // 评价内容

    public CommentCourseBodyParams(String cId, String content) {
        this.cId = cId;
        this.content = content;
    }

}
