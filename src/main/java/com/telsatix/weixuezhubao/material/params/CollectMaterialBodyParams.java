/*
 * Carries a material id and a collect flag for the addmat path named in its @URL annotation, as a
 * BodyParams subclass.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 收藏资料
 */
@URL(host = "https://api.learning-platform.example/api", path = "addmat")
public class CollectMaterialBodyParams extends BodyParams {

    /**
     * materialId
     */
    public String mId;
    /**
     * 1表示收藏；0表示取消收藏
     */
    public int action;

    /**
     * 提交参数的构造方法
     *
     * @param mId
     * @param action
     */
    public CollectMaterialBodyParams(String mId, int action) {
        this.mId = mId;
        // Any int is accepted here, because the constructor does not limit action to 1 or 0.
        this.action = action;
    }
}
