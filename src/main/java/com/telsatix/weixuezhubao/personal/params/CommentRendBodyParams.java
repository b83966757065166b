/*
 * Pairs a trendId with comment text for the commenttrend endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path = "commenttrend")
public class CommentRendBodyParams extends BodyParams {
	
	public int trendId;
	
	public String content;

	/**
	 * trendId and content are kept as given; content is not trimmed or checked for null or empty.
	 */
	public CommentRendBodyParams(int trendId, String content) {
		this.trendId = trendId;
		this.content = content;
	}

}
