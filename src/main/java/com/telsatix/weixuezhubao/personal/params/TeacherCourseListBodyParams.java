/*
 * Request body for the teachercourselist endpoint, combining a teacher id and a keyword filter
 * with page and psize paging values; the constructor copies all four unchanged, so any range
 * checks fall to callers or the server.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取名师的课程列表
 * teacherId
 * keyword
 * page
 * psize
 */
@URL(host = "https://server.example/api", path = "teachercourselist")
public class TeacherCourseListBodyParams extends BodyParams {

	public int teacherId;
	public String keyword;
	public int page;
	public int psize;

	public TeacherCourseListBodyParams(int teacherId, String keyword, int page, int psize) {
		this.teacherId = teacherId;
		this.keyword = keyword;
		this.page = page;
		this.psize = psize;
	}

}
