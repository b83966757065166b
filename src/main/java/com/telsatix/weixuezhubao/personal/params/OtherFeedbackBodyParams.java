/*
 * Holds page and psize for the gethotsuggestions endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="gethotsuggestions")
public class OtherFeedbackBodyParams extends BodyParams {
	
	public int page;
	
	public int psize;

	/**
	 * Both values are copied unchanged, without any check.
	 */
	public OtherFeedbackBodyParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
	
}
