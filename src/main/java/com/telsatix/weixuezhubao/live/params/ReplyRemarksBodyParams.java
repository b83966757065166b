/*
 * Posts to live/addReply with remarkId, replyId, content text and an int type, each stored
 * unchanged by the constructor in that order.
 */
package com.telsatix.weixuezhubao.live.params;

import com.telsatix.weixuezhubao.base.annotation.URL;
import com.telsatix.weixuezhubao.base.params.BodyParams;

@URL(host = "https://api.example/api",path = "live/addReply")
public class ReplyRemarksBodyParams extends BodyParams {
    public ReplyRemarksBodyParams(String remarkId, String replyId, String content, int type){
        this.remarkId = remarkId;
        this.replyId = replyId;
        this.content = content;
        this.type  = type;
    }
    public String remarkId;
    public String replyId;
    public String content;
    public int type;
}
