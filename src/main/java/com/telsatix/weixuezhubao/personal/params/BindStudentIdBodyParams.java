/*
 * Holds the phone number, student code and verification code passed to the bindstudentId endpoint
 * named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path="bindstudentId")
public class BindStudentIdBodyParams extends BodyParams {
	
	/** 手机号 */
	public String phoneNumber;
	
	/** 学号 */
	public String studentCode;
	
	/** 验证码 */
	public String verifyCode;

	/**
	 * Argument order matches field order; swapping phoneNumber and studentCode at a call site
	 * compiles silently, since all three are Strings.
	 */
	public BindStudentIdBodyParams(String phoneNumber, String studentCode,
			String verifyCode) {
		this.phoneNumber = phoneNumber;
		this.studentCode = studentCode;
		this.verifyCode = verifyCode;
	}

}
