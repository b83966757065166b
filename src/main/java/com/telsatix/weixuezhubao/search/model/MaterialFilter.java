package com.telsatix.weixuezhubao.search.model;

import java.util.List;

/**
 * 资料筛选器
 */
public class MaterialFilter extends Filter {
    /**
     * 资料格式
     */
    public List<MaterialFormat> format;
}
