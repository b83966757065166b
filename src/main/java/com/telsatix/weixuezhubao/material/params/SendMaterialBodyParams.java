/*
 * Holds only the material id for the sendmat path given in @URL, as a BodyParams subclass.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 发送资料
 */
@URL(host = "https://api.learning-platform.example/api", path = "sendmat")
public class SendMaterialBodyParams extends BodyParams {

    /**
     * materialId
     */
    public String mId;

    /**
     * 提交参数的构造方法
     * @param mId
     */
    public SendMaterialBodyParams(String mId) {
        // mId is assigned as passed, with no null or empty check.
        this.mId = mId;
    }
}
