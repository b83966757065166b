/*
 * Holds page and psize for the signin/getMyIntegralRecord endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "signin/getMyIntegralRecord")
public class IntegralRecordParams extends BodyParams{
	public int page ;      //页数
	public int psize;     //页大小
	/**
	 * Copies both values unchanged; nothing enforces a positive page or size.
	 */
	public IntegralRecordParams(int page,int psize) {
		this.page = page;
		this.psize = psize;
	}
}
