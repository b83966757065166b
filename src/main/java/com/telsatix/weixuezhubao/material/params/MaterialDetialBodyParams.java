/*
 * Holds the single material id for the getmetarialdetail path declared in @URL, and adds nothing
 * else to BodyParams.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取资料详情
 */
@URL(host = "https://api.learning-platform.example/api", path = "getmetarialdetail")
public class MaterialDetialBodyParams extends BodyParams {

    /**
     * materialId
     */
    public String mId;

    /**
     * 提交参数的构造方法
     * @param mId
     */
    public MaterialDetialBodyParams(String mId) {
        // Stored as given, with no null or empty check.
        this.mId = mId;
    }
}
