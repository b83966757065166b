/*
 * Carries a course id and the question text for the live/addQuestion path named in the @URL
 * annotation, and the constructor stores both values as given.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/addQuestion")
public class AddQuestionBodyParams extends BodyParams {
    public String cId; // 课程Id
    public String content; // 提问内容


    public AddQuestionBodyParams(String cId, String content) {
        this.cId = cId;
        this.content = content;
    }

}
