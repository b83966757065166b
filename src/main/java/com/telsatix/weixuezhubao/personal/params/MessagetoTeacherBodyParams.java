/*
 * Holds a teacherId plus page, psize and subsize for the messagetoteacher endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="messagetoteacher")
public class MessagetoTeacherBodyParams extends BodyParams {
	
	public int teacherId;

	public int page;
	
	public int psize;
	
	public int subsize;

	/**
	 * Four ints are stored in argument order; swapping any two at a call site still compiles, so
	 * callers must keep the order.
	 */
	public MessagetoTeacherBodyParams(int teacherId, int page, int psize,
			int subsize) {
		this.teacherId = teacherId;
		this.page = page;
		this.psize = psize;
		this.subsize = subsize;
	}

}
