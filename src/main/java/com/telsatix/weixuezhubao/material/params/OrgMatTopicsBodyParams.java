/*
 * Carries the page and page size for the getorgmattopics path declared in @URL.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取机构资料专题
 */
@URL(host = "https://api.learning-platform.example/api", path = "getorgmattopics")
public class OrgMatTopicsBodyParams extends BodyParams {

    /**
     * 当前页
     */
    public Integer page = null;
    /**
     * 每页的数据数量
     */
    public Integer psize = null;

    /**
     * 提交参数的构造方法
     *
     * @param page
     * @param psize
     */
    public OrgMatTopicsBodyParams(int page, int psize) {
        // The int arguments are autoboxed into the Integer fields, so after construction neither
        // field is null despite its null initializer.
        this.page = page;
        this.psize = psize;
    }
}
