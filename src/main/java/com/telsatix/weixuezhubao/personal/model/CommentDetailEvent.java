/*
 * Pairs a MyRemarkBean with an int position; both public fields remain writable after
 * construction.
 */
package com.telsatix.weixuezhubao.personal.model;

public class CommentDetailEvent {
    public MyRemarkBean myRemarkBean;
    public int position;

    public CommentDetailEvent(MyRemarkBean myRemarkBean, int position) {
        this.myRemarkBean = myRemarkBean;
        this.position = position;
    }
}
