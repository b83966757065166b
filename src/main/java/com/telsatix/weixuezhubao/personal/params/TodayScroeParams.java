package com.telsatix.weixuezhubao.personal.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取今天积分
 */
@URL(host = "https://server.example/api", path = "signin/getCurDayIntegral")
public class TodayScroeParams extends BodyParams {

}
