/*
 * Identifies a comment by trendId and commentId and adds paging values for the getcommentreply
 * endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="getcommentreply")
public class CommentReplyBodyParams extends BodyParams {
	
	public int trendId;
	
	public int commentId;
	
	public int page;
	
	public int psize;

	public CommentReplyBodyParams(int trendId, int commentId, int page,
			int psize) {
		// The explicit super() call does the same as the implicit one the other constructors rely
		// on; the fields are then copied as given.
		super();
		this.trendId = trendId;
		this.commentId = commentId;
		this.page = page;
		this.psize = psize;
	}
	
}
