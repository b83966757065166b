/*
 * Request body for answering a question: LiveTeaLogic.andAnswer fills qId and content, then sends
 * it through ProgressRequest to the endpoint named by its URL annotation.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/andAnswer")
public class AndAnswerBodyParams extends BodyParams {

    public String qId;
    public String content;

    public AndAnswerBodyParams(String qId, String content) {
        this.qId = qId;
        this.content = content;
    }
}
