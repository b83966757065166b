/*
 * Read-only quota order with an order number, an amount, a member count and an order time. It is
 * Serializable, so it can be passed whole as an Intent extra. There are no setters.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

/**
 * A quota order from createMemberOrder; passed as the Serializable "quota"/"order" extra.
 */
public class Quota implements Serializable {

    private String orderNumber;
    private double amount;
    private int memberCount;
    private long orderTime;

    public String getOrderNumber() {
        return orderNumber;
    }

    public double getAmount() {
        return amount;
    }

    public int getMemberCount() {
        return memberCount;
    }

    public long getOrderTime() {
        return orderTime;
    }
}
