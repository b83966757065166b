package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取我收藏的资料
 * ＊ format: 0(默认) - 全部，1 - 视频，2 - ppt， 3 - 文档
 *
 */
@URL(host = "https://api.learning-platform.example/api", path = "myfavmats")
public class MyFavoriteMetrialBodyParams extends BodyParams {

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
     * @param format
     * @param page
     * @param psize
     */
    public MyFavoriteMetrialBodyParams(int format, int page, int psize) {

        // format follows the same codes as MyBuyMetrialBodyParams (0 means all). Page and psize
        // are copied without range checks, and the constructor sets every field, so none is left
        // at its default.
        this.format = format;
        this.page = page;
        this.psize = psize;

    }
}
