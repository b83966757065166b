/*
 * Request body for ignoring a question, built by LiveTeaLogic.ignore from the question id and an
 * int type.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/ignore")
public class IgnoreBodyParams extends BodyParams {

    public String qId;
    /**
     * An int here, unlike the String type in PrecentageBodyParams.
     */
    public int type;

    public IgnoreBodyParams(String qId, int type) {
        this.qId = qId;
        this.type = type;
    }
}
