/*
 * UDP counterpart of the TCP client. connectedServer stores the host and port in its own fields
 * and starts run on a new thread. run builds a fresh datagram connector with logging and the
 * caller's codec, attaches a MinaClientHandler for received and sent messages, and connects.
 * sendMessage writes the model as Gson JSON on the connected session, and disconnectedServer
 * closes the session and disposes the connector.
 */
package com.telsatix.weixuezhubao.service;

import android.util.Log;

import com.google.gson.Gson;

import java.net.InetSocketAddress;

import org.apache.mina.core.future.ConnectFuture;
import org.apache.mina.core.future.IoFutureListener;
import org.apache.mina.core.service.IoConnector;
import org.apache.mina.core.session.IoSession;
import org.apache.mina.filter.codec.ProtocolCodecFilter;
import org.apache.mina.filter.logging.LoggingFilter;
import org.apache.mina.transport.socket.nio.NioDatagramConnector;

public class MinaUdpSocketClient extends SocketClientImpl implements Runnable {

	private final static String LOGGER = MinaUdpSocketClient.class
			.getSimpleName();
	private IoConnector connector;
	private IoSession session;
	ConnectFuture connFuture;
	/**
	 * run connects to these fields, which only connectedServer sets.
	 */
	String mHost;
	int mPort;


	public MinaUdpSocketClient(String host, int port) {
        super(host,port);
	}


	public MinaUdpSocketClient() {

	}

	@Override
	public void connectedServer(String host, int port) {
		mHost = host;
		mPort = port;
		new Thread(this).start();
	}
	
	
	

	@Override
	public void run() {
		connector = new NioDatagramConnector();
		connector.setConnectTimeout(30);
		connector.getFilterChain().addLast("logger", new LoggingFilter());
		// 接口 ProtocolCodecFactory  -- 编码
		connector.getFilterChain().addLast("codec", new ProtocolCodecFilter(getmProtocolCodecFactory()));
		Log.e(LOGGER, "Setting the handler");
		// No disconnect listener is wired, so a closed session here never reaches the
		// socket-disconnect callback.
		MinaClientHandler handle = new MinaClientHandler();
		if (getOnMessageReceivedListener() != null) {
			handle.setOnMessageReceivedListener(getOnMessageReceivedListener());
		}
		connector.setHandler(handle);
		connFuture = connector.connect(new InetSocketAddress(mHost,mPort));
		// Blocks the worker thread until the connect completes, so the listener below fires at
		// once on this thread.
		connFuture.awaitUninterruptibly();
		connFuture.addListener(new IoFutureListener<ConnectFuture>() {
			public void operationComplete(ConnectFuture future) {
				if (getConnectedServerListener() != null) {
					if (future.isConnected()) {
						getConnectedServerListener().onConnectedSuccess();
					} else {
						getConnectedServerListener().onConnectedFialed();
					}
				}
			}
		});
	}

	@Override
	public void sendMessage(SocketModel model) {

		// The send is dropped with only a log line when no connection has completed.
		if (connFuture == null || !connFuture.isConnected()) {
			Log.e(LOGGER, "Not connected...exiting");
			return;
		}
		Log.e(LOGGER, "...connected");
		session = connFuture.getSession();//get the session
		Gson json = new Gson();
		session.write(json.toJson(model));
	}

	@Override
	public void disconnectedServer() {
		if (session != null) {
			session.close(true);
			session = null;
		}
		if (connector != null) {
			connector.dispose();
			connector = null;
		}
	}

}
