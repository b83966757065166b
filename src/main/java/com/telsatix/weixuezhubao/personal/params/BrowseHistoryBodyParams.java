/*
 * Holds paging values, page and psize, for the coursebrowserhistory endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="coursebrowserhistory")
public class BrowseHistoryBodyParams extends BodyParams {

	public int page;
	
	public int psize;

	/**
	 * Stores both ints as passed; nothing limits them to positive values.
	 */
	public BrowseHistoryBodyParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}
	
}
