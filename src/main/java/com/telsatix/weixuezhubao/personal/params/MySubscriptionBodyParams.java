/*
 * Holds page and psize for the mysubscription endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="mysubscription")
public class MySubscriptionBodyParams extends BodyParams {
	
	
	public int page;
	
	public int psize;

	/**
	 * Both ints are stored unchanged; zero or negative values are not rejected.
	 */
	public MySubscriptionBodyParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
	
	
	
}
