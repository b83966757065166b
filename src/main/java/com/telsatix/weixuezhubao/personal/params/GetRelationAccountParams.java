/*
 * Declares no fields; only its @URL annotation, pointing at getrelationaccount, sets it apart from
 * BodyParams.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "getrelationaccount")
public class GetRelationAccountParams extends BodyParams{
	
	//获取关联账户信息
}
