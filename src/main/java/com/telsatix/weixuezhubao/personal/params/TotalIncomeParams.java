package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取总收入
 */
@URL(host = "https://server.example/api", path = "distribut/totalincome")
public class TotalIncomeParams extends BodyParams {

}
