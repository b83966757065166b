/*
 * Carries the body of a playback-progress upload for the endpoint named in the @URL annotation;
 * the constructor fills every field, but its argument order (startFlag, timeAt, sessionId, mId,
 * cId) differs from the field order.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 视频、音频播放进度
 */
@URL(host = "https://api.course-service.example/api" , path = "uploadprogress")
@Deprecated
public class UploadprogressBodyParams extends BodyParams {
	public int cId;      //课程ID
	public int mId;    //视频、音频的ID
	public int startFlag;
	public long  timeAt;    //播放的时间点(秒)
	public String sessionId;

	public UploadprogressBodyParams(int startFlag , long timeAt , String sessionId , int mId , int cId) {
		this.startFlag = startFlag;
		this.timeAt = timeAt;
		this.sessionId = sessionId;
		this.mId = mId;
		this.cId = cId;
	}
}
