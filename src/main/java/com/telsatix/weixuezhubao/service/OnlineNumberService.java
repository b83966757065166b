/*
 * Keeps a line-based UTF-8 TCP connection open while the service is bound, sends a course join
 * request under code 10001, and relays the server's online-count replies. onCreate builds the
 * client and wires its listeners, onBind starts the connection, and the success callback sends a
 * join message built from the intent's cId and the stored user token, then starts a heartbeat on
 * mHandler. Incoming lines are parsed as JSON, and each successful online-count reply is re-posted
 * on EventBus as an OnlineEvent. onUnbind disconnects and nulls client, which also ends the
 * heartbeat chain at its next run.
 */
package com.telsatix.weixuezhubao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Handler;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.utils.NetworkStatusUtils;

import de.greenrobot.event.EventBus;

import java.nio.charset.Charset;

import org.apache.mina.filter.codec.textline.TextLineCodecFactory;

public class OnlineNumberService extends Service {
    private SocketClientImpl client;
    private Handler mHandler = new Handler();
    private KeepAliveRunnable runnable;
    /**
     * Heartbeat period in milliseconds for Handler.postDelayed: 50000 ms means one keep-alive line
     * every 50 seconds after the join message.
     */
    private static final int HEARTBEATRATE = 50000;
    /**
     * Request code used for the join and heartbeat messages and to pick which replies are relayed.
     */
    private static final String ONLINE_TARGET = "10001";

    @Override
    public void onCreate() {
        Log.e("Service", "onCreate");
        // The client is built only when the network is up at creation; otherwise client stays null
        // and onBind does not connect.
        if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            client = new MinaTcpSocketClient();
            client.setProtocolCodecFactory(new TextLineCodecFactory(Charset.forName("UTF-8")));
            // On a dropped socket the client is closed and reconnected to the same host and port,
            // but only while the network is up; with no network, nothing here retries later.
            client.setSocketDisConnectedListener(new SocketClient.SocketDisConnectedListener() {
                @Override
                public void socketDisConnected() {
                    if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        client.disconnectedServer();
                        client.connectedServer("api.example", 10010);
                    }
                }
            });
            client.setOnMessageReceivedListener(new SocketClient.OnMessageReceivedListener() {
                @Override
                public void onReceivedMessage(String message) {
                    Log.e("Server Recevier", message);
                    //解析数据
                    Gson mGson = new Gson();
                    // Each received line is taken as one JSON object mapped onto OnlineResponse,
                    // with a new Gson built per message.
                    OnlineResponse response = mGson.fromJson(message, OnlineResponse.class);
                    //如果是在线人数，则发布一个消息
                    if (ONLINE_TARGET.equals(response.getRequestCode()) && response.getErrorCode() == 0) {
                        Event.OnlineEvent event = new Event.OnlineEvent(response.getCId(), response.getUserId(), response.getNickname(), response.getIsAdmin(), response.getIsTeacher(), response.getAction(), response.getOnlineNumber());
                        EventBus.getDefault().post(event);
                    }
                }

                @Override
                public void onSendMessage(String message) {
                    Log.e("Server Send", message);
                }
            });
        }
    }

    @Override
    public IBinder onBind(final Intent intent) {
        Log.e("Service", "onBind");
        if (client != null && NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            // The connect listener is set before connectedServer is called, so it is in place when
            // the client reports the result and the join message is sent.
            client.setConnectedServerListener(new SocketClient.ConnectedServerListener() {
                @Override
                public void onConnectedSuccess() {
                    Log.e("OnlineNumberService", "连接服务器成功");
                    // -1 marks a missing cId extra; with it, or with an empty token, no join
                    // message is sent and no heartbeat starts, though the connection stays open.
                    long cId = intent.getLongExtra("cId", -1);
                    String currentUserToken = WxApplication.newInstance().getUserInfo().getToken();
                    if (cId != -1 && !TextUtils.isEmpty(currentUserToken)) {
                        // The heartbeat reuses this model object, so every keep-alive repeats the
                        // join request.
                        SocketModel model = new SocketModel(ONLINE_TARGET, currentUserToken, cId + "");
                        client.sendMessage(model);
                        runnable = new KeepAliveRunnable(model);
                        mHandler.postDelayed(runnable, HEARTBEATRATE);
                    }
                }

                @Override
                public void onConnectedFialed() {
                    Log.e("OnlineNumberService", "连接服务器失败");
                    if (client != null && NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        // Retries at once on failure, with no delay or limit, while the network is
                        // up.
                        client.connectedServer("api.example", 10010);
                    }
                }
            });
            client.connectedServer("api.example", 10010);
        }
        // Returning null gives bound clients no interface to call; binding only drives the
        // connection lifecycle.
        return null;
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("Service", "onUnbind");
        if (client != null) {
            client.disconnectedServer();
            // Nulling client stops the heartbeat and later reconnect attempts, since each checks
            // for null.
            client = null;
        }
        return super.onUnbind(intent);
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "onDestroy");
        super.onDestroy();
    }

    /**
     * 隔段时间向服务器发送一条消息，避免被服务器关闭。
     */
    private class KeepAliveRunnable implements Runnable {
        private SocketModel socketModel;

        public KeepAliveRunnable(SocketModel model) {
            this.socketModel = model;
        }

        /**
         * Sends the stored model and reschedules the runnable field, not this; a run after
         * onUnbind finds client null and the chain ends.
         */
        @Override
        public void run() {
            if (client != null) {
                client.sendMessage(socketModel);
                mHandler.postDelayed(runnable, HEARTBEATRATE);
            }
        }
    }
}
