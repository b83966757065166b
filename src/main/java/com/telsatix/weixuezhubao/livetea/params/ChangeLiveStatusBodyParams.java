/*
 * Request body for changing a course's live status, built by LiveTeaLogic.changeLiveStatus with
 * the course id and a status string.
 */
package com.telsatix.weixuezhubao.livetea.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.host.example/api", path = "live/changLiveStatus")
public class ChangeLiveStatusBodyParams extends BodyParams {

    public String cId;
    /**
     * Stored as a String with no check on its value.
     */
    public String liveStatus;

    public ChangeLiveStatusBodyParams(String cId, String liveStatus) {
        this.cId = cId;
        this.liveStatus = liveStatus;
    }
}
