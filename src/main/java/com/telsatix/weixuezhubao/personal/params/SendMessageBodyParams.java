/*
 * Holds two id strings, rorgIds and rIds, and the message content for the sendmsg endpoint named
 * by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="sendmsg")
public class SendMessageBodyParams extends BodyParams {
	
	public String rorgIds;
	
	public String rIds;
	
	public String content;

	/**
	 * Unlike the message-id classes, this constructor joins nothing: both id strings are stored as
	 * the caller formatted them.
	 */
	public SendMessageBodyParams(String rorgIds, String rIds, String content) {
		this.rorgIds = rorgIds;
		this.rIds = rIds;
		this.content = content;
	}
	
	
}
