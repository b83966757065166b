/*
 * Asks live/getQuestion for one page of a course's questions, and the constructor stores the
 * course id, page number and page size without checking their range.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/getQuestion")
public class GetQuestionBodyParams extends BodyParams {
    public String cId; // 课程Id
    public int page;
    public int psize;

    public GetQuestionBodyParams(String cId, int page, int psize) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
    }

}
