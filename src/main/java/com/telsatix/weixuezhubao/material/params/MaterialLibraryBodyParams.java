package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.course.enums.CourseType;

/**
 * 获取资料库
 */
@URL(host = "https://api.learning-platform.example/api", path = "getmats")
public class MaterialLibraryBodyParams extends BodyParams {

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
     * 提交参数的构造方法
     * @param type
     * @param keyword
     * @param page
     */
    public MaterialLibraryBodyParams(CourseType type, String keyword, int page) {
        // The enum name is lowercased before sending, so K12 becomes "k12" and QualificationCert
        // becomes "qualificationcert". A null type throws NullPointerException here, before any
        // request is built.
        this.type = type.name().toLowerCase();
        // Keyword and page are copied unchanged. An empty or null keyword and a zero or negative
        // page are not checked here.
        this.keyword = keyword;
        this.page = page;
    }
}
