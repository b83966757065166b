/*
 * Request body for the changepwd endpoint, holding the current password in pwd and the replacement
 * in newpwd as plain String fields.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 修改密码
 * pwd
 * newpwd
 */
@URL(host = "https://server.example/api", path = "changepwd")
public class UpdatePasswordBodyParams extends BodyParams {

	public String pwd;
	public String newpwd;

	public UpdatePasswordBodyParams(String pwd, String newpwd) {
		this.pwd = pwd;
		this.newpwd = newpwd;
	}

}
