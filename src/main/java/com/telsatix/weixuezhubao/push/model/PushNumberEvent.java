/*
 * Event carrying a number as text, filled in by its constructor.
 */
package com.telsatix.weixuezhubao.push.model;

public class PushNumberEvent {

    public String number;
    public PushNumberEvent(String number){
        this.number = number;
    }
}
