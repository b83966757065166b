/*
 * Read-only pair of an int label id and a label name; neither field has a setter.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * A label that can be attached to a live-course comment.
 */
public class LiveCommentLabelBean {
    private int labelId;
    private String labelName;

    public int getLabelId() {
        return labelId;
    }

    public String getLabelName() {
        return labelName;
    }
}
