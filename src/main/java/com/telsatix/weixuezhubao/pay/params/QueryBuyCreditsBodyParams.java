/*
 * Paged request body for the querybuycredits endpoint. Page and psize are stored unchecked, so
 * zero or negative values are sent unchanged.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "querybuycredits")
public class QueryBuyCreditsBodyParams extends BodyParams {
    public int page;
    public int psize;

    public QueryBuyCreditsBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }



}
