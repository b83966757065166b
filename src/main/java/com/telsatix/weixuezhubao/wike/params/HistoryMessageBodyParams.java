/*
 * Joins an array of sender ids into one comma-separated string and keeps it with the recipient id,
 * time bounds and paging values for rongMessage/getMessage.
 */
package com.telsatix.weixuezhubao.wike.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

/**
 * 根据时间戳 获取 从p2p私聊
 * fromUserId：发私信者userid（多个以逗号分隔）
 * toUserId：接收私信的userid
 * beginTime：开始时间戳
 * endTime：结束时间戳
 * page：页码
 * psize：每页多少条
 */
@URL(host = "https://api2.course-service.example/api", path = "rongMessage/getMessage")
public class HistoryMessageBodyParams extends BodyParams {
    public String fromUserId;
    public String toUserId;
    public String beginTime;
    public String endTime;
    public int page;
    public int psize;

    public HistoryMessageBodyParams(String[] fromUserId, String toUserId, String beginTime, String endTime, int page, int psize) {

        // A null or empty array becomes an empty string instead of null, so fromUserId is never
        // null once the object is built.
        if (fromUserId != null && fromUserId.length > 0) {
            StringBuffer sb = new StringBuffer();
            for (String userId : fromUserId) {
                sb.append(userId).append(",");
            }
            // Each id is appended with a trailing comma, so the last comma is removed here; for
            // example {"a","b"} builds "a,b," and ends as "a,b".
            sb.deleteCharAt(sb.length() - 1);
            this.fromUserId = sb.toString();
        } else {
            this.fromUserId = "";
        }

        this.toUserId = toUserId;
        this.beginTime = beginTime;
        this.endTime = endTime;
        this.page = page;
        this.psize = psize;
    }

}
