/*
 * Collects eight values for the bindaccount endpoint named by @URL: a loginType code, several
 * identifier and profile strings, and account, pwd and verifyCode.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api", path = "bindaccount")
public class BindAccountParams extends BodyParams{
	
	public int loginType;
	
	public String usid;
	
	public String unionid;
	
	public String nickname;
	
	public String faceurl;
	
	public String account;
	
	public String pwd;
	
	public String verifyCode;

	/**
	 * All eight arguments are stored exactly as given; no field is checked, so null or empty
	 * strings reach the request unchanged.
	 */
	public BindAccountParams(int loginType, String usid, String unionid,
			String nickname, String faceurl, String account, String pwd,String verifyCode) {
		this.loginType = loginType;
		this.usid = usid;
		this.unionid = unionid;
		this.nickname = nickname;
		this.faceurl = faceurl;
		this.account = account;
		this.pwd = pwd;
		this.verifyCode = verifyCode;
	}
	
}
