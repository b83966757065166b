/*
 * Request body for the device-binding call, with its endpoint given by the @URL annotation.
 */
package com.telsatix.weixuezhubao.push.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api2.app-backend.example/api", path = "bindDevicel")
public class BindDeviceBodyParams extends BodyParams {
    public String channelId;
    public int clientType;

    public BindDeviceBodyParams(String channelId) {
        this.channelId = channelId;
        // The client type is always 1, whatever channel id is passed.
        this.clientType = 1;
    }
}
