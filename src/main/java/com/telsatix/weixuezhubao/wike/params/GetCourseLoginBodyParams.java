/*
 * Builds a paged query for teacher/getCourseLogin that is filtered by keyword. The constructor
 * copies the course id, page number, page size and keyword into public fields as given, with no
 * validation or defaults.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "teacher/getCourseLogin")
public class GetCourseLoginBodyParams extends BodyParams {
    public String cId; // 课程id
    public int page; // 第几页数据
    public int psize; // 每页的数量
    public String keyWord; // 关键字

    public GetCourseLoginBodyParams(String cId, int page, int psize, String keyWord) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
        this.keyWord = keyWord;
    }

}
