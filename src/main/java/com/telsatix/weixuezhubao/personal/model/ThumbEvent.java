/*
 * Bundles a position, a TeachetRendBean and a trend id into one object, and the constructor sets
 * all three public fields.
 */
package com.telsatix.weixuezhubao.personal.model;

public class ThumbEvent {
    public int postion;
    public TeachetRendBean teacherRendBean;

    public ThumbEvent(int position, TeachetRendBean teacherRendBean,int trendId) {
        this.postion = position;
        this.teacherRendBean = teacherRendBean;
        this.trendId = trendId;
    }
    public int trendId;
}
