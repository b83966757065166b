/*
 * Contract for a socket client that connects to a host and port, sends SocketModel objects and
 * disconnects, along with the three callback interfaces it reports through: received and sent
 * lines, a dropped connection, and the connect result.
 */
package com.telsatix.weixuezhubao.service;

public interface SocketClient {
    /**
     * 连接服务器
     */
    void connectedServer(String ip, int port);

    /**
     * 发送socketModel实体类
     */
    void sendMessage(SocketModel socketModel);

    /**
     * 断开连接
     */
    void disconnectedServer();

    /**
     * socket的回调
     */
    interface OnMessageReceivedListener {
        void onReceivedMessage(String message);

        void onSendMessage(String message);
    }

    interface SocketDisConnectedListener {
        void socketDisConnected();
    }

    interface ConnectedServerListener {
        void onConnectedSuccess();

        void onConnectedFialed();
    }
}
