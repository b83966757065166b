/*
 * Mutable holder of a single message string; subscribers receive nothing else and decide how to
 * display it.
 */
package com.telsatix.weixuezhubao.live.bean;

/**
 * Posted when the server answers that the balance is too low; errmsg is the text to show.
 */
public class MoneyNotEnoughEvent {

    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
