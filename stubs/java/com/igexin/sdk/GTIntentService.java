// Stand-in for Getui push SDK: base of the app's push callback service. Each start Intent sent by
// PushManager.deliverClientId / deliverPayload is dispatched on the main thread to
// onReceiveClientId / onReceiveMessageData, then the service stops itself.
package com.igexin.sdk;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;

import com.igexin.sdk.message.GTCmdMessage;
import com.igexin.sdk.message.GTNotificationMessage;
import com.igexin.sdk.message.GTTransmitMessage;

public abstract class GTIntentService extends Service {

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String kind = intent == null ? null : intent.getStringExtra(PushManager.EXTRA_KIND);
        if (PushManager.KIND_CLIENT_ID.equals(kind)) {
            onReceiveClientId(this, intent.getStringExtra("clientid"));
        } else if (PushManager.KIND_PAYLOAD.equals(kind)) {
            onReceiveMessageData(this, new GTTransmitMessage("", intent.getStringExtra("taskid"),
                    intent.getStringExtra("messageid"), intent.getByteArrayExtra("payload"),
                    getPackageName(), intent.getStringExtra("clientid")));
        }
        stopSelf(startId);
        return START_NOT_STICKY;
    }

    public abstract void onReceiveServicePid(Context context, int pid);

    public abstract void onReceiveClientId(Context context, String clientid);

    public abstract void onReceiveMessageData(Context context, GTTransmitMessage msg);

    public abstract void onReceiveOnlineState(Context context, boolean online);

    public abstract void onReceiveCommandResult(Context context, GTCmdMessage cmdMessage);

    public abstract void onNotificationMessageArrived(Context context, GTNotificationMessage message);

    public abstract void onNotificationMessageClicked(Context context, GTNotificationMessage message);
}
