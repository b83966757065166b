/*
 * Request body for the updateteacherinfo endpoint that saves a teacher's introduction, sent as the
 * single detailInfo text field.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 保存名师简介
 * detailInfo
 */
@URL(host = "https://server.example/api", path = "updateteacherinfo")
public class UpdateTeacherInfoBodyParams extends BodyParams {

	public String detailInfo;

	public UpdateTeacherInfoBodyParams(String detailInfo) {
		this.detailInfo = detailInfo;
	}

}
