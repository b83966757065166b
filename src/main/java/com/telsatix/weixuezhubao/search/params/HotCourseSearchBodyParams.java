package com.telsatix.weixuezhubao.search.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取课程热门搜索词
 */
@URL(host = "https://server.example/api", path = "getcourceshotsearch")
public class HotCourseSearchBodyParams extends BodyParams {
}
