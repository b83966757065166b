/*
 * Request body for one page of OnlineNumberBean entries for course cId, built by
 * LiveTeaLogic.getCourseLogin.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "teacher/getCourseLogin")
public class CourseLoginBodyParams extends BodyParams {

    public String cId;
    /**
     * page and psize come unchanged from the caller.
     */
    public int page;
    public int psize;

    public CourseLoginBodyParams(String cId, int page, int psize) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
    }
}
