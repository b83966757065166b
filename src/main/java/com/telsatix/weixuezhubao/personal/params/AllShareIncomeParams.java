/*
 * Holds the page number and page size sent to the distribut/allshareincome endpoint named by the
 * @URL annotation.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "distribut/allshareincome")
public class AllShareIncomeParams extends BodyParams{
	
	public int page;
	
	public int psize;

	/**
	 * Both values are kept as passed, with no range check.
	 */
	public AllShareIncomeParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
	
}
