/*
 * Carries a single int, cId, for the validCourse endpoint named by @URL.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host="https://api.example/api", path = "validCourse")
public class CourseValidBodyParams extends BodyParams {
	
	public int cId;

	/**
	 * The value is stored as passed; zero or negative values are not rejected.
	 */
	public CourseValidBodyParams(int cId) {
		this.cId = cId;
	}
	
}
