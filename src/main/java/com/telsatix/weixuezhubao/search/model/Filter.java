package com.telsatix.weixuezhubao.search.model;

import java.util.List;

/**
 * 过滤器
 */
public class Filter {

    /**
     * 分类信息列表
     */
    public List<Category> categories;

}
