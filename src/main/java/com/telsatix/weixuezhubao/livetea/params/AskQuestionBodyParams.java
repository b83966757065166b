/*
 * Request body for fetching one page of questions for course cId, built by
 * LiveTeaLogic.getAskQuestion.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/getQuestion")
public class AskQuestionBodyParams extends BodyParams {

    public String cId;
    /**
     * page and psize come unchanged from the caller of getAskQuestion.
     */
    public int page;
    public int psize;

    public AskQuestionBodyParams(String cId, int page, int psize) {
        this.cId = cId;
        this.page = page;
        this.psize = psize;
    }
}
