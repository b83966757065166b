/*
 * Declares no fields and no explicit constructor, so the @URL annotation naming refreshrongtoken
 * is all it adds beyond BodyParams.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.course-service.example/api", path = "refreshrongtoken")
public class RefreshRongTokenBodyParams extends BodyParams {

}
