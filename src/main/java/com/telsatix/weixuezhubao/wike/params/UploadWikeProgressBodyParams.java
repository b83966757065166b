/*
 * Sends progress data for a course to uploadwcprogress by pairing the course id with a session id
 * and an integer start flag, all copied by the constructor without checks.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "uploadwcprogress")
public class UploadWikeProgressBodyParams extends BodyParams {
    public String cId;
    public String sessionId;
    public int startFlag;


    public UploadWikeProgressBodyParams(String cId, String sessionId, int startFlag) {
        this.cId = cId;
        this.sessionId = sessionId;
        this.startFlag = startFlag;
    }

}
