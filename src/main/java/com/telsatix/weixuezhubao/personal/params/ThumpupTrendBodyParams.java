package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 点赞评论的接口
 * trendId 评论id
 * isTrend 是否是动态   是1  否0
 * busId 回看id
 * thumpUpType 点赞类型 评论1  直播2
 */
@URL(host = "https://server.example/api", path = "thumpuptrend")
public class ThumpupTrendBodyParams extends BodyParams {

	public int trendId;
	public int isTrend;
	public int busId;
	public int thumpUpType;

	/**
	 * Argument order (trendId, busId, isTrend, thumpUpType) differs from field order, so callers
	 * must pass busId second.
	 */
	public ThumpupTrendBodyParams(int trendId, int busId, int isTrend, int thumpUpType ) {
		this.trendId = trendId;
		this.isTrend = isTrend;
		this.busId = busId;
		this.thumpUpType = thumpUpType;
	}

}
