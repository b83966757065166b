/*
 * Carries a trend id and a position as public int fields set by the constructor.
 */
package com.telsatix.weixuezhubao.personal.model;

public class CommentEvent {
    public int trendId;
    public int position;
    public CommentEvent(int trendId, int position) {
        this.trendId = trendId;
        this.position = position;
    }
}
