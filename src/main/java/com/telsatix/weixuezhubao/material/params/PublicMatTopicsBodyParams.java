package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取公开的在售的专题
 */
@URL(host = "https://api.learning-platform.example/api", path = "publicmattopics")
public class PublicMatTopicsBodyParams extends BodyParams {
    /**
     * 专题类型, K12, Older21, CollegeCourse, JobFair
     */
    public String type;
    /**
     * 搜索关键字
     */
    public String keys;
    /**
     * 当前页
     */
    public int page;
    /**
     * 每页的数据数量
     */
    public int psize;

    /**
     * 排序类型
     * 1: 时间
     * 2: 收藏数
     * 3: 点赞数
     */
    public int orderby;

    /**
     * 排序方式  0: 从小到大,  1: 从大到小
     */
    public int desc;

    /**
     * 提交参数的构造方法
     * @param type
     * @param keys
     * @param page
     * @param psize
     * @param orderby
     * @param desc
     */
    public PublicMatTopicsBodyParams(String type, String keys, int page, int psize, int orderby, int desc) {
        // type is a free String, not an enum, so the case is whatever the caller passes. Per the
        // field comments, orderby runs from 1 to 3 and desc 1 means largest first; these codes
        // differ from the getorgmats and getmattopicdetail classes.
        this.type = type;
        this.keys = keys;
        this.page = page;
        this.psize = psize;
        this.orderby = orderby;
        this.desc = desc;
    }
}
