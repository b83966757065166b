/*
 * Holds page and psize for the getCreditsHistory endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "getCreditsHistory")
public class CreditRecordParams extends BodyParams{
	
	public int page;

	public int psize;
	
	/**
	 * Both values are copied as passed, with no range check.
	 */
	public CreditRecordParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}

}
