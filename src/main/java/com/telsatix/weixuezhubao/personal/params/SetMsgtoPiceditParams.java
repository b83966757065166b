/*
 * Request body for the msgtopicedit endpoint that sets message push options, carrying two
 * integers, type and status, copied unchanged by the constructor.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 设置消息推送
 * type
 * status
 */
@URL(host = "https://server.example/api", path = "msgtopicedit")
public class SetMsgtoPiceditParams extends BodyParams {

	public int type;
	public int status;

	public SetMsgtoPiceditParams(int type, int status) {
		this.type = type;
		this.status = status;
	}

}
