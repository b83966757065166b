/*
 * Empty class with only a no-argument constructor; its type alone carries meaning.
 */
package com.telsatix.weixuezhubao.live.bean;

public class EndLiveEvent {
    public EndLiveEvent() {
    }
}
