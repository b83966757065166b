// Stand-in for RongCloud IM SDK: one message (envelope around a MessageContent).
package io.rong.imlib.model;

/**
 * The SDK's Message is Parcelable and has getters such as getMessageId, getObjectName and
 * getExtra; here several fields can be set but never read back.
 */
public class Message {
    private int messageId;
    private Conversation.ConversationType conversationType;
    private String targetId;
    private String senderUserId;
    private String objectName;
    private String uId;
    private String extra;
    private long sentTime;
    private long receivedTime;
    private MessageContent content;
    private ReceivedStatus receivedStatus;
    private SentStatus sentStatus;
    private MessageDirection messageDirection;

    public Message() {
    }

    public static Message obtain(String targetId, Conversation.ConversationType type, MessageContent content) {
        Message message = new Message();
        message.targetId = targetId;
        message.conversationType = type;
        message.content = content;
        return message;
    }

    public MessageContent getContent() {
        return content;
    }

    public void setContent(MessageContent content) {
        this.content = content;
    }

    public long getSentTime() {
        return sentTime;
    }

    public void setSentTime(long sentTime) {
        this.sentTime = sentTime;
    }

    public String getTargetId() {
        return targetId;
    }

    public void setTargetId(String targetId) {
        this.targetId = targetId;
    }

    public String getSenderUserId() {
        return senderUserId;
    }

    public void setSenderUserId(String senderUserId) {
        this.senderUserId = senderUserId;
    }

    public Conversation.ConversationType getConversationType() {
        return conversationType;
    }

    public void setConversationType(Conversation.ConversationType conversationType) {
        this.conversationType = conversationType;
    }

    public void setMessageId(int messageId) {
        this.messageId = messageId;
    }

    public ReceivedStatus getReceivedStatus() {
        return receivedStatus;
    }

    public void setReceivedStatus(ReceivedStatus receivedStatus) {
        this.receivedStatus = receivedStatus;
    }

    public void setSentStatus(SentStatus sentStatus) {
        this.sentStatus = sentStatus;
    }

    public void setObjectName(String objectName) {
        this.objectName = objectName;
    }

    public void setReceivedTime(long receivedTime) {
        this.receivedTime = receivedTime;
    }

    public void setMessageDirection(MessageDirection messageDirection) {
        this.messageDirection = messageDirection;
    }

    public void setUId(String uId) {
        this.uId = uId;
    }

    public void setExtra(String extra) {
        this.extra = extra;
    }

    @Override
    public String toString() {
        return "Message{id=" + messageId + ", type=" + conversationType + ", target=" + targetId
                + ", sender=" + senderUserId + ", object=" + objectName + ", direction=" + messageDirection
                + ", sentTime=" + sentTime + ", content=" + content + "}";
    }

    public enum SentStatus {
        /**
         * The SDK's SentStatus also has states such as SENDING, FAILED and READ; here every
         * message is SENT.
         */
        SENT
    }

    public enum MessageDirection {
        SEND, RECEIVE
    }

    /** Receive flags; bit 1 = listened (voice). */
    public static class ReceivedStatus {
        private int flag;

        public ReceivedStatus(int flag) {
            this.flag = flag;
        }

        public void setListened() {
            flag |= 2;
        }
    }
}
