/*
 * Holds a teacherId with page and psize for the myfans endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="myfans")
public class MyFansBodyParams extends BodyParams {

	/**
	 * Declared long, unlike the int teacherId in the other classes here, so ids beyond the int
	 * range fit.
	 */
	public long teacherId;
	
	public int page;
	
	public int psize;

	public MyFansBodyParams(long teacherId, int page, int psize) {
		this.teacherId = teacherId;
		this.page = page;
		this.psize = psize;
	}
	
	
	
}
