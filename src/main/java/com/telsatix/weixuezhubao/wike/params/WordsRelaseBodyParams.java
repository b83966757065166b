/*
 * Sends one course id to the wordsrelease path and has the same shape as WordsHibitedBodyParams,
 * differing only in its @URL path.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "wordsrelease")
public class WordsRelaseBodyParams extends BodyParams {
    public String cId; // 课程Id


    public WordsRelaseBodyParams(String cId) {
        this.cId = cId;
    }

}
