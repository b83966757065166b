/*
 * Holds one IM Message for display. obtain always creates a new wrapper around the given message,
 * and getMessage returns that same reference.
 */
package com.telsatix.weixuezhubao.widget;

import io.rong.imlib.model.Message;

/**
 * 界面显示用的消息, 包装融云的Message
 */
public class UIMessage {

    private Message mMessage;

    private UIMessage(Message message) {
        this.mMessage = message;
    }

    public static UIMessage obtain(Message message) {
        return new UIMessage(message);
    }

    public Message getMessage() {
        return mMessage;
    }
}
