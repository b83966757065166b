package com.telsatix.weixuezhubao.search.model;

import java.util.List;

/**
 * 分类信息
 */
public class Category {
    /**
     * 图标url
     */
    public String iconUrl;
    /**
     * 分类名称
     */
    public String categoryName;
    /**
     * 分类id
     */
    public String categoryId;

    /**
     * 子分类列表
     */
    public List<Category> subCategories;
}
