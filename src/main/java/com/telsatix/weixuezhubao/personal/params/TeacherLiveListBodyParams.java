/*
 * Request body for the teachelivelist endpoint that returns a teacher's next live session and live
 * history; it has the same shape as the course list request, with teacher id, keyword, page and
 * psize copied unchanged.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取下次直播和直播历史
 * teacherId
 * keyword
 * page
 * psize
 */
@URL(host = "https://server.example/api", path = "teachelivelist")
public class TeacherLiveListBodyParams extends BodyParams {

	public int teacherId;
	public String keyword;
	public int page;
	public int psize;

	public TeacherLiveListBodyParams(int teacherId, String keyword, int page, int psize) {
		this.teacherId = teacherId;
		this.keyword = keyword;
		this.page = page;
		this.psize = psize;
	}

}
