/*
 * Request body for listing one page of a course's files, built by LiveTeaLogic.getFiles from
 * course id, int type, page and page size.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/getFiles")
public class UpLoadMaterialBodyParams extends BodyParams {

    public String cId;
    public int type;
    /**
     * page and psize come unchanged from the caller of getFiles.
     */
    public int page;
    public int psize;

    public UpLoadMaterialBodyParams(String cId, int type, int page, int psize) {
        this.cId = cId;
        this.type = type;
        this.page = page;
        this.psize = psize;
    }
}
