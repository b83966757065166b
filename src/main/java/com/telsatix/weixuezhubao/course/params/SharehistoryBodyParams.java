/*
 * Holds a shareType string, a long objectId and a shareChannel string for the common/sharehistory
 * path in the @URL annotation.
 */
package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.learning-platform.example/api", path = "common/sharehistory")
public class SharehistoryBodyParams extends BodyParams {

    public SharehistoryBodyParams(String shareType, long objectId, String shareChannel) {
        this.shareType=shareType;
        this.objectId=objectId;
        this.shareChannel=shareChannel;
    }
    public String shareType;
    /**
     * objectId is a long, like the banner id in ClickBannerCountBodyParams, rather than the int
     * ids used elsewhere.
     */
    public long objectId;
    public String shareChannel;
}
