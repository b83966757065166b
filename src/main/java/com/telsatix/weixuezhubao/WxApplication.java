/*
 * Holds the process-wide application instance and a main-thread handler, and starts in onCreate
 * only the libraries needed before consent. Push and instant-messaging setup wait for
 * handlerOnCreate, which does its work at most once per process. User and token reads and writes
 * go straight to WxApplicationCache. Messages from the push service are posted through sendMessage
 * onto the main looper, where handleMessage either queues a dialog payload in the shared static
 * list or binds the device with the push client id.
 */
package com.telsatix.weixuezhubao;

import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.blankj.utilcode.util.Utils;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.igexin.sdk.PushManager;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.cache.WxApplicationCache;
import com.telsatix.weixuezhubao.live.message.AllShutUpMessage;
import com.telsatix.weixuezhubao.live.message.AtPersonMessage;
import com.telsatix.weixuezhubao.live.message.JoinAndQuitChatRoomMessage;
import com.telsatix.weixuezhubao.live.message.PresentMessage;
import com.telsatix.weixuezhubao.live.message.RedPacketMessage;
import com.telsatix.weixuezhubao.live.message.ShutUpMessage;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.push.DemoIntentService;
import com.telsatix.weixuezhubao.push.logic.BindDeviceLogic;
import com.telsatix.weixuezhubao.updateApk.UpdateApkHelper;

import org.xutils.x;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;
import java.util.List;

/**
 * The application: the shared instance, the logged-in user and token, and the start of the
 * outside SDKs, which handlerOnCreate runs once the user has accepted the agreement.
 */
public class WxApplication extends Application {

    /**
     * Set in onCreate, so newInstance and getContext return null only before the application has
     * been created.
     */
    private static WxApplication sInstance;
    /** Push payloads (JSON) waiting to be shown as dialogs; read by CourseLibraryFragment and DialogActivity. */
    private static final List<String> sDialogsContent = new ArrayList<>();
    /**
     * Created in onCreate, so sendMessage must not be called before the application has been
     * created.
     */
    private static Handler sHandler;

    /**
     * Plain value handed between screens through getIsMatExpand and setIsMatExpand; it starts at
     * 0.
     */
    private int isMatExpand;
    /**
     * Set on the first call of handlerOnCreate, so later calls return at once and no SDK is
     * initialised or message type registered twice.
     */
    private boolean isStarted;

    @Override
    public void onCreate() {
        super.onCreate();
        sInstance = this;
        // Messages are dispatched to handleMessage on the main thread, so additions to
        // sDialogsContent made through sendMessage happen on that thread.
        sHandler = new Handler(Looper.getMainLooper(), this::handleMessage);
        // The first screen's layout holds a SimpleDraweeView, and the cached user is read before
        // the agreement dialog, so these start here.
        Utils.init(this);
        x.Ext.init(this);
        Fresco.initialize(this);
    }

    public static WxApplication newInstance() {
        return sInstance;
    }

    public static Context getContext() {
        return sInstance;
    }

    /** Starts the outside SDKs; called by StartUpActivity once the agreement is accepted. */
    public void handlerOnCreate() {
        if (isStarted) {
            return;
        }
        isStarted = true;
        // Push events go to DemoIntentService, which is registered right after the push client
        // starts.
        PushManager.getInstance().initialize(this);
        PushManager.getInstance().registerPushIntentService(this, DemoIntentService.class);
        RongIMClient.init(this);
        // The custom chat-room message classes are registered after RongIMClient.init, so that
        // incoming messages of these types can be decoded into them.
        RongIMClient.registerMessageType(AllShutUpMessage.class);
        RongIMClient.registerMessageType(AtPersonMessage.class);
        RongIMClient.registerMessageType(JoinAndQuitChatRoomMessage.class);
        RongIMClient.registerMessageType(PresentMessage.class);
        RongIMClient.registerMessageType(RedPacketMessage.class);
        RongIMClient.registerMessageType(ShutUpMessage.class);
        UpdateApkHelper.init(this);
    }

    /** The logged-in user, or null when logged out. */
    public UserInfo getUserInfo() {
        return WxApplicationCache.INSTANCE.get();
    }

    public void setUserInfo(UserInfo userInfo) {
        WxApplicationCache.INSTANCE.save(userInfo);
    }

    public String getToken() {
        return WxApplicationCache.INSTANCE.getToken();
    }

    /** Keeps the user whose token goes out with each request; null logs out. */
    public void setToken(UserInfo userInfo) {
        WxApplicationCache.INSTANCE.save(userInfo);
    }

    public int getIsMatExpand() {
        return isMatExpand;
    }

    public void setIsMatExpand(int isMatExpand) {
        this.isMatExpand = isMatExpand;
    }

    /**
     * Returns the live list itself, not a copy, so callers that read or clear it change the shared
     * queue.
     */
    public static List<String> getDialogsContent() {
        return sDialogsContent;
    }

    /** From the push service: what 0 = a payload (JSON) for the dialog queue, what 1 = the push client id. */
    public static void sendMessage(Message msg) {
        sHandler.sendMessage(msg);
    }

    private boolean handleMessage(Message msg) {
        // what 0 appends the payload to the queue exactly as it came, with no parsing here.
        if (msg.what == 0) {
            sDialogsContent.add((String) msg.obj);
        } else if (msg.what == 1) {
            // what 1 binds this device to the push client id carried in msg.obj through
            // BindDeviceLogic.
            new BindDeviceLogic(this).bindDevice((String) msg.obj, new ResponseListener<Object>() {
                @Override
                public void onSuccess(int statusCode, Object response) {
                }

                @Override
                public void onFailed(String error) {
                }
            });
        }
        // Always reports the message as handled, including unknown what values, which are dropped.
        return true;
    }
}
