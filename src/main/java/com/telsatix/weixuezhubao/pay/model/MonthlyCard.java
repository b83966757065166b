/*
 * Read-only membership product with an id, a name, a description, a member type, a hot value and
 * two prices. The values are fixed once the object is filled, because there are no setters.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

/**
 * A membership product from getmemberproducts. memberType 1 is monthly and 2 yearly; price is shown
 * as text as it comes, firstPrice (0 when none) is the first-period price.
 */
public class MonthlyCard implements Serializable {

    private int productId;
    private String productName;
    private String productDescription;
    private int memberType;
    private int hot;
    /**
     * Kept as a string so it can be displayed without number formatting, unlike firstPrice, which
     * is a double.
     */
    private String price;
    /**
     * A value of 0 means there is no first-period price.
     */
    private double firstPrice;

    public int getProductId() {
        return productId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public int getMemberType() {
        return memberType;
    }

    public int getHot() {
        return hot;
    }

    public String getPrice() {
        return price;
    }

    public double getFirstPrice() {
        return firstPrice;
    }
}
