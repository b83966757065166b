/*
 * Carries a topic type, search keys and paging for the getmattopics path. Unlike
 * PublicMatTopicsBodyParams, it has no orderby or desc fields.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取资料专题
 */
@URL(host = "https://api.learning-platform.example/api", path = "getmattopics")
public class TopicsMaterialBodyParams extends BodyParams {


    /**
     * 专题类型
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
     * 提交参数的构造方法
     * @param type
     * @param keys
     * @param page
     * @param psize
     */
    public TopicsMaterialBodyParams(String type, String keys, int page, int psize) {
        // type is a plain String taken as given, not derived from CourseType as in the material
        // library bodies, so its spelling and case are up to the caller.
        this.type = type;
        this.keys = keys;
        // page and psize are stored without range checks.
        this.page = page;
        this.psize = psize;
    }
}
