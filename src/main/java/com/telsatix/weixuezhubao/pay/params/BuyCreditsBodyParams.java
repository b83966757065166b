/*
 * Request body for the buycredits endpoint, carrying an order number, a product type and a pay
 * type.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.pay.enums.ProductType;

@URL(host = "https://api.app-backend.example/api", path = "buycredits")
public class BuyCreditsBodyParams extends BodyParams {
    public String orderNumber;
    public int type;
    public String payType;

    public BuyCreditsBodyParams(String orderNumber, ProductType productType, String payType) {
        this.orderNumber = orderNumber;
        // productType must not be null, or this line throws NullPointerException. Only its int
        // value is kept, in type.
        this.type = productType.getValue();
        this.payType = payType;
    }
}
