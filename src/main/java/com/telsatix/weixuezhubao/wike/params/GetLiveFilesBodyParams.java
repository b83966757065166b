/*
 * Queries live/getFiles for one course using an integer type plus page and psize. The constructor
 * copies all four arguments in declaration order, with no checks or defaults.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "live/getFiles")
public class GetLiveFilesBodyParams extends BodyParams {
    public String cId;
    public int type;
    public int page;
    public int psize;

    public GetLiveFilesBodyParams(String cId, int type, int page, int psize) {
        this.cId = cId;
        this.type = type;
        this.page = page;
        this.psize = psize;
    }

}
