/*
 * Request body for the uploadtrendimg endpoint that uploads a picture attached to a comment; path
 * holds a local file location.
 */
package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.Params;
import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 上传评论图片
 * path
 */
@URL(host = "https://server.example/api", path = "uploadtrendimg")
public class UploadtrendimgBodyParams extends BodyParams {

	/**
	 * Annotated as a BODY parameter with isFile set, the same way as the avatar upload.
	 */
	@Params(value = Params.ParamsType.BODY, isFile = true)
	public String path;

	public UploadtrendimgBodyParams(String path) {
		this.path = path;
	}

}
