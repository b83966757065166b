/*
 * Holds a trend id and a position set by the constructor; the argument order is trendId first.
 */
package com.telsatix.weixuezhubao.personal.model;

public class DeletetrendEvent {
    public int trendId;
    public int position;

    public DeletetrendEvent(int trendId, int position) {
        this.trendId = trendId;
        this.position = position;
    }
}
