/*
 * Fetches past messages from rongMessage/getMessage for one toUserId and one channel type, a page
 * at a time.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "rongMessage/getMessage")
public class HistoryLiveMessageBodyParams extends BodyParams {
    public HistoryLiveMessageBodyParams(String toUserId,String channelType,int page,int psize){
        this.toUserId = toUserId;
        this.channelType = channelType;
        this.page = page;
        this.psize = psize;
    }

    public String toUserId;
    /**
     * 3: 聊天
     * 4: 挂卡通知
     * 5: 课程房间内老师和课程数
     * 6: 开启禁言
     * 7: 课程直播状态通知
     * 8: 送花通知
     * 10: 取消答疑
     * 12: 下课通知
     */
    public String channelType;
    public int page;
    public int psize;
}
