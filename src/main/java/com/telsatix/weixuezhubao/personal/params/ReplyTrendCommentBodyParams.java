/*
 * Addresses a reply under a trend comment by trendId, commentId and replyId, with text and a
 * replyType code, for the replytrendcomment endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="replytrendcomment")
public class ReplyTrendCommentBodyParams extends BodyParams {
	
	/** 动态id */
	public int trendId;
	
	/** 评论id */
	public int commentId;
	
	/** 恢复的回复id */
	public int replyId;
	
	/** 回复内容 */
	public String content;
	
	/** 回复类型 */
	public int replyType;

	/**
	 * All five values are copied unchanged; the three leading ints share a type, so the compiler
	 * does not check their order at call sites.
	 */
	public ReplyTrendCommentBodyParams(int trendId, int commentId, int replyId,
			String content, int replyType) {
		this.trendId = trendId;
		this.commentId = commentId;
		this.replyId = replyId;
		this.content = content;
		this.replyType = replyType;
	}
	
}
