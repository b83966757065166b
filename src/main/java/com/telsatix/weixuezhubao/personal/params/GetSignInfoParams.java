/*
 * Carries no values of its own; the @URL annotation naming signin/newsignin is all it adds to
 * BodyParams.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "signin/newsignin")
public class GetSignInfoParams extends BodyParams{
	//无参
}
