package com.telsatix.weixuezhubao.live.bean;

public class LiveReplyEvent {
    public int position;
    public LiveRemarks teacherRendBean;

    public LiveReplyEvent(int position, LiveRemarks teacherRendBean) {
        this.position = position;
        this.teacherRendBean = teacherRendBean;
    }
}
