/*
 * Holds page, psize and a type code for the getmsgs endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="getmsgs")
public class MessageListBodyParams extends BodyParams {

	public int page;
	
	public int psize;
	
	public int type;;

	/**
	 * Three ints are copied in argument order, so callers must keep page, psize and type in that
	 * sequence.
	 */
	public MessageListBodyParams(int page, int psize, int type) {
		this.page = page;
		this.psize = psize;
		this.type = type;
	}
	
}
