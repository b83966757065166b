/*
 * Holds a trend id, a comment id, an isTrend value and a type as four public ints. The
 * constructor's type argument is stored in thumpUpType.
 */
package com.telsatix.weixuezhubao.personal.model;

public class ThumbUPEvent {
    public int trendId;
    public int commentId;
    public int isTrend;
    public int thumpUpType;

    public ThumbUPEvent(int trendId,int commentId, int isTrend,int type) {
        this.trendId = trendId;
        this.commentId = commentId;
        this.isTrend = isTrend;
        this.thumpUpType = type;
    }
}
