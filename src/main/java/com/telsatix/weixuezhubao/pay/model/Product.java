/*
 * Read-only product carrying a list price, a promotion price, a credit count and bonus credits.
 * giveCredits is a double while credits is an int, so combining them needs a conversion.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

/**
 * A purchasable product from getproducts. productCode holds an integer as a string.
 */
public class Product implements Serializable {

    /**
     * Callers that need the code as a number must parse it, and parsing fails on non-numeric text.
     */
    private String productCode;
    private double price;
    private double promotionPrice;
    private int credits;
    private double giveCredits;
    private int hot;

    public String getProductCode() {
        return productCode;
    }

    public double getPrice() {
        return price;
    }

    public double getPromotionPrice() {
        return promotionPrice;
    }

    public int getCredits() {
        return credits;
    }

    public double getGiveCredits() {
        return giveCredits;
    }

    public int getHot() {
        return hot;
    }
}
