/*
 * Holds an int course id and an int score for the submitcredits path; the constructor takes cId
 * first, though the fields declare score first.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "submitcredits")
public class SubmitcreditsBodyParams extends BodyParams {
    public SubmitcreditsBodyParams(int cId, int score) {
        this.score = score;
        this.cId = cId;
    }

    public int score;
    public int cId;
}
