/*
 * MINA IoHandler that turns session events into the socket client's callbacks. Received and sent
 * messages go to the OnMessageReceivedListener as strings, and a closed session triggers the
 * DisConnectedListener. Both listeners are optional and checked for null, so an unset listener
 * means the event is only logged. Session creation, opening and idling are only logged.
 */
package com.telsatix.weixuezhubao.service;

import android.util.Log;

import org.apache.mina.core.service.IoHandlerAdapter;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;

public class MinaClientHandler extends IoHandlerAdapter {
    private static final String LOGGER = MinaClientHandler.class.getSimpleName();
    private SocketClient.OnMessageReceivedListener onMessageReceivedListener;
    private DisConnectedListener disConnectedListener;

    public MinaClientHandler() {

    }

    public void setOnMessageReceivedListener(SocketClient.OnMessageReceivedListener onMessageReceivedListener) {
        this.onMessageReceivedListener = onMessageReceivedListener;
    }

    public void setDisConnectedListener(DisConnectedListener onDisConnectedListener) {
        this.disConnectedListener = onDisConnectedListener;
    }

    @Override
    public void sessionCreated(IoSession session) throws Exception {
        Log.e(LOGGER, "sessionCreated... ");
    }

    @Override
    public void sessionOpened(IoSession session) throws Exception {
        Log.e(LOGGER, "sessionOpened... ");
    }

    @Override
    public void sessionClosed(IoSession session) throws Exception {
        Log.e(LOGGER, "sessionClosed... ");
        // Called for every close, whether the server dropped the link or the connector was
        // disposed locally.
        if(disConnectedListener !=null){
            disConnectedListener.disConnectioned();
        }

    }

    @Override
    public void sessionIdle(IoSession session, IdleStatus status) throws Exception {
        Log.e(LOGGER, "sessionIdle... ");
    }

    @Override
    public void exceptionCaught(IoSession session, Throwable cause) throws Exception {
        super.exceptionCaught(session, cause);
    }

    @Override
    public void messageReceived(IoSession session, Object message) throws Exception {
        Log.e(LOGGER, "messageReceived... " + message.toString());
        if (onMessageReceivedListener != null) {
            // String.valueOf hands over the decoded object as text; with the text-line codec that
            // is one line without its terminator.
            onMessageReceivedListener.onReceivedMessage(String.valueOf(message));
        }
    }

    @Override
    public void messageSent(IoSession session, Object message) throws Exception {
        Log.e(LOGGER, "messageSent... " + message.toString());
        if (onMessageReceivedListener != null) {
            // Outgoing messages also reach the listener, through onSendMessage, once MINA reports
            // them written.
            onMessageReceivedListener.onSendMessage(String.valueOf(message));
        }
    }


    public interface DisConnectedListener{
        void disConnectioned();
    }
}
