package com.telsatix.weixuezhubao.search.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取课程分类信息
 */
@URL(host = "https://server.example/api", path = "getcategories2")
public class CourseCategoriesBodyParams extends BodyParams {
}
