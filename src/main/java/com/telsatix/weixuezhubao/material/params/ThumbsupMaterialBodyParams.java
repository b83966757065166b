/*
 * Holds only the material id for the thumbsupmaterial path given in @URL, as a BodyParams
 * subclass.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 资料点赞
 */
@URL(host = "https://api.learning-platform.example/api", path = "thumbsupmaterial")
public class ThumbsupMaterialBodyParams extends BodyParams {

    /**
     * materialId
     */
    public String mId;

    /**
     * 提交参数的构造方法
     * @param mId
     */
    public ThumbsupMaterialBodyParams(String mId) {
        // mId is assigned as passed, with no null or empty check.
        this.mId = mId;
    }
}
