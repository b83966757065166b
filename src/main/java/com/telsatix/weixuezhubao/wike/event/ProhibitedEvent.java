/*
 * Wraps one integer flag in a public field set by the constructor.
 */
package com.telsatix.weixuezhubao.wike.event;

public class ProhibitedEvent {
    public int flag;

    public ProhibitedEvent(int flag) {
        this.flag = flag;
    }
}
