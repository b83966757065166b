/*
 * Carries no data, so only its @URL annotation matters; the explicit no-argument constructor is
 * the same as the default one.
 */
package com.telsatix.weixuezhubao.login.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "common/getpublickey"; no fields.
 */
@URL(host = "https://api.example/api", path = "common/getpublickey")
public class PublicKeyBodyParams extends BodyParams {

    public PublicKeyBodyParams() {
    }
}
