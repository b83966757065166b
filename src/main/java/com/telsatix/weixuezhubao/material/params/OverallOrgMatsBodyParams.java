package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取机构资料
 */
@URL(host = "https://api.learning-platform.example/api", path = "overallorgmats")
public class OverallOrgMatsBodyParams extends BodyParams {

}
