/*
 * TCP client built on Apache MINA. connectedServer stores the host mapped through ServerSetting
 * and the port, then starts run on a new thread. run configures a connector with logging, the
 * caller's codec and a keep-alive filter, attaches a MinaClientHandler wired to the listeners held
 * by SocketClientImpl, and connects. The connect future is kept so sendMessage can serialise a
 * SocketModel to JSON with Gson and write it to that session. Listeners must be set before
 * connectedServer, because run copies them into the handler at connect time.
 */
package com.telsatix.weixuezhubao.service;

import android.util.Log;

import com.google.gson.Gson;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IdleStatus;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.keepalive.KeepAliveFilter;
import org.apache.mina.filter.keepalive.KeepAliveMessageFactory;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioSocketConnector;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MinaTcpSocketClient extends SocketClientImpl implements Runnable {
    private static final String LOGGER = MinaTcpSocketClient.class.getSimpleName();
    private static final Logger LOG = LoggerFactory.getLogger(MinaTcpSocketClient.class);
    /**
     * Interval passed to KeepAliveFilter.setRequestInterval, which MINA counts in seconds.
     */
    private static final int HEARTBEATRATE = 50;
    /**
     * Heartbeat payloads are compared as whole strings, so only these exact texts are recognised.
     */
    private static final String  HEARTBEATREQUEST = "0x11";
    private static final String  HEARTBEATRESPONSE = "0x12";
    private static final int IDELTIMEOUT = 60;//默认超时时间
    private IoConnector connector;
    private IoSession session;
    ConnectFuture future;

    public MinaTcpSocketClient(String host, int port) {
        super(host, port);
    }

    public MinaTcpSocketClient() {

    }

    @Override
    public void connectedServer(String host, int port) {
        setHost(com.telsatix.weixuezhubao.base.config.ServerSetting.socketHost(host));
        setPort(port);
        new Thread(this).start();
    }

    public void connectedServer() {
        connectedServer(getHost(), getPort());
    }

    @Override
    public void run() {
        try {
            // A connector is reused across reconnects unless it is null or disposing; the chain is
            // cleared so filters are not added twice.
            if (connector == null || connector.isDisposing()) {
                connector = new NioSocketConnector();
            }
            connector.getSessionConfig().setReadBufferSize(1024);
            connector.getSessionConfig().setIdleTime(IdleStatus.BOTH_IDLE, IDELTIMEOUT);//如果60秒之内没有收发数据 则进入空闲
            connector.getFilterChain().clear();
            connector.getFilterChain().addLast("logger", new LoggingFilter());
            // The codec factory must be set before connecting; LiveStartService sets a UTF-8
            // text-line codec, so each JSON message travels as one line.
            connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(getmProtocolCodecFactory()));
            KeepAliveMessageFactoryImpl keepAliveMessageFactory = new KeepAliveMessageFactoryImpl();
            KeepAliveFilter hearFilter = new KeepAliveFilter(keepAliveMessageFactory, IdleStatus.BOTH_IDLE);
            // Forwarding idle events lets MinaClientHandler.sessionIdle still see them after the
            // heartbeat filter has handled them.
            hearFilter.setForwardEvent(true);
            hearFilter.setRequestInterval(HEARTBEATRATE);
            connector.getFilterChain().addLast("heartbeat", hearFilter);
            MinaClientHandler handle = new MinaClientHandler();
            handle.setDisConnectedListener(new MinaClientHandler.DisConnectedListener() {
                @Override
                public void disConnectioned() {
                    if(getSocketDisConnectedListener() !=null){
                        getSocketDisConnectedListener().socketDisConnected();
                    }

                }
            });
            if (getOnMessageReceivedListener() != null) {
                handle.setOnMessageReceivedListener(getOnMessageReceivedListener());
            }
            connector.setHandler(handle);
            future = connector.connect(new InetSocketAddress(getHost(), getPort()));//服务器ip和端口
            // Blocks this worker thread until the connect finishes, so the listener added next
            // runs at once on this thread because the future is already done.
            future.awaitUninterruptibly();
            future.addListener(new IoFutureListener<ConnectFuture>() {
                @Override
                public void operationComplete(ConnectFuture future) {
                    if(getConnectedServerListener() !=null){
                        if(future !=null && future.isConnected()){
                            getConnectedServerListener().onConnectedSuccess();
                        }else {
                            getConnectedServerListener().onConnectedFialed();
                        }

                    }
                }
            });


        } catch (Exception e) {
            e.printStackTrace();
            // An exception while building or connecting reports failure the same way as an
            // unconnected future.
            if (getConnectedServerListener() != null) {
                getConnectedServerListener().onConnectedFialed();
            }
        }

    }

    @Override
    public void sendMessage(SocketModel model) {

        // The send is dropped with only a log line when no connection has completed or the model
        // is null.
        if (future == null || !future.isConnected() || model == null) {
            Log.e(LOGGER, "Not connected...exiting");
            return;
        }
        // The session is read from the future on each send, so a new connection's session is
        // picked up.
        session = future.getSession();
        Gson gson = new Gson();
        String json = gson.toJson(model);
        session.write(json);

    }


    @Override
    public void disconnectedServer() {
        // Disposing the connector closes its sessions, which reaches
        // MinaClientHandler.sessionClosed and so the disconnect listener.
        if (connector != null) {
            connector.dispose();
        }

    }


    /**
     * Answers the server's heartbeat requests and recognises its replies, so KeepAliveFilter
     * consumes heartbeat strings instead of passing them on as data.
     */
    private static class KeepAliveMessageFactoryImpl implements KeepAliveMessageFactory {

        @Override
        public boolean isRequest(IoSession session, Object message) {
            LOG.info("请求心跳包信息: " + message);
            return message.equals(HEARTBEATREQUEST);
        }

        @Override
        public boolean isResponse(IoSession session, Object message) {
            LOG.info("响应心跳包信息: " + message);
            return message.equals(HEARTBEATRESPONSE);
        }

        @Override
        public Object getRequest(IoSession session) {
            LOG.info("请求预设信息: " + HEARTBEATREQUEST);
            return HEARTBEATREQUEST;
        }

        @Override
        public Object getResponse(IoSession session, Object request) {
            LOG.info("响应预设信息: " + HEARTBEATRESPONSE);
            return HEARTBEATRESPONSE;
        }
    }


}
