/*
 * Mutable row model for a payment method, holding an int icon and two display texts, title and
 * desc. All values are set after construction through the setters, and until then they stay 0 or
 * null.
 */
package com.telsatix.weixuezhubao.pay.model;

/**
 * One payment method row built from the payment_* arrays in PaymentActivity.
 */
public class Payment {

    private int icon;
    private String title;
    private String desc;

    public int getIcon() {
        return icon;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }
}
