/*
 * Request body for the submitsuggestion endpoint, holding the feedback text in msg and the
 * sender's contact details in contactInfo, both stored exactly as given.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 提交使用反馈
 * msg
 * contactInfo
 */
@URL(host = "https://server.example/api", path = "submitsuggestion")
public class SubmitFeedbackBodyParams extends BodyParams {

	public String msg;
	public String contactInfo;

	public SubmitFeedbackBodyParams(String msg, String contactInfo) {
		this.msg = msg;
		this.contactInfo = contactInfo;
	}

}
