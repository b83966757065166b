package com.telsatix.weixuezhubao.search.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取资料热门搜索词
 */
@URL(host = "https://server.example/api", path = "getmathotsearch")
public class HotMaterialSearchBodyParams extends BodyParams {
}
