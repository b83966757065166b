/*
 * Request body for the createbuycreditsorder endpoint, carrying a product code, an amount, a
 * credits count and a product type.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.pay.enums.ProductType;

@URL(host = "https://api.app-backend.example/api", path = "createbuycreditsorder")
public class CreateOrderCreditsBodyParams extends BodyParams {
    public int productCode;
    /**
     * A float cannot hold most decimal fractions exactly, so 0.1f is stored as about 0.100000001.
     */
    public float amount;
    public int credits;
    public int type;


    public CreateOrderCreditsBodyParams(int productCode, float amount, int credits, ProductType productType) {
        this.productCode = productCode;
        this.amount = amount;
        this.credits = credits;
        // productType must not be null, or this line throws NullPointerException. Only its int
        // value is stored.
        this.type = productType.getValue();

    }
}
