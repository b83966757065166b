/*
 * The @URL annotation ties the login path to the two public fields that make up the body; the
 * password field is named pwd, not password.
 */
package com.telsatix.weixuezhubao.login.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "login": account and password as typed.
 */
@URL(host = "https://api.example/api", path = "login")
public class LoginBodyParams extends BodyParams {

    public String account;
    public String pwd;

    public LoginBodyParams(String account, String pwd) {
        this.account = account;
        this.pwd = pwd;
    }
}
