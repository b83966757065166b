/*
 * Bundles a trend id with the tapped View in an event that has no setters; it holds a strong
 * reference to that view, and through it the view's Context, for as long as the event lives.
 */
package com.telsatix.weixuezhubao.personal.model;

import android.view.View;

/**
 * Posted when the reply button of a trend is tapped; the view anchors the comment popup.
 */
public class ReplyTrendEvent {

    private int trendId;
    private View view;

    public ReplyTrendEvent(int trendId, View view) {
        this.trendId = trendId;
        this.view = view;
    }

    public int getTrendId() {
        return trendId;
    }

    public View getView() {
        return view;
    }
}
