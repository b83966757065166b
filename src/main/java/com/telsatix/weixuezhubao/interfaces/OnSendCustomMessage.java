/*
 * Single-method callback that receives a message payload as a String.
 */
package com.telsatix.weixuezhubao.interfaces;

public interface OnSendCustomMessage {
    void sendCustomMessage(String json);
}
