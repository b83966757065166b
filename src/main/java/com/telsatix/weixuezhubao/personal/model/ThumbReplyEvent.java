/*
 * Pairs a position with a TeachetRendBean.RemarkListBean. The constructor stores both in public
 * fields, with the bean held in teacherRendBean.
 */
package com.telsatix.weixuezhubao.personal.model;

public class ThumbReplyEvent {
    public int postion;
    public TeachetRendBean.RemarkListBean teacherRendBean;

    public ThumbReplyEvent(int position, TeachetRendBean.RemarkListBean teacherRendBean) {
        this.postion = position;
        this.teacherRendBean = teacherRendBean;
    }
}
