/*
 * Holds request header values as annotated public fields, the same set that NetParams adds
 * directly. Each instance captures the channel, version name and token when it is built, so a
 * token changed later is not reflected.
 */
package com.telsatix.weixuezhubao.base.params;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.annotation.Params;
import com.telsatix.weixuezhubao.utils.AppUtils;

import org.xutils.x;

public class BodyParams {
    @Params(Params.ParamsType.HEADER)
    public int clientType =1;
    @Params(Params.ParamsType.HEADER)
    public String terminalType = AppUtils.getDeviceMode();
    @Params(Params.ParamsType.HEADER)
    public String appId = "com.juxue211.weixue";
    @Params(Params.ParamsType.HEADER)
    public String channelId = "";
    @Params(Params.ParamsType.HEADER)
    public String version = "";
    @Params(Params.ParamsType.HEADER)
    public String token = "";
    @Params(Params.ParamsType.HEADER)
    public String apiVersion = "1.5.8";

    /**
     * Field initializers run first, so channelId, version and token hold empty strings until they
     * are overwritten here.
     */
    public BodyParams(){
        this.channelId = AppUtils.getAppMetaData(x.app(),"UMENG_CHANNEL");
        this.version = AppUtils.getVersionName(x.app());
        this.token= WxApplication.newInstance().getToken();
    }

}
