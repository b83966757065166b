/*
 * Order data with getters, a setter for amount and a local selection flag. It is Serializable, so
 * the whole object can travel in an Intent extra. status and orderTime are public in addition to
 * their getters, so they can be read or written without the accessors.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

/**
 * An order as createbuycreditsorder, createbuymemberorder and querybuycredits return it. Passed
 * as the Serializable "order" extra. status 1 is unpaid; status and orderTime are read directly
 * by HistoryRecordAdapter. selected is local list state.
 */
public class Order implements Serializable {

    private String orderNumber;
    private String productName;
    private String productDesc;
    private double amount;
    private double price;
    private int credits;
    public int status;
    public long orderTime;
    private boolean selected;

    public String getOrderNumber() {
        return orderNumber;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDesc() {
        return productDesc;
    }

    public double getAmount() {
        return amount;
    }

    /**
     * amount is the only response value with a setter, so it can be changed after the order has
     * been received.
     */
    public void setAmount(double amount) {
        this.amount = amount;
    }

    public double getPrice() {
        return price;
    }

    public int getCredits() {
        return credits;
    }

    public int getStatus() {
        return status;
    }

    public long getOrderTime() {
        return orderTime;
    }

    public boolean isSelected() {
        return selected;
    }

    /**
     * Toggled by list code to mark a row; it is not taken from a response value.
     */
    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
