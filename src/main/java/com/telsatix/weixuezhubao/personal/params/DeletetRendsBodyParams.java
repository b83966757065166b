/*
 * Carries one trendId for the deletetrends endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="deletetrends")
public class DeletetRendsBodyParams extends BodyParams {
	
	public int trendId;

	/**
	 * The id is stored as passed; no check rejects zero or negative values.
	 */
	public DeletetRendsBodyParams(int trendId) {
		this.trendId = trendId;
	}

}
