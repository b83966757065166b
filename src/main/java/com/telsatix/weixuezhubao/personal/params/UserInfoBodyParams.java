package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取个人信息接口
 */
@URL(host = "https://server.example/api", path = "getprofile")
public class UserInfoBodyParams extends BodyParams {

}
