/*
 * Request body for the createbuymemberorder endpoint. Its only own field is a product id, which
 * the constructor sets without validation.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host ="https://api.app-backend.example/api" ,path = "createbuymemberorder")
public class CreateBuymemBerorderBodyParams extends BodyParams {
    public int  productId;

    public CreateBuymemBerorderBodyParams( int productId){
        this.productId=productId;
    }
}
