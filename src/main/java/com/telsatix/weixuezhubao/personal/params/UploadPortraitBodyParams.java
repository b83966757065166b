/*
 * Request body for the uploadportrait endpoint that uploads a user's avatar; path holds a local
 * file location rather than message text.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.Params;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 上传头像
 * path
 */
@URL(host = "https://server.example/api", path = "uploadportrait")
public class UploadPortraitBodyParams extends BodyParams {

	/**
	 * The only annotated field: a BODY parameter with isFile set, unlike the plain fields of the
	 * other request classes.
	 */
	@Params(value = Params.ParamsType.BODY, isFile = true)
	public String path;

	public UploadPortraitBodyParams(String path) {
		this.path = path;
	}

}
