/*
 * Adds no fields of its own; only its @URL path, getbaseremark, sets it apart.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "getbaseremark")
public class GetBaseRemarksBodyParams extends BodyParams {
}
