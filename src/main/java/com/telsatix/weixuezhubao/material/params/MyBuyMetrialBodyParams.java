package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取我购买的资料
 * ＊　orderby: 0(默认) - 时间排序，1 - 收藏数排序，2 - 点赞数排序
 * ＊　desc: 1(默认) - 从大到小排序，0 - 从小到大排序
 * ＊　format: 0(默认) - 全部，1 - 视频，2 - ppt， 3 - 文档
 */
@URL(host = "https://api.learning-platform.example/api", path = "mymats")
public class MyBuyMetrialBodyParams extends BodyParams {

    /**
     * 排序类型: 0 - 时间排序，1 - 收藏数排序，2 - 点赞数排序
     */
    public int orderby;
    /**
     * 排序方式: 1 - 从大到小排序，0 - 从小到大排序
     */
    public int desc;
    /**
     * 类型: 0 - 全部，1 - 视频，2 - ppt， 3 - 文档
     */
    public int format;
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
     *
     * @param orderby
     * @param desc
     * @param format
     * @param page
     * @param psize
     */
    public MyBuyMetrialBodyParams(int orderby, int desc, int format, int page, int psize) {

        // Values are copied raw. The class comment gives defaults of orderby 0, desc 1 and format
        // 0, but int fields give no "unset" state, so callers must pass those defaults explicitly.
        // For example, (0, 1, 0, 1, 20) requests page 1 with 20 items.
        this.orderby = orderby;
        this.desc = desc;
        this.format = format;
        this.page = page;
        this.psize = psize;

    }
}
