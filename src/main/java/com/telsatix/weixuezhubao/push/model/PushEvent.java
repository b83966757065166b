/*
 * Plain event holding a message type and a business id, both set once in the constructor.
 */
package com.telsatix.weixuezhubao.push.model;

public class PushEvent {
    public String msgType;
    public String busId;
    
    public PushEvent(String msgType,String busId){
        this.msgType = msgType;
        this.busId = busId;
    }
}
