package com.telsatix.weixuezhubao.live.bean;

public class LiveSubscribeEvent {

    public int tag;

    public LiveSubscribeEvent(int tag) {
        this.tag = tag;
    }

}
