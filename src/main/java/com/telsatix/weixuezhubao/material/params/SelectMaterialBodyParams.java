/*
 * Pairs a material id with a credits amount for the selectmat path named in @URL.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 开启或关闭资料售卖权限
 */
@URL(host = "https://api.learning-platform.example/api", path = "selectmat")
public class SelectMaterialBodyParams extends BodyParams {

    /**
     * materialId
     */
    public String mId;


    /**
     * credits
     */
    public double credits;

    /**
     * 提交参数的构造方法
     * @param mId
     * @param credits
     */
    public SelectMaterialBodyParams(String mId, double credits) {
        this.mId = mId;
        // Both values are stored without checks. Because credits is a double, fractional or
        // negative amounts pass through unchanged.
        this.credits = credits;

    }
}
