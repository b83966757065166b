/*
 * Carries trend id, comment id and position; all three are ints, so the constructor order trendId,
 * commentId, position must be followed exactly.
 */
package com.telsatix.weixuezhubao.personal.model;

public class DelCommentEvent {
    public int trendId;
    public int commentId;
    public int position;
    public DelCommentEvent(int trendId, int commentId, int position) {
        this.trendId = trendId;
        this.commentId = commentId;
        this.position = position;
    }
}
