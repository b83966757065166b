/*
 * Registers the device's push channel id with the backend. It builds a BindDeviceBodyParams
 * request and sends it without a progress dialog, and the response goes to the caller's listener.
 */
package com.telsatix.weixuezhubao.push.logic;

import android.content.Context;

import com.telsatix.weixuezhubao.base.logic.BaseLogic;
import com.telsatix.weixuezhubao.base.params.OnResponseListener;
import com.telsatix.weixuezhubao.base.params.ProgressRequest;
import com.telsatix.weixuezhubao.push.params.BindDeviceBodyParams;

public class BindDeviceLogic extends BaseLogic {

    public BindDeviceLogic(Context context) {
        super(context);
    }

    public void bindDevice(String channelId, OnResponseListener<Object> listener) {
        BindDeviceBodyParams params = new BindDeviceBodyParams(channelId);
        ProgressRequest request = new ProgressRequest(context, params);
        // The request runs silently, so the listener is the caller's only sign of success or
        // failure.
        request.setShowProgressDialog(false);
        request.sendRequest(listener);
    }
}
