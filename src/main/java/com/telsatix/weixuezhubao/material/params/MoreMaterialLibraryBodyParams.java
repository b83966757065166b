package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.course.enums.CourseType;

/**
 * 获取更多资料库
 */
@URL(host = "https://api.learning-platform.example/api", path = "getmats")
public class MoreMaterialLibraryBodyParams extends BodyParams {

    /**
     * 课程类型: K12, Emba, Vocational, Language, Test, QualificationCert
     */

    public String type;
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
     * @param type
     * @param keyword
     * @param page
     * @param psize
     */
    public MoreMaterialLibraryBodyParams(CourseType type, String keyword, int page, int psize) {
        // Builds the same lowercased type string as MaterialLibraryBodyParams, with the same path
        // "getmats", so a changed enum name changes what is sent. A null type throws
        // NullPointerException.
        this.type = type.name().toLowerCase();
        this.keyword = keyword;
        this.page = page;
        // psize adds a page size to the getmats request; no bound is enforced, so zero or negative
        // values reach the server.
        this.psize = psize;
    }
}
