/*
 * Gathers a trend type, text, image and thumbnail URL strings, a share URL and a busId for the
 * publishtrend endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="publishtrend")
public class PublishtRendBodyParams extends BodyParams {
	
	public int trendType;
	
	public String trendContent;
	
	/**
	 * Held as one String; unlike the message-id classes, this constructor joins nothing, so any
	 * list format comes from the caller.
	 */
	public String imageUrls;
	
	public String thumbImageUrls;
	
	public String shareUrl;
	
	public int busId;

	/**
	 * All six values are stored as passed, with no check.
	 */
	public PublishtRendBodyParams(int trendType, String trendContent,String imageUrls,String thumbImageUrls,String shareUrl,int busId) {
		this.trendType = trendType;
		this.trendContent = trendContent;
		this.imageUrls = imageUrls;
		this.thumbImageUrls = thumbImageUrls;
		this.shareUrl = shareUrl;
		this.busId = busId;
	}
	
}
