/*
 * Request body with one orgId field, tagged by its URL annotation with the stats/getcompulsorysrc
 * path; CompulsorySrcLogic.getCompulsorySrc sends it.
 */
package com.telsatix.weixuezhubao.home.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "stats/getcompulsorysrc")
public class CompulsorySrcBodyParams extends BodyParams {
    public String orgId;
    public CompulsorySrcBodyParams( String orgId) {
        this.orgId = orgId;
    }
}
