/*
 * Holds page and psize for the distribut/cashrecord endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "distribut/cashrecord")
public class CashRecordParams extends BodyParams{
	
	public int page;
	
	public int psize;

	/**
	 * Both values are copied as passed, without range checks.
	 */
	public CashRecordParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
	
}
