/*
 * Request body holding only the course id, built by LiveTeaLogic.finishweicourse.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "finishweicourse")
public class FinishweicourseBodyParams extends BodyParams {

    public String cId;

    public FinishweicourseBodyParams(String cId) {
        this.cId = cId;
    }
}
