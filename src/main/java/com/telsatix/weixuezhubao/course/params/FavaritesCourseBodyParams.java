/*
 * Holds a page number and a psize value for the myfavarites path in the @URL annotation, both set
 * by the constructor.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "myfavarites")
public class FavaritesCourseBodyParams extends BodyParams {
    public FavaritesCourseBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
    public int page;
    public int psize;
}
