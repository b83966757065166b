// Stand-in for RongCloud IM SDK: conversation kinds.
package io.rong.imlib.model;

public class Conversation {
    private Conversation() {
    }

    public enum ConversationType {
        /**
         * The SDK's ConversationType has more kinds, such as DISCUSSION and CUSTOMER_SERVICE.
         */
        PRIVATE, GROUP, CHATROOM, SYSTEM
    }
}
