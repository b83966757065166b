/*
 * Wraps one topic id for the getmaterialtopicdetail path named in @URL, as a BodyParams subclass.
 */
package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取资料专题详情
 */
@URL(host = "https://api.learning-platform.example/api", path = "getmaterialtopicdetail")
public class MaterialTopicDetailsBodyParams extends BodyParams {

    /**
     * 专题id
     */
    public String topicId;

    /**
     * 提交参数的构造方法
     * @param topicId
     */
    public MaterialTopicDetailsBodyParams(String topicId) {
        // The id is a String here and is kept unchecked, so null or empty values pass straight
        // through.
        this.topicId = topicId;
    }
}
