/*
 * Request body for the teacherinfo endpoint, naming by integer id the teacher whose information is
 * fetched.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取名师信息
 * teacherId
 */
@URL(host = "https://server.example/api", path = "teacherinfo")
public class TeacherInfoBodyParams extends BodyParams {

	public int teacherId;

	public TeacherInfoBodyParams(int teacherId) {
		this.teacherId = teacherId;
	}

}
