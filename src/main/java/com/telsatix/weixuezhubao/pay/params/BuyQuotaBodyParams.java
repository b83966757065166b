/*
 * Request body for the createMemberOrder endpoint, holding a product code and a count as given.
 * There is no range check, so a zero or negative count is sent unchanged.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "createMemberOrder")
public class BuyQuotaBodyParams extends BodyParams {
    public int productCode;
    public int count;

    public BuyQuotaBodyParams(int productCode, int count) {
        this.productCode = productCode;
        this.count = count;
    }
}
