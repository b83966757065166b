/*
 * Bound Android service that keeps a TCP text-line socket open for a live class and relays teacher
 * actions to the server. onCreate builds the socket client and its reconnect and message listeners
 * only when the network is up. onBind registers a connect listener and starts the connection; on
 * success it sends the online request for the intent's course id and schedules a repeating
 * keep-alive. The binder forwards live actions to private senders that reuse the cId and token
 * captured at connect time, and onUnbind tears the socket down.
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

public class LiveStartService extends Service {
    /**
     * Delay in milliseconds between keep-alive resends: 50000 ms is 50 seconds.
     */
    private static final int HEARTBEATRATE = 50000;
    private Handler mHandler;
    private KeepAliveRunnable runnable;
    /**
     * Request codes placed in SocketModel; ONLINE_TARGET is also the only code recognised in
     * incoming replies.
     */
    private static final String START_LIVE = "10003";
    private static final String END_LIVE = "10004";
    private static final String NEXT_MATERIAL = "10005";
    private static final String CHANGE_SCREEN = "10006";
    private static final String ONLINE_TARGET = "10001";
    private static final String CLOSE_COURSE = "10020";
    private SocketClientImpl client;
    /**
     * Set only in onConnectedSuccess, so action senders called before a successful connection send
     * null cId and token.
     */
    String cId ;
    String token;




    public LiveStartService() {
        // The Handler binds to the constructing thread's looper, so keep-alive runnables run on
        // that thread.
        mHandler = new Handler();
    }

    @Override
    public void onCreate() {
        Log.e("Service", "onCreate");

        // With no network at creation, client stays null, and onBind and every sender skip their
        // work for the life of this instance.
        if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            client = new MinaTcpSocketClient();
            client.setProtocolCodecFactory(new TextLineCodecFactory(Charset.forName("UTF-8")));
            client.setSocketDisConnectedListener(new SocketClient.SocketDisConnectedListener() {
                @Override
                public void socketDisConnected() {
                    //断开连接时  尝试重新连接
                    if (NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        // Disposing first matters: MinaTcpSocketClient builds a new connector on
                        // the next run because the old one reports isDisposing.
                        client.disconnectedServer();
                        client.connectedServer("server.example", 10010);
                    }

                }
            });
            client.setOnMessageReceivedListener(new SocketClient.OnMessageReceivedListener() {
                @Override
                public void onReceivedMessage(String json) {
                    Log.e("Server Recevier", json);
                    Gson gson = new Gson();
                    // Every message is parsed as an OnlineResponse; replies with another request
                    // code or a non-zero error code are dropped without any callback.
                    OnlineResponse onlineResponse = gson.fromJson(json, OnlineResponse.class);
                    if (ONLINE_TARGET.equals(onlineResponse.getRequestCode())) {
                        if (onlineResponse.getErrorCode() == 0) {
                            //向上课页面发送事件
                            Event.OnlineEvent onlineEvent = new Event.OnlineEvent(onlineResponse.getCId(), onlineResponse.getUserId(), onlineResponse.getNickname(), onlineResponse.getIsAdmin(), onlineResponse.getIsTeacher(), onlineResponse.getAction(), onlineResponse.getOnlineNumber());
                            EventBus.getDefault().post(onlineEvent);
                        }

                    }

                }

                @Override
                public void onSendMessage(String text) {
                    Log.e("Server Send", text);
                }
            });

        }


    }

    @Override
    public IBinder onBind(Intent intent) {//service第一次创建的时候就是跟Activity绑定的时候
        Log.e("Service", "onBind");
        if (client != null && NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
            client.setConnectedServerListener(new SocketClient.ConnectedServerListener() {
                @Override
                public void onConnectedSuccess() {
                    Log.e("LiveStartService", "连接服务器成功");
                    // The listener captures the bind intent, so cId comes from the intent that
                    // started this connection.
                    cId = intent.getStringExtra("cId");
                    token = WxApplication.newInstance().getUserInfo().getToken();
                    // Without a course id nothing is sent and no keep-alive starts, though the
                    // socket stays open.
                    if (!TextUtils.isEmpty(cId)) {
                        SocketModel model = new SocketModel(ONLINE_TARGET, token, cId);
                        client.sendMessage(model);
                        // The same online model is resent on every heartbeat, so cId and token
                        // stay fixed for the loop's lifetime.
                        runnable = new KeepAliveRunnable(model);
                        mHandler.postDelayed(runnable, HEARTBEATRATE);
                    }

                }

                @Override
                public void onConnectedFialed() {
                    Log.e("LiveStartService", "连接服务器失败");
                    // Retries at once while the network is up; each retry starts another thread in
                    // MinaTcpSocketClient.
                    if (client != null && NetworkStatusUtils.isNetworkConnected(getApplicationContext())) {
                        client.connectedServer("server.example", 10010);
                    }
                }


            });
            // The connect runs on a background thread and reports through the listener above, so
            // that listener has to be registered before this call.
            client.connectedServer("server.example", 10010);


        }
        //在Binder中访问Service中的方法哦
        return new MyBinder();
    }

    @Override
    public boolean onUnbind(Intent intent) {//当Activity解绑的时候会调用
        Log.e("Service", "onUnbind");
        // Setting client to null is also what stops the keep-alive loop, since KeepAliveRunnable
        // reschedules only while client is non-null.
        if(client !=null){
            client.disconnectedServer();
            client =null;
        }
        return super.onUnbind(intent);
    }

    public void startLiveService() {
        SocketModel model = new SocketModel(START_LIVE, token, cId);
        if (client != null) {
            client.sendMessage(model);
        }
    }

    private void endLiveService() {
        SocketModel model = new SocketModel(END_LIVE, token, cId);
        if (client != null) {
            client.sendMessage(model);
        }
    }

    private void nextMaterialService(int screenStatus) {
        SocketModel model = new SocketModel(NEXT_MATERIAL, token, cId, screenStatus, true);
        if (client != null) {
            client.sendMessage(model);
        }
    }

    private void changeScreenService(int screenStatus) {
        SocketModel model = new SocketModel(CHANGE_SCREEN, token, cId, screenStatus);
        if (client != null) {
            client.sendMessage(model);
        }
    }

    private void closeCourseService() {
        SocketModel model = new SocketModel(CLOSE_COURSE, token, cId);
        if (client != null) {
            client.sendMessage(model);
        }
    }

    @Override
    public void onDestroy() {
        Log.e("Service", "onDestroy");
        super.onDestroy();
    }

    /**
     * Binder returned from onBind; each call sends one SocketModel over the current connection and
     * does nothing once client is null.
     */
    class MyBinder extends Binder implements TeaService {

        @Override
        public void startLive() {

            startLiveService();
        }

        @Override
        public void endLive() {
            endLiveService();
        }

        @Override
        public void nextMaterial(int screenStatus) {
            nextMaterialService(screenStatus);

        }

        @Override
        public void changeScreen(int screenStatus) {
            changeScreenService(screenStatus);

        }

        @Override
        public void closeCourse() {
            closeCourseService();
        }
    }

    private class KeepAliveRunnable implements Runnable {
        private SocketModel socketModel;

        public KeepAliveRunnable(SocketModel model) {
            socketModel = model;
        }

        @Override
        public void run() {
            // Reschedules through the runnable field, which holds the most recently created
            // KeepAliveRunnable.
            if (client != null) {
                client.sendMessage(socketModel);
                mHandler.postDelayed(runnable, HEARTBEATRATE);
            }

        }
    }
}
