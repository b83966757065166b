/*
 * Holds a trend id and a position; both are ints, so swapped constructor arguments still compile.
 */
package com.telsatix.weixuezhubao.personal.model;

public class DelReplyEvent {
    public int trendId;
    public int position;
    public DelReplyEvent(int trendId, int position) {
        this.trendId = trendId;
        this.position = position;
    }
}
