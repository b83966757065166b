/*
 * Carries no fields, so the noticehomepage path in its @URL annotation is the only thing that sets
 * it apart.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="noticehomepage")
public class NoticeBodyParams extends BodyParams {
	
}
