/*
 * Names a comment by trendId and commentId for the deletetrendcomment endpoint given in @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="deletetrendcomment")
public class DeletetRendCommentBodyParams extends BodyParams {
	
	public int trendId;
	
	public int commentId;

	/**
	 * Both ids share the int type, so callers must keep the order trendId then commentId
	 * themselves.
	 */
	public DeletetRendCommentBodyParams(int trendId, int commentId) {
		this.trendId = trendId;
		this.commentId = commentId;
	}
	
}
