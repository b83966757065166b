/*
 * Sends a busId string and a type code to the getmyreply endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "getmyreply")
public class GetMyreplyParams extends BodyParams{
	
	public String busId;
	
	public int type;

	/**
	 * Both values are stored as given; busId may be null or empty.
	 */
	public GetMyreplyParams(String busId, int type) {
		this.busId = busId;
		this.type = type;
	}
	
}
