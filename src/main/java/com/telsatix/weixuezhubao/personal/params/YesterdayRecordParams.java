package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 昨日积分接口
 */
@URL(host = "https://server.example/api", path = "signin/getYesterdayGiveIntegral")
public class YesterdayRecordParams extends BodyParams {

}
