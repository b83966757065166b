/*
 * Holds a trend id and a position; the constructor takes trendId first.
 */
package com.telsatix.weixuezhubao.personal.model;

public class ReplyEvent {
    public int trendId;
    public int position;

    public ReplyEvent(int trendId, int position) {
        this.trendId = trendId;
        this.position = position;
    }
}
