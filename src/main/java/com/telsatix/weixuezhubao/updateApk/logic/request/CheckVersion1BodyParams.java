package com.telsatix.weixuezhubao.updateApk.logic.request;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * Function : 检查版本更新请求类
 */

@URL(host = "https://api2.example/api", path = "checkVersion1")
public class CheckVersion1BodyParams extends BodyParams {
}
