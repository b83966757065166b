/*
 * Holds page and psize for the mynewsuggestions endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="mynewsuggestions")
public class MyFeedbackBodyParams extends BodyParams {
	
	public int page;
	
	public int psize;

	/**
	 * Copies both values unchanged, with no range check.
	 */
	public MyFeedbackBodyParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
	
}
