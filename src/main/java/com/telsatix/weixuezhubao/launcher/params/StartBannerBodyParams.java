/*
 * Request for the start banner; it adds no fields, so only its URL annotation sets the endpoint.
 */
package com.telsatix.weixuezhubao.launcher.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-service.example/api", path = "common/getStartBanner")
public class StartBannerBodyParams extends BodyParams {
}
