/*
 * Holds one study record for the uploadstudyhistory path: course and mId strings, an int duration,
 * a Date studyTime and a sessionId.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

import java.util.Date;

@URL(host = "https://api.learning-platform.example/api", path = "uploadstudyhistory")
public class UploadStudyHistoryBodyParams extends BodyParams {

    public UploadStudyHistoryBodyParams(String cId, String mId, int duration, Date studyTime, String sessionId) {
        this.cId = cId;
        this.mId = mId;
        this.duration = duration;
        // Stores the caller's Date reference, not a copy, so later changes to that Date object are
        // seen through this field.
        this.studyTime = studyTime;
        this.sessionId = sessionId;
    }

    public String cId;
    public String mId;
    public int duration;
    public Date studyTime;
    public String sessionId;

}
