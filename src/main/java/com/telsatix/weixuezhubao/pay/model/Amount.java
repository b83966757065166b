/*
 * Holds a product's code, price and discount, and derives xueBi from price times discount each
 * time the price is set, so setDiscount must be called before setPrice to affect xueBi.
 */
package com.telsatix.weixuezhubao.pay.model;

import java.io.Serializable;

public class Amount implements Serializable {

    private int productCode;

    public int getProductCode() {
        return productCode;
    }

    public void setProductCode(int productCode) {
        this.productCode = productCode;
    }

    private int price;
    private float discount = 1.f;
    private int xueBi;

    public int getXueBi() {
        return xueBi;
    }

    public int getPrice() {
        return price;
    }

    public void setPrice(int price) {
        this.price = price;
        // The cast truncates toward zero: price 99 with discount 0.85f gives 84.15, stored as 84.
        // Discount defaults to 1, so without setDiscount xueBi equals price.
        this.xueBi = (int) (price * discount);
    }

    public float getDiscount() {
        return discount;
    }

    public void setDiscount(float discount) {
        this.discount = discount;
    }
}
