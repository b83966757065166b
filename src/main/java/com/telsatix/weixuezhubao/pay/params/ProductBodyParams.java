/*
 * Request body for the getproducts endpoint that sends a product type as its int value rather than
 * as the enum.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.pay.enums.ProductType;

@URL(host = "https://api.app-backend.example/api", path = "getproducts")
public class ProductBodyParams extends BodyParams {
    public int productType;

    public ProductBodyParams(ProductType productType) {
        // A null productType throws NullPointerException here, before the request can be built.
        this.productType = productType.getValue();
    }
}
