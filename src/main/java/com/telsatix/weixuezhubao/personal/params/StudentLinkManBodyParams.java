/*
 * Request body for the stats/getstudents endpoint that fetches every student of an organization,
 * whose id is kept as a String.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取机构所有学员
 * orgId
 */
@URL(host = "https://server.example/api", path = "stats/getstudents")
public class StudentLinkManBodyParams extends BodyParams {

	public String orgId;

	public StudentLinkManBodyParams(String orgId) {
		this.orgId = orgId;
	}

}
