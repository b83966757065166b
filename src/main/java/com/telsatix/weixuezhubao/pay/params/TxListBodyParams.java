/*
 * Paged request body for the teacher/getTxList endpoint. The constructor stores page and psize
 * with no range checks.
 */
package com.telsatix.weixuezhubao.pay.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-backend.example/api", path = "teacher/getTxList")
public class TxListBodyParams extends BodyParams {
    public int page;
    public int psize;

    public TxListBodyParams(int page, int psize) {
        this.page = page;
        this.psize = psize;
    }
}
