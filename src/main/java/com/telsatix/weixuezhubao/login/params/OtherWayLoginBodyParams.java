/*
 * The constructor copies its five arguments straight into public fields with no checks, so nulls
 * from the platform profile stay null. The fields come in the same order as the arguments
 * LoginActivity passes to LoginLogic.otherwaylogin: type 2, then openid, name, iconurl and gender.
 */
package com.telsatix.weixuezhubao.login.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Request body for "otherwaylogin" (third-party login): the platform type (1 QQ, 2 WeChat), the
 * platform's open id and the nickname, avatar URL and gender text it reports.
 */
@URL(host = "https://api.example/api", path = "otherwaylogin")
public class OtherWayLoginBodyParams extends BodyParams {

    public int loginType;
    public String usid;
    public String nickname;
    public String faceurl;
    public String gender;

    public OtherWayLoginBodyParams(int loginType, String usid, String nickname, String faceurl, String gender) {
        this.loginType = loginType;
        this.usid = usid;
        this.nickname = nickname;
        this.faceurl = faceurl;
        this.gender = gender;
    }
}
