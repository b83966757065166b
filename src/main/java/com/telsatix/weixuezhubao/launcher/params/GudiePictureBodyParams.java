/*
 * Request body of the guide picture call, with its endpoint taken from the URL annotation.
 * StartUpActivity passes picture type 1 and a screen-width bucket from 1 to 4.
 */
package com.telsatix.weixuezhubao.launcher.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.app-service.example/api", path = "common/guidepicture")
public class GudiePictureBodyParams extends BodyParams {

	public int pictype;
	public int picsize; //图片尺寸

	public GudiePictureBodyParams(int pictype, int picsize) {
		this.pictype = pictype;
		this.picsize = picsize;
	}
}
