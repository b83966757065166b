package com.telsatix.weixuezhubao.material.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 获取专题资料的相关数据
 */
@URL(host = "https://api.learning-platform.example/api", path = "getmattopicdetail")
public class TopicMaterialDetailBodyParams extends BodyParams {


    /**
     * 专题id
     */
    public int topicId;

    /**
     * 关键字
     */
    public String keys;
    /**
     * 当前页数
     */
    public int page;
    /**
     * 每页条数
     */
    public int psize;

    /**
     * 排序指标(0=Newest, 1=Popular, 2=Downloads)
     */
    public int orderby;
    /**
     * 升/降序(0=Descending, 1=Ascending)
     */
    public int desc;

    /**
     * 提交参数的构造方法
     *
     * @param topicId
     * @param keys
     * @param page
     * @param psize
     * @param orderby
     * @param desc
     */
    public TopicMaterialDetailBodyParams(int topicId, String keys, int page, int psize, int orderby, int desc) {
        // topicId is an int here but a String in MaterialTopicDetailsBodyParams. Per the field
        // comments, orderby uses 0 to 2 and desc 0 means descending, which is the reverse of the
        // desc meaning in PublicMatTopicsBodyParams.
        this.topicId = topicId;
        this.keys = keys;
        this.page = page;
        this.psize = psize;
        this.orderby = orderby;
        this.desc = desc;
    }
}
