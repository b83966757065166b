/*
 * Read-only pair of an int id and content text; neither field has a setter.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * A quick-comment template.
 */
public class LiveBaseRemark {
    private int id;
    private String content;

    public int getId() {
        return id;
    }

    public String getContent() {
        return content;
    }
}
