/*
 * Holds page and psize for the mySubscribeTopic endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "mySubscribeTopic")
public class MySubscribeParams extends BodyParams{
	
	public int page;
	
	public int psize;

	/**
	 * Both ints are stored as passed; nothing enforces positive values.
	 */
	public MySubscribeParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
}
