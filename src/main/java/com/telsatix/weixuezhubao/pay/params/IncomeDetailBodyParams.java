/*
 * Paged request body for the teacher/getCourseDetail endpoint. Page and psize are sent as given,
 * with no check for zero or negative values.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "teacher/getCourseDetail")
public class IncomeDetailBodyParams extends BodyParams {
    public int page;
    public int psize;

    public IncomeDetailBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
