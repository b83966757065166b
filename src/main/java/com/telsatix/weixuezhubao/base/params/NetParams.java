/*
 * Request parameters that pass the URL through ServerSetting.redirect and attach the fixed client
 * headers.
 */
package com.telsatix.weixuezhubao.base.params;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.config.ServerSetting;
import com.telsatix.weixuezhubao.utils.AppUtils;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class NetParams extends RequestParams {
    public NetParams(String url) {
        super(ServerSetting.redirect(url));
        // Values are read at construction, so the token is whatever WxApplication holds at that
        // moment. clientType is sent as the string "1".
        addHeader("clientType", 1 + "");
        addHeader("terminalType", AppUtils.getDeviceMode());
        addHeader("appId", "com.juxue211.weixue");
        addHeader("channelId", AppUtils.getAppMetaData(x.app(), "UMENG_CHANNEL"));
        addHeader("version", AppUtils.getVersionName(x.app()));
        addHeader("token", WxApplication.newInstance().getToken());
        addHeader("apiVersion","1.5.8");
    }
}
