/*
 * Carries one chat Message from whoever posts it to FloatChatRoomFragment's handler, which reads
 * the package-private data field.
 */
package com.telsatix.weixuezhubao.livetea.chatroom;

import io.rong.imlib.model.Message;

public class MessageEvent {
    Message data;

    public MessageEvent(Message message) {
        data = message;
    }

}
