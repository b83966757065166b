/*
 * Empty body tied to the logout path by @URL; the explicit no-argument constructor adds nothing to
 * the default one.
 */
package com.telsatix.weixuezhubao.login.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "logout"; the token header says who.
 */
@URL(host = "https://api.example/api", path = "logout")
public class LogoutBodyParams extends BodyParams {

    public LogoutBodyParams() {
    }
}
