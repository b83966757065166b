/*
 * Receives callbacks from the push SDK's intent service and forwards their results into the app. A
 * client id is handed to WxApplication.sendMessage with what 1. A transmitted payload is
 * acknowledged, parsed as a PushModelAnim, posted on the EventBus and then forwarded with what 0.
 * Command results are routed by action code to one handler per message type, each of which reads
 * the sequence number, result code or feedback fields. The static counter is shared by every
 * instance in the process and grows only when a payload matches a fixed resource string.
 */
package com.telsatix.weixuezhubao.push;

import android.content.Context;
import android.os.Message;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.igexin.sdk.GTIntentService;
import com.igexin.sdk.PushManager;
import com.igexin.sdk.message.BindAliasCmdMessage;
import com.igexin.sdk.message.FeedbackCmdMessage;
import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;
import com.igexin.sdk.message.SetTagCmdMessage;
import com.igexin.sdk.message.UnBindAliasCmdMessage;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.push.model.PushModelAnim;

import de.greenrobot.event.EventBus;

public class DemoIntentService extends GTIntentService {

    private static final String TAG = "jordan DemoIntentService ";

    /**
     * Counts how often the fixed transmission string has arrived, starting at 0; it is appended as
     * a suffix so repeated identical payloads differ, e.g. the third match becomes "<text>-2".
     */
    private static int cnt;

    /*
     * 接收 cid
     */
    @Override
    public void onReceiveClientId(Context context, String clientid) {
        // Forwards the client id with what 1, so the application's handler can tell it apart from
        // payload data, which is sent with 0.
        sendMessage(clientid, 1);
    }

    /*
     * 接收透传数据
     */
    @Override
    public void onReceiveMessageData(Context context, GTTransmitMessage msg) {

        String appid = msg.getAppid();
        String taskid = msg.getTaskId();
        String messageid = msg.getMessageId();
        byte[] payload = msg.getPayload();
        String pkg = msg.getPkgName();
        String cid = msg.getClientId();

        // Acknowledges receipt before any parsing, so the feedback is sent even when the payload
        // is null or not valid JSON.
        PushManager.getInstance().sendFeedbackMessage(context,taskid,messageid,90001);

        if (payload != null) {
            // Bytes are decoded with the platform default charset.
            String data = new String(payload);

            // Only the exact resource text gets the counter suffix; every other payload passes
            // through unchanged.
            if (data.equals(getResources().getString(R.string.push_transmission_data))){
                data = data + "-" + cnt;
                cnt ++;
            }

            // The event is posted and the message forwarded only after parsing succeeds; on a
            // JsonSyntaxException neither happens.
            try {
                PushModelAnim pushModel = new Gson().fromJson(data,PushModelAnim.class);
                EventBus.getDefault().post(pushModel);
                sendMessage(data, 0);
            } catch (JsonSyntaxException e) {
                return;
            }
        }
    }

    @Override
    public void onNotificationMessageArrived(Context context, GTNotificationMessage message) {
    }

    @Override
    public void onNotificationMessageClicked(Context context, GTNotificationMessage message) {
    }


    @Override
    public void onReceiveServicePid(Context context, int pid) {
    }

    @Override
    public void onReceiveOnlineState(Context context, boolean online) {
    }

    @Override
    public void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage) {
        int action = cmdMessage.getAction();

        // Each action code is paired with the message subclass it is cast to; codes not listed
        // here are ignored.
        if (action == 10009) {
            setTagResult((SetTagCmdMessage) cmdMessage);
        } else if ((action == 10010)) {
            bindAliasResult((BindAliasCmdMessage) cmdMessage);
        } else if ((action == 10011)) {
            unbindAliasResult((UnBindAliasCmdMessage) cmdMessage);
        } else if (action == 10006) {
            feedbackResult((FeedbackCmdMessage) cmdMessage);
        }
    }

    private void setTagResult(SetTagCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        // Integer.valueOf throws NumberFormatException if the code string is not numeric.
        int code = Integer.valueOf(cmdMessage.getCode());

    }

    private void bindAliasResult(BindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        int code = Integer.valueOf(cmdMessage.getCode());

    }

    private void unbindAliasResult(UnBindAliasCmdMessage cmdMessage) {
        String sn = cmdMessage.getSn();
        int code = Integer.valueOf(cmdMessage.getCode());

    }

    private void feedbackResult(FeedbackCmdMessage cmdMessage) {
        String appid = cmdMessage.getAppid();
        String taskid = cmdMessage.getTaskId();
        String actionid = cmdMessage.getActionId();
        String result = cmdMessage.getResult();
        long timestamp = cmdMessage.getTimeStamp();
        String cid = cmdMessage.getClientId();

    }

    /**
     * Wraps the data in a pooled Message, with what as the channel number, and hands it to the
     * application-wide handler.
     */
    private void sendMessage(String data, int what) {
        Message msg = Message.obtain();
        msg.what = what;
        msg.obj = data;
        WxApplication.sendMessage(msg);
    }

}
