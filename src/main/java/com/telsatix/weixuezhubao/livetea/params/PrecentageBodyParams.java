/*
 * Request body for the single PrecentageBean of course cId, built by LiveTeaLogic.getPrecentage.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/getPrecentage")
public class PrecentageBodyParams extends BodyParams {

    public String cId;
    /**
     * A String, unlike the int type fields in IgnoreBodyParams and UpLoadMaterialBodyParams.
     */
    public String type;

    public PrecentageBodyParams(String cId, String type) {
        this.cId = cId;
        this.type = type;
    }
}
