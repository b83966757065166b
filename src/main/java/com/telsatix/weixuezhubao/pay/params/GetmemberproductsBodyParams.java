/*
 * Request body with no fields of its own for the getmemberproducts endpoint. Anything it sends
 * comes from BodyParams.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "getmemberproducts")
public class GetmemberproductsBodyParams extends BodyParams {
}
