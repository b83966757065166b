/*
 * Wraps one list of ReplyBean items; the getter returns the stored list itself, or null if it was
 * never filled.
 */
package com.telsatix.weixuezhubao.live.bean;

import com.telsatix.weixuezhubao.personal.model.ReplyBean;

import java.util.List;

/**
 * Detail of one remark: the page of replies to it.
 */
public class LiveReplyInfo {
    private List<ReplyBean> toRemarkList;

    public List<ReplyBean> getToRemarkList() {
        return toRemarkList;
    }
}
