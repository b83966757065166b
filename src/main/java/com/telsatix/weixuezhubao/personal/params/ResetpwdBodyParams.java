/*
 * Holds a mobile number, a new password and a verification code for the resetpwd endpoint named by
 * @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="resetpwd")
public class ResetpwdBodyParams extends BodyParams {
	
	public String mobile;
	
	public String newpwd;
	
	public String verifyCode;

	/**
	 * The three Strings are stored as given, with no trimming or format check.
	 */
	public ResetpwdBodyParams(String mobile, String newpwd, String verifyCode) {
		this.mobile = mobile;
		this.newpwd = newpwd;
		this.verifyCode = verifyCode;
	}
	
}
