/*
 * Collects an orgId, province, city, keyword and an orgRange code for the
 * stats/getsuborganizations endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="stats/getsuborganizations")
public class OrgLinkManBodyParams extends BodyParams{
	
	public String orgId;
	
	public String province;
	
	public String city;
	
	public String keyword;
		
	public int orgRange;

	/**
	 * The four Strings are stored as given, so null or empty values reach the request unchanged;
	 * the compiler cannot tell them apart, so callers must keep their order.
	 */
	public OrgLinkManBodyParams(String orgId, String province, String city,
			String keyword, int orgRange) {
		this.orgId = orgId;
		this.province = province;
		this.city = city;
		this.keyword = keyword;
		this.orgRange = orgRange;
	}
	
}
