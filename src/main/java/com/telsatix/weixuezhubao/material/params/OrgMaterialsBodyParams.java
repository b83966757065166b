package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取机构资料
 * 1)keyword是资料名称或描述中所含的关键词
 * 2）categoryId: category id
 * 3) industry
 *  - “K12” = 17,
 *  - “职教” = 24,
 *  - “教师” = 25
 *  - “职业” = 34
 *  - “少儿” = 33
 *  - “考研” = 36
 *  - “托福雅思” = 37
 *  - “本科” = 39
 *  - “成人学历” = 38
 *  - “招聘招商” = 40
 *  - “外语” = 42
 *  - “留学” = 44
 *  - “资格认证” = 45,
 *  - “教育信息化” = 46
 *  - “企业考试” = 47
 * 4）object
 *  - “初中” = 2;
 *  - “高中” = 3;
 *  - “小学” = 4;
 *  - “中职” = 5;
 *  - “高职” = 6;
 *  - “学前” = 7;
 *  - “教育” = 8;
 *  - “本科” = 9;
 *  - “专科” = 10;
 *  - “其他” = 11;
 * 5）format
 *  - “PDF" = 1;
 *  - “Word” = 2;
 *  - “PPT” = 3;
 *  - “Image” = 4;
 *  - “Video” = 5;
 * 6）orderby(排序依据，默认为0)
 *  – 1. 下载量；
 *  – 2. 收藏量；
 * 7）desc(排序方式，默认为1),
 *  – 1. 降序；
 *  – 2. 升序；
 *
 */
@URL(host = "https://api.learning-platform.example/api", path = "getorgmats")
public class OrgMaterialsBodyParams extends BodyParams {

    /**
     * keyword是资料名称或描述中所含的关键词
     */
    public String keyword;

    /**
     * category id
     */
    public String categoryId;

    /**
     * industry
     */
    public int industry;

    /**
     * object
     */
    public int object;

    /**
     * format
     */
    public int format;

    /**
     * 排序依据，默认为0)
     * – 1. 下载量；
     * – 2. 收藏量；
     */
    public int orderby;
    /**
     * 排序方式，默认为1),
     * – 1. 降序；
     * – 2. 升序；
     */
    public int desc;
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
     * @param keyword
     * @param categoryId
     * @param industry
     * @param object
     * @param format
     * @param orderby
     * @param desc
     * @param page
     * @param psize
     */
    public OrgMaterialsBodyParams(String keyword, String categoryId, int industry, int object, int format, int orderby, int desc, int page, int psize) {
        // The keyword and categoryId references are stored as given, so null is possible. The int
        // fields cannot be left unset: industry and object must be one of the listed codes
        // (industry 17 is K12, object 4 is 小学) or whatever value the caller passes. The comments
        // give orderby a default of 0 but list only 1 and 2, and they give desc 1 for descending
        // and 2 for ascending. This differs from MyBuyMetrialBodyParams, where desc 0 means
        // ascending, so do not reuse values across classes.
        this.keyword = keyword;
        this.categoryId = categoryId;
        this.industry = industry;
        this.object = object;
        this.format = format;
        this.orderby = orderby;
        this.desc = desc;
        this.page = page;
        this.psize = psize;
    }
}
