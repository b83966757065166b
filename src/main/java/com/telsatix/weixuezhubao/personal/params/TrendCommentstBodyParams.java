/*
 * Request body for the trendcomments endpoint fetching more sub-comments of one comment: trendId
 * picks the comment, page and psize page the results, and subsize is a further integer sent as is.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取评论更多子评论的接口
 * trendId
 * page
 * psize
 * subsize
 */
@URL(host = "https://server.example/api", path = "trendcomments")
public class TrendCommentstBodyParams extends BodyParams {

	public int trendId;
	public int page;
	public int psize;
	public int subsize;

	public TrendCommentstBodyParams(int trendId, int page, int psize, int subsize) {
		this.trendId = trendId;
		this.page = page;
		this.psize = psize;
		this.subsize = subsize;
	}

}
