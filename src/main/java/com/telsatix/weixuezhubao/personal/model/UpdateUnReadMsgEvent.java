/*
 * Carries one int type in a public field, which the constructor sets.
 */
package com.telsatix.weixuezhubao.personal.model;

public class UpdateUnReadMsgEvent {
    public int type;

    public UpdateUnReadMsgEvent(int type) {
        this.type = type;
    }
}
