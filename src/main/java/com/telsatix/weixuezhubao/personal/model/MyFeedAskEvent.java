/*
 * Wraps one ask string in a public writable field set by the constructor.
 */
package com.telsatix.weixuezhubao.personal.model;

public class MyFeedAskEvent {
    public String ask;
    public MyFeedAskEvent(String ask) {
        this.ask = ask;
    }
}
