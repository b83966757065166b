package com.telsatix.weixuezhubao.course.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 我的积分-总排行榜
 */
@URL(host = "https://api.learning-platform.example/api", path = "myranks/overall")
public class MyRankOverallBodyParams extends BodyParams {
}
