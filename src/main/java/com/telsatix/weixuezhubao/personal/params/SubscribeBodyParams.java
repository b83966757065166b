/*
 * Request body for the subscribe endpoint, carrying a teacher id and an integer subtype; the
 * constructor sets both and checks neither value.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 信息推送的接口，包括关注方法
 */
@URL(host = "https://server.example/api", path = "subscribe")
public class SubscribeBodyParams extends BodyParams {

	public int teacherId;
	public int subtype;

	public SubscribeBodyParams(int teacherId, int subtype) {
		this.teacherId = teacherId;
		this.subtype = subtype;
	}

}
