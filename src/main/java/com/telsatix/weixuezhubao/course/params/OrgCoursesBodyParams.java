/*
 * Holds paging, ordering and a keyword for the getorgcourses path; the constructor takes page and
 * psize first, unlike OneTopicBodyParams, which takes orderby and desc before them.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "getorgcourses")
public class OrgCoursesBodyParams extends BodyParams {
    public OrgCoursesBodyParams(int page, int psize, int orderby, int desc, String keyword) {
        this.page = page;
        this.psize = psize;
        this.orderby = orderby;
        this.desc = desc;
        this.keyword = keyword;
    }

    public int page;
    public int psize;

    public int orderby;
    public int desc;
    public String keyword;
}
