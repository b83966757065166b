/*
 * Holds paging values plus subPsize and a type code for the getmyremark endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "getmyremark")
public class GetMyremarkParams extends BodyParams{
	
	public int page;
	
	public int psize;
	
	public int subPsize;
	
	public int type;

	/**
	 * Four ints are copied in argument order; since all share a type, swapping psize and subPsize
	 * at a call site compiles unnoticed.
	 */
	public GetMyremarkParams(int page, int psize, int subPsize,int type) {
		this.page = page;
		this.psize = psize;
		this.subPsize = subPsize;
		this.type = type;
	}
}
