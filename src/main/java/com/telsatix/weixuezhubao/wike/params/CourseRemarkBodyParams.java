/*
 * Asks the getcourceremarks path for one page of a course's remarks by sending the course id, page
 * number and page size, which the constructor stores without range checks.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "getcourceremarks")
public class CourseRemarkBodyParams extends BodyParams {
    public String cId;
    public int page;
    public int psize;

    public CourseRemarkBodyParams(String cId, int page, int psize) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
    }

}
