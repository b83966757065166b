/*
 * Sends the launcher's two requests. Each method builds a BodyParams subclass, wraps it in a
 * ProgressRequest bound to the stored context and hands the caller's listener to sendRequest,
 * which delivers the parsed list. The guide picture request turns the progress dialog off, while
 * the start banner request keeps ProgressRequest's own setting.
 */
package com.telsatix.weixuezhubao.launcher.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.params.BodyParams;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.launcher.model.GuidePicture;
import com.telsatix.weixuezhubao.launcher.model.StartBanner;
import com.telsatix.weixuezhubao.launcher.params.GudiePictureBodyParams;
import com.telsatix.weixuezhubao.launcher.params.StartBannerBodyParams;

import java.util.List;

public class GudiePictureLogic {

	Context context;

	public GudiePictureLogic(Context context) {
		this.context = context;
	}
	
	/**获取引导页信息*/
	public void getGuidePicture(int pictype, int picsize, OnResponseListener<List<GuidePicture>> onResponseListener) {
		BodyParams bodyParams = new GudiePictureBodyParams(pictype, picsize);

		ProgressRequest request = new ProgressRequest(this.context, bodyParams);
		// No progress dialog is shown, so the launch image stays uncovered while the request runs.
		request.setShowProgressDialog(false);
		request.sendRequest(onResponseListener);
	}

	/**获取启动banner信息*/
	public void getStartBanner(OnResponseListener<List<StartBanner>> onResponseListener) {
		BodyParams bodyParams = new StartBannerBodyParams();
		ProgressRequest request = new ProgressRequest(this.context, bodyParams);
		request.sendRequest(onResponseListener);
	}
}
