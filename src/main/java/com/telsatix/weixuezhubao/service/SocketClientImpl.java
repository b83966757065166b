/*
 * Base for socket clients that stores the host, port, codec factory and three listeners, and
 * leaves connect, send and disconnect to subclasses. The getters expose this state to those
 * subclasses. The setters can be called in any order before connecting, but each listener slot
 * holds only one listener at a time.
 */
package com.telsatix.weixuezhubao.service;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.ProtocolCodecFactory;
import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public abstract class SocketClientImpl implements SocketClient {
    /**
     * Set through the constructor or setters; the services shown pass host and port directly to
     * connectedServer instead.
     */
    private String mHost;
    private int mPort;
    private OnMessageReceivedListener onMessageReceivedListener;
    private ConnectedServerListener connectedServerListener;
    /**
     * Defaults to a UTF-8 text-line codec, so each message is one line of text;
     * setProtocolCodecFactory replaces it.
     */
    private ProtocolCodecFactory mProtocolCodecFactory = new TextLineCodecFactory(Charset.forName("UTF-8"));
    private SocketDisConnectedListener socketDisConnectedListener;

    /**
     * Leaves host null and port 0 until the setters are called.
     */
    public SocketClientImpl() {
    }

    public SocketClientImpl(String mHost, int mPort) {
        this.mHost = mHost;
        this.mPort = mPort;
    }

    public void setHost(String host) {
        this.mHost = host;
    }

    public void setPort(int port) {
        this.mPort = port;
    }

    public int getPort() {
        return this.mPort;
    }

    public String getHost() {
        return this.mHost;
    }

    /**
     * Keeps only one listener of this kind, so a later call replaces the earlier one, as onBind
     * does on every bind.
     */
    public void setConnectedServerListener(ConnectedServerListener connectedServerListener) {
        this.connectedServerListener = connectedServerListener;
    }

    public ConnectedServerListener getConnectedServerListener() {
        return connectedServerListener;
    }

    public void setOnMessageReceivedListener(OnMessageReceivedListener onMessageReceivedListener) {
        this.onMessageReceivedListener = onMessageReceivedListener;
    }

    public OnMessageReceivedListener getOnMessageReceivedListener() {
        return onMessageReceivedListener;
    }

    public void setProtocolCodecFactory(ProtocolCodecFactory protocolCodecFactory) {
        this.mProtocolCodecFactory = protocolCodecFactory;
    }

    public ProtocolCodecFactory getmProtocolCodecFactory() {
        return mProtocolCodecFactory;
    }

    public void setSocketDisConnectedListener(SocketDisConnectedListener socketDisConnectedListener) {
        this.socketDisConnectedListener = socketDisConnectedListener;
    }

    public SocketDisConnectedListener getSocketDisConnectedListener() {
        return socketDisConnectedListener;
    }
}
