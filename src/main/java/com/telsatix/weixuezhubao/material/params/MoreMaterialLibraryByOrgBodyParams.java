/*
 * Holds a keyword and paging values for the orgarea/getmats path. Unlike the other getmats bodies
 * in this package, it has no course type field.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取更多资料库by机构
 */
@URL(host = "https://api.learning-platform.example/api", path = "orgarea/getmats")
public class MoreMaterialLibraryByOrgBodyParams extends BodyParams {

    /**
     * 关键字
     */
    public String keyword;
    /**
     * 请求页数
     */
    public int page;
    /**
     * 请求条数
     */
    public int psize;

    /**
     * 提交参数的构造方法
     *
     * @param keyword
     * @param page
     * @param psize
     */
    public MoreMaterialLibraryByOrgBodyParams(String keyword, int page, int psize) {
        // keyword is kept as passed, so null or empty is not replaced.
        this.keyword = keyword;
        // page and psize are not range-checked, so zero or negative values are stored as they are.
        this.page = page;
        this.psize = psize;
    }
}
