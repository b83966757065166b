/*
 * Sends cId, duration and sessionId to liveuploadstudyhistory, all as Strings. A numeric duration
 * must therefore be turned into text before it is passed in.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "liveuploadstudyhistory")
public class LiveUploadHistoryBodyParams extends BodyParams {
    public LiveUploadHistoryBodyParams(String cId, String duration, String sessionId ){
        this.cId = cId;
        this.duration = duration;
        this.sessionId = sessionId;
    }

    public String cId;
    public String duration;
    public String sessionId;
}
