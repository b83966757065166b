/*
 * Request body for one page of PrecentsBean records for course cId, built by
 * LiveTeaLogic.getMyPresents.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/getMyPresents")
public class MyPresentsBodyParams extends BodyParams {

    public String cId;
    /**
     * page and psize come unchanged from the caller.
     */
    public int page;
    public int psize;

    public MyPresentsBodyParams(String cId, int page, int psize) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
    }
}
