/*
 * Request body for sending a private message to one receiver, holding the receiver id, the message
 * text and an integer reply flag, all set once by the constructor.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 发送私聊消息
 * recieverId
 * content
 * isreply
 */
@URL(host = "https://server.example/api", path = "sendpersonalmessage")
public class SendPersonalMessageBodyParams extends BodyParams {

	public int recieverId;
	public String content;
	public int isreply;

	public SendPersonalMessageBodyParams(int recieverId, String content, int isreply) {
		this.recieverId = recieverId;
		this.content = content;
		this.isreply = isreply;
	}

}
