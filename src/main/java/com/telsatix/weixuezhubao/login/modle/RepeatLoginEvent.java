/*
 * Event holding a single message; errmsg stays null until setErrmsg is called.
 */
package com.telsatix.weixuezhubao.login.modle;

/**
 * Posted when the server says the session is no longer valid; errmsg is the text to show.
 */
public class RepeatLoginEvent {

    private String errmsg;

    public String getErrmsg() {
        return errmsg;
    }

    public void setErrmsg(String errmsg) {
        this.errmsg = errmsg;
    }
}
