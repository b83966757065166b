package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取公开的在售的专题
 */
@URL(host = "https://api.learning-platform.example/api", path = "orgarea/getorgmattopics")
public class PublicMatTopicsFromOrgBodyParams extends BodyParams {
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
     * @param keys
     * @param page
     * @param psize
     * @param orderby
     * @param desc
     */
    public PublicMatTopicsFromOrgBodyParams(String keys, int page, int psize, int orderby, int desc) {
        // This is the same as PublicMatTopicsBodyParams without type, sent to
        // "orgarea/getorgmattopics". The field comments give the same orderby codes (1 to 3) and
        // the same desc meaning (1 is largest first). No values are checked.
        this.keys = keys;
        this.page = page;
        this.psize = psize;
        this.orderby = orderby;
        this.desc = desc;
    }
}
