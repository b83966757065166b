// Stand-in for RongCloud IM SDK: an in-process chat client. connect() accepts the tokens the app's
// server hands out ("tk-<userId>-<random>"); sendMessage() hands the message to the receive listener
// of every OTHER connected client in the same chat room, rebuilt from its encode() bytes.
//
// Several clients can live in one process (one per connected user id): connecting with the token of
// another user while a client is connected creates a second client and makes it current;
// connecting again with a user's token makes that user's client current again. getInstance() and
// setOnReceiveMessageListener() act on the current client. All callbacks run synchronously on the
// calling thread. init() and registerMessageType() must be called as with the real service:
// connect() fails without init(), and a custom content type that was not registered is not
// delivered to receivers.
package io.rong.imlib;

import android.content.Context;

import io.rong.common.RLog;
import io.rong.imlib.model.Conversation;
import io.rong.imlib.model.Message;
import io.rong.imlib.model.MessageContent;
import io.rong.message.ImageMessage;
import io.rong.message.RichContentMessage;
import io.rong.message.TextMessage;
import io.rong.message.VoiceMessage;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class RongIMClient {
    private static final String TAG = "RongIMClient";
    private static final Pattern TOKEN = Pattern.compile("^tk-([^-]+)-.+$");
    private static final Object LOCK = new Object();
    /** Connected clients by user id. */
    private static final Map<String, RongIMClient> CLIENTS = new LinkedHashMap<String, RongIMClient>();
    private static final Set<Class<?>> TYPES = new HashSet<Class<?>>(Arrays.<Class<?>>asList(
            TextMessage.class, ImageMessage.class, VoiceMessage.class, RichContentMessage.class));
    private static boolean initialized;
    private static RongIMClient current = new RongIMClient();
    private static int lastMessageId;

    private String userId;
    private ConnectionStatusListener.ConnectionStatus status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
    private final Set<String> rooms = new HashSet<String>();
    private OnReceiveMessageListener receiveListener;

    private RongIMClient() {
    }

    /**
     * Here init only sets a flag and ignores the context, unlike the SDK's init, which reads the
     * app key from the manifest and starts its service.
     */
    public static void init(Context context) {
        initialized = true;
    }

    public static RongIMClient getInstance() {
        synchronized (LOCK) {
            return current;
        }
    }

    /** For tests in this package: the connected client of a user, or null. */
    static RongIMClient forUser(String userId) {
        synchronized (LOCK) {
            return CLIENTS.get(userId);
        }
    }

    public static void registerMessageType(Class<? extends MessageContent> type) {
        synchronized (LOCK) {
            TYPES.add(type);
        }
    }

    public static void setOnReceiveMessageListener(OnReceiveMessageListener listener) {
        synchronized (LOCK) {
            current.receiveListener = listener;
        }
    }

    public static void connect(String token, ConnectCallback callback) {
        if (!initialized) {
            RLog.e(TAG, "connect before RongIMClient.init");
            callback.onError(ErrorCode.NOT_INITIALIZED);
            return;
        }
        Matcher m = TOKEN.matcher(token == null ? "" : token);
        if (!m.matches()) {
            callback.onTokenIncorrect();
            return;
        }
        String uid = m.group(1);
        synchronized (LOCK) {
            RongIMClient known = CLIENTS.get(uid);
            if (known != null) {
                current = known;
            } else {
                if (current.status == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                    current = new RongIMClient();
                }
                current.userId = uid;
                current.status = ConnectionStatusListener.ConnectionStatus.CONNECTED;
                CLIENTS.put(uid, current);
            }
        }
        callback.onSuccess(uid);
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        synchronized (LOCK) {
            return status;
        }
    }

    /** Disconnects this client and leaves its rooms; its receive listener stays set. */
    public void logout() {
        synchronized (LOCK) {
            if (userId != null && CLIENTS.get(userId) == this) {
                CLIENTS.remove(userId);
            }
            userId = null;
            rooms.clear();
            status = ConnectionStatusListener.ConnectionStatus.DISCONNECTED;
        }
    }

    /** lastN (history replay on join) is not kept by this stand-in. */
    public void joinChatRoom(String roomId, int lastN, OperationCallback callback) {
        ErrorCode error;
        synchronized (LOCK) {
            error = checkConnected(roomId);
            if (error == null) {
                rooms.add(roomId);
            }
        }
        finish(callback, error);
    }

    public void quitChatRoom(String roomId, OperationCallback callback) {
        ErrorCode error;
        synchronized (LOCK) {
            error = checkConnected(roomId);
            if (error == null && !rooms.remove(roomId)) {
                error = ErrorCode.NOT_IN_CHATROOM;
            }
        }
        finish(callback, error);
    }

    public void sendMessage(Message message, String pushContent, String pushData,
                            SendMessageCallback sendCallback, ResultCallback<Message> resultCallback) {
        ErrorCode error = null;
        List<RongIMClient> receivers = new ArrayList<RongIMClient>();
        int id = 0;
        synchronized (LOCK) {
            if (message == null || message.getContent() == null) {
                error = ErrorCode.INVALID_ARGUMENT;
            } else {
                error = checkConnected(message.getTargetId());
            }
            boolean chatRoom = message != null && message.getConversationType() == Conversation.ConversationType.CHATROOM;
            if (error == null && chatRoom && !rooms.contains(message.getTargetId())) {
                error = ErrorCode.NOT_IN_CHATROOM;
            }
            if (error == null) {
                id = ++lastMessageId;
                for (RongIMClient c : CLIENTS.values()) {
                    boolean inScope = chatRoom ? c.rooms.contains(message.getTargetId()) : message.getTargetId().equals(c.userId);
                    if (c != this && inScope && c.receiveListener != null) {
                        receivers.add(c);
                    }
                }
                message.setMessageId(id);
                message.setSenderUserId(userId);
                message.setSentTime(System.currentTimeMillis());
                message.setMessageDirection(Message.MessageDirection.SEND);
                message.setSentStatus(Message.SentStatus.SENT);
                message.setObjectName(objectName(message.getContent().getClass()));
            }
        }
        if (error != null) {
            if (sendCallback != null) {
                sendCallback.onError(id, error);
            }
            if (resultCallback != null) {
                resultCallback.onError(error);
            }
            return;
        }
        byte[] data = message.getContent().encode();
        for (RongIMClient receiver : receivers) {
            Message copy = receivedCopy(message, data);
            OnReceiveMessageListener listener = receiver.receiveListener;
            if (copy != null && listener != null) {
                listener.onReceived(copy, 0);
            }
        }
        if (sendCallback != null) {
            sendCallback.onSuccess(id);
        }
        if (resultCallback != null) {
            resultCallback.onSuccess(message);
        }
    }

    private ErrorCode checkConnected(String targetId) {
        if (status != ConnectionStatusListener.ConnectionStatus.CONNECTED) {
            return ErrorCode.NOT_CONNECTED;
        }
        return targetId == null || targetId.isEmpty() ? ErrorCode.INVALID_ARGUMENT : null;
    }

    private static void finish(OperationCallback callback, ErrorCode error) {
        if (callback == null) {
            return;
        }
        if (error == null) {
            callback.onSuccess();
        } else {
            callback.onError(error);
        }
    }

    private static String objectName(Class<?> type) {
        MessageTag tag = type.getAnnotation(MessageTag.class);
        return tag == null ? null : tag.value();
    }

    /** The message as a receiver sees it: content rebuilt from the bytes, direction RECEIVE. */
    private static Message receivedCopy(Message sent, byte[] data) {
        Class<? extends MessageContent> type = sent.getContent().getClass();
        synchronized (LOCK) {
            if (!TYPES.contains(type)) {
                RLog.e(TAG, "message type not registered, not delivered: " + type.getName());
                return null;
            }
        }
        MessageContent content;
        try {
            content = type.getConstructor(byte[].class).newInstance((Object) data);
        } catch (ReflectiveOperationException e) {
            RLog.e(TAG, "cannot rebuild " + type.getName() + ": " + e);
            return null;
        }
        Message copy = Message.obtain(sent.getTargetId(), sent.getConversationType(), content);
        copy.setSenderUserId(sent.getSenderUserId());
        copy.setSentTime(sent.getSentTime());
        copy.setReceivedTime(System.currentTimeMillis());
        copy.setMessageDirection(Message.MessageDirection.RECEIVE);
        copy.setReceivedStatus(new Message.ReceivedStatus(0));
        copy.setSentStatus(Message.SentStatus.SENT);
        copy.setObjectName(objectName(type));
        return copy;
    }

    public enum ErrorCode {
        /**
         * Only four codes with small numbers here; the SDK's ErrorCode has many more, each with
         * its own numeric value, so getValue() results differ from the real service.
         */
        NOT_INITIALIZED(1), NOT_CONNECTED(2), NOT_IN_CHATROOM(3), INVALID_ARGUMENT(4);

        private final int value;

        ErrorCode(int value) {
            this.value = value;
        }

        public int getValue() {
            return value;
        }
    }

    public interface ConnectionStatusListener {
        /**
         * The SDK's ConnectionStatus also has states such as NETWORK_UNAVAILABLE,
         * KICKED_OFFLINE_BY_OTHER_CLIENT and TOKEN_INCORRECT; here a client is only ever set to
         * CONNECTED or DISCONNECTED.
         */
        enum ConnectionStatus {
            CONNECTED, CONNECTING, DISCONNECTED
        }
    }

    public interface OnReceiveMessageListener {
        /** left = number of messages still to come in this batch (always 0 here). */
        boolean onReceived(Message message, int left);
    }

    public abstract static class ResultCallback<T> {
        public abstract void onSuccess(T t);

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class ConnectCallback extends ResultCallback<String> {
        public abstract void onTokenIncorrect();
    }

    public abstract static class OperationCallback {
        public abstract void onSuccess();

        public abstract void onError(ErrorCode errorCode);
    }

    public abstract static class SendMessageCallback {
        public abstract void onSuccess(Integer messageId);

        public abstract void onError(Integer messageId, ErrorCode errorCode);
    }
}
