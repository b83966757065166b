/*
 * Pairs a msgId with reply text for the replysuggestion endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="replysuggestion")
public class MyFeedbackAskBodyParams extends BodyParams {
	
	public int msgId;
	
	public String content;

	/**
	 * Both values are kept as given; content is neither trimmed nor checked for null.
	 */
	public MyFeedbackAskBodyParams(int msgId, String content) {
		this.msgId = msgId;
		this.content = content;
	}
	
}
