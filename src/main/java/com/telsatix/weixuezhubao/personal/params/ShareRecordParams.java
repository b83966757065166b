/*
 * Request body for the distribut/sharerecord endpoint listing share records, with page and psize
 * paging values passed straight through by the constructor.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 分享记录
 * page
 * psize
 */
@URL(host = "https://server.example/api", path = "distribut/sharerecord")
public class ShareRecordParams extends BodyParams {

	public int page;
	public int psize;

	public ShareRecordParams(int page, int psize) {
		this.page = page;
		this.psize = psize;
	}

}
