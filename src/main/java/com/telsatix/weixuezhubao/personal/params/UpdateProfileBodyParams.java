/*
 * Request body for the updateprofile endpoint carrying the whole editable profile: names, contact
 * details, location, id number, birthday, post and work unit. Every field is public and copied
 * straight from the constructor, except sex, which stores the integer from Gender.getValue()
 * instead of the enum itself.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.login.enums.Gender;

/**
 * 更新个人资料
 * nickname
 * realname
 * phoneNumber
 * email
 * province
 * city
 * sex
 * idnumber
 * birthday
 * post
 * workShopName 工作单位
 */
@URL(host = "https://server.example/api", path = "updateprofile")
public class UpdateProfileBodyParams extends BodyParams {

	public String nickname;
	public String realname;
	public String phoneNumber;
	public String email;
	public String province;
	public String city;
	public int sex;
	public String idnumber;
	public String birthday;
	public String post;
	public String workShopName;

	public UpdateProfileBodyParams(String nickname, String realname, String phoneNumber, String email, String province, String city, Gender gender, String idnumber, String birthday, String post, String workShopName) {
		this.nickname = nickname;
		this.realname = realname;
		this.phoneNumber = phoneNumber;
		this.email = email;
		this.province = province;
		this.city = city;
		// Calling getValue on a null gender throws NullPointerException, so callers must always
		// pass a Gender.
		this.sex = gender.getValue();
		this.idnumber = idnumber;
		this.birthday = birthday;
		this.post = post;
		this.workShopName = workShopName;
	}

}
