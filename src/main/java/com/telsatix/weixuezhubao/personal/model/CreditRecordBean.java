/*
 * Holds one credit change as read-only values; createTime is a raw long and credits stays text, so
 * nothing here does arithmetic on the amount.
 */
package com.telsatix.weixuezhubao.personal.model;

import java.io.Serializable;

/**
 * One credit change from getCreditsHistory. credits is text (shown as is, sign included).
 */
public class CreditRecordBean implements Serializable {

    private String content;
    private long createTime;
    private String credits;

    public String getContent() {
        return content;
    }

    public long getCreateTime() {
        return createTime;
    }

    public String getCredits() {
        return credits;
    }
}
