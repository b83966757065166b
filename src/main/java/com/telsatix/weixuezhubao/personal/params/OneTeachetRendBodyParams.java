/*
 * Holds teacherId, page, psize and subsize for the oneteachetrend endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="oneteachetrend")
public class OneTeachetRendBodyParams extends BodyParams {
	
	public int teacherId;
	
	public int page;
	
	public int psize;
	
	public int subsize;

	public OneTeachetRendBodyParams(int teacherId, int page, int psize,
			int subsize) {
		this.teacherId = teacherId;
		this.page = page;
		this.psize = psize;
		this.subsize = subsize;
	}
	
}
