/*
 * Request body for reordering files, built by LiveTeaLogic.tuningSequnce; it carries only fileId,
 * with no target position.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/tuningSequnce")
public class TuningSequnceBodyParams extends BodyParams {

    public String fileId;

    public TuningSequnceBodyParams(String fileId) {
        this.fileId = fileId;
    }
}
