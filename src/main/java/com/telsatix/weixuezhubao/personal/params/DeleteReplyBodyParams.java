/*
 * Names a reply by trendId and replyId for the deletetrendreply endpoint given in the @URL
 * annotation.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="deletetrendreply")
public class DeleteReplyBodyParams extends BodyParams {
	
	public int trendId;
	
	public int replyId;

	/**
	 * Both ints are stored in argument order; swapping them at a call site still compiles.
	 */
	public DeleteReplyBodyParams(int trendId, int replyId) {
		this.trendId = trendId;
		this.replyId = replyId;
	}
}
