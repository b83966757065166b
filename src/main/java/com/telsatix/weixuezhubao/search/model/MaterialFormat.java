package com.telsatix.weixuezhubao.search.model;

/**
 * 素材格式信息
 */
public class MaterialFormat {
    /**
     * 格式code
     */
    public String formatCode;
    /**
     * 格式名称
     */
    public String formatName;
}
