/*
 * Plain holder pairing a filter condition's code with its display name, both set once by the
 * constructor.
 */
package com.telsatix.weixuezhubao.search.model;

/**
 * 筛选条件信息
 */
public class Condition {
    /**
     * 条件code
     */
    public String code;
    /**
     * 条件名称
     */
    public String name;

    public Condition(String code, String name) {
        this.code = code;
        this.name = name;
    }
}
