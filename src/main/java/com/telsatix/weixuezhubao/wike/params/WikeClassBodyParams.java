/*
 * Queries the getwcs course list using a keyword, course status, paging values and sort settings,
 * all supplied by a single constructor.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "getwcs")
public class WikeClassBodyParams extends BodyParams {
    /**
     * The initial values 1, 1 and "" are always replaced by the constructor's arguments. Note that
     * orderby and desc are the last two constructor parameters, not the first.
     */
    public int orderby = 1; // 排序字段
    public int desc = 1; // 是否逆序
    public String keyword = ""; // 搜索关键字
    public int cstatus; // 课程状态
    public int page; // 第几页
    public int psize; // 每页数量

    public WikeClassBodyParams(String keyword, int cstatus, int page, int psize,
                               int orderby, int desc) {
        this.keyword = keyword;
        this.cstatus = cstatus;
        this.page = page;
        this.psize = psize;
        this.orderby = orderby;
        this.desc = desc;
    }
}
