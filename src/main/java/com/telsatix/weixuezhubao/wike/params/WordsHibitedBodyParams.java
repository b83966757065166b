/*
 * Sends one course id to the wordsprohibited path named in @URL. WordsRelaseBodyParams has the
 * same single field for wordsrelease.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "wordsprohibited")
public class WordsHibitedBodyParams extends BodyParams {
    public String cId; // 课程Id


    public WordsHibitedBodyParams(String cId) {
        this.cId = cId;
    }

}
