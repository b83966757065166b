/*
 * Holds an int course id and an int score for the submiterrorcredits path; the constructor takes
 * cId first, though the fields declare score first.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "submiterrorcredits")
public class SubmiterrorcreditsBodyParams extends BodyParams {
    public SubmiterrorcreditsBodyParams(int cId, int score) {
        this.score = score;
        this.cId = cId;
    }

    public int score;
    public int cId;
}
