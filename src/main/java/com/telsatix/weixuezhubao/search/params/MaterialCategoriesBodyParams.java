package com.telsatix.weixuezhubao.search.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取资料分类信息
 */
@URL(host = "https://server.example/api", path = "getmatcategories2")
public class MaterialCategoriesBodyParams extends BodyParams {
}
