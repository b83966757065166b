/*
 * Uses the same connect, join and heartbeat flow as the online-number service, and also relays
 * live-class control messages. Each successful reply is mapped by its request code to a LiveEvent.
 * Code 10001 is posted both as an OnlineEvent and as a LiveEvent, and codes outside the handled
 * set are dropped. The cId and token used for the join are kept in fields. onBind returns a binder
 * whose getService call asks the client to connect again to the fixed host and port.
 */
package com.telsatix.weixuezhubao.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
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

public class OnlineNumberService1 extends Service {
    private SocketClientImpl client;
    private Handler mHandler = new Handler();
    private KeepAliveRunnable runnable;
    private static final int HEARTBEATRATE = 50000;
    private static final String ONLINE_TARGET = "10001";
    /**
     * Request codes recognized in replies; Integer.parseInt turns each into the LiveEvent's
     * numeric type.
     */
    private static final String START_LIVE = "10003";
    private static final String CHANGE_SCREEN = "10006";
    private static final String END_LIVE = "10004";
    private static final String LEAVE_MOMENT = "10010";
    private static final String CLOSE_COURSE = "10020";
    private static final String NEXT_MATERIAL = "10005";
    /**
     * Zero or null before the first successful connect; each success overwrites them with the
     * intent's cId (or -1) and the current token.
     */
    long cId;
    String token;

    @Override
    public void onCreate() {
        Log.e("Service", "onCreate");
        if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            client = new MinaTcpSocketClient();
            client.setProtocolCodecFactory(new TextLineCodecFactory(Charset.forName("UTF-8")));
            client.setSocketDisConnectedListener(new SocketClient.SocketDisConnectedListener() {
                @Override
                public void socketDisConnected() {
                    // Reconnects only while the network is up; otherwise the dropped connection is
                    // left as it is.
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
                    OnlineResponse response = mGson.fromJson(message, OnlineResponse.class);
                    //如果是在线人数，则发布一个消息
                    if (ONLINE_TARGET.equals(response.getRequestCode()) && response.getErrorCode() == 0) {
                        Event.OnlineEvent event = new Event.OnlineEvent(response.getCId(), response.getUserId(), response.getNickname(), response.getIsAdmin(), response.getIsTeacher(), response.getAction(), response.getOnlineNumber());
                        EventBus.getDefault().post(event);
                    }
                    // A second pass, independent of the OnlineEvent above, builds at most one
                    // LiveEvent; positions two to five carry fileId, change, liveStatus and status
                    // from the reply in the branches that use them, and 0 otherwise.
                    if (response.getErrorCode() == 0) {
                        LiveEvent event = null;
                        // Example: a reply with requestCode "10005" and errorCode 0 yields
                        // LiveEvent(10005, fileId, 0, 0, 0), and one with "10006" yields
                        // LiveEvent(10006, 0, change, 0, 0).
                        if (response.getRequestCode().equals(START_LIVE) || response.getRequestCode().equals(END_LIVE)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        } else if (response.getRequestCode().equals(NEXT_MATERIAL)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), response.getFileId(), 0, 0, 0);
                        } else if (response.getRequestCode().equals(CHANGE_SCREEN)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, response.getChange(), 0, 0);
                        } else if (response.getRequestCode().equals(ONLINE_TARGET)) {
                            // An online reply fills positions two, four and five from the reply's
                            // fileId, liveStatus and status.
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), response.getFileId(), 0, response.getLiveStatus(), response.getStatus());
                        } else if (response.getRequestCode().equals(LEAVE_MOMENT)) {
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        } else if (response.getRequestCode().equals(CLOSE_COURSE)){
                            event = new LiveEvent(Integer.parseInt(response.getRequestCode()), 0, 0, 0, 0);
                        }
                        // Codes outside these seven leave event null, and nothing is posted.
                        if (event != null) {
                            EventBus.getDefault().post(event);
                        }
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
            client.setConnectedServerListener(new SocketClient.ConnectedServerListener() {
                @Override
                public void onConnectedSuccess() {
                    Log.e("OnlineNumberService1", "连接服务器成功");
                    // The intent captured by onBind supplies cId on every later success, including
                    // reconnects started through the binder.
                    cId = intent.getLongExtra("cId", -1);
                    token = WxApplication.newInstance().getUserInfo().getToken();
                    if (cId != -1 && !TextUtils.isEmpty(token)) {
                        SocketModel model = new SocketModel(ONLINE_TARGET, token, cId + "");
                        client.sendMessage(model);
                        runnable = new KeepAliveRunnable(model);
                        // The first keep-alive goes out 50 s after the join message.
                        mHandler.postDelayed(runnable, HEARTBEATRATE);
                    }
                }
                @Override
                public void onConnectedFialed() {
                    Log.e("OnlineNumberService1", "连接服务器失败");
                    if (client != null && NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        client.connectedServer("api.example", 10010);
                    }
                }
            });
            client.connectedServer("api.example", 10010);
        }
        // A binder is returned even when no connection was started, so getService can be called
        // but then finds client null.
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {
        Log.e("Service", "onUnbind");
        if (client != null) {
            client.disconnectedServer();
            client = null;
        }
        return super.onUnbind(intent);
    }

    /**
     * Binder handed to bound clients; its getService call triggers a reconnect instead of
     * returning this service.
     */
    class MyBinder extends Binder implements IService {

        @Override
        public void getService() {
            reConnect();
        }
    }

    private void reConnect() {
        // Does nothing if called after onUnbind, or when onCreate ran offline, because client is
        // then null.
        if (client != null) {
            client.connectedServer("api.example", 10010);
        }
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

        @Override
        public void run() {
            // Stops rescheduling once onUnbind has cleared client.
            if (client != null) {
                client.sendMessage(socketModel);
                mHandler.postDelayed(runnable, HEARTBEATRATE);
            }
        }
    }
}
