/*
 * Adds no fields to BodyParams; its sole content is the @URL annotation targeting
 * signin/getSigninTaskInfo.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "signin/getSigninTaskInfo")
public class GetSignTaskInfoParams extends BodyParams{
	
}
