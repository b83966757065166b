/*
 * Turns push broadcasts into status-bar notifications and routes taps on them back into the app.
 * For action 10001, the outer receiver reads a title and content from the JSON payload. It posts a
 * notification whose tap fires the nested GetuiPushReceiver2 with the same extras, and raises the
 * launcher badge count kept in shared preferences. On a tap, the nested receiver parses the
 * payload as a PushModel, opens MainActivity with it, posts it on the EventBus and resets the
 * badge to zero. Both receivers use the "shortcutBadger" preference key.
 */
package com.telsatix.weixuezhubao.push.Receiver;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.utils.ChannelUtil;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import me.leolin.shortcutbadger.ShortcutBadger;

import org.json.JSONException;
import org.json.JSONObject;

public class GetuiPushReceiver extends BroadcastReceiver {
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // The extras bundle is used without a null check, so a broadcast with no extras throws
        // here.
        switch (bundle.getInt("action")) {
            case 10001:
                byte[] payload = bundle.getByteArray("payload");
                String json = "";
                // Empty strings are the fallback when the payload is null or not valid JSON.
                // getString throws when a key is missing, so if only "content" is absent the title
                // is kept and the text stays empty.
                String title = "",text = "";
                if (payload != null) {
                    json = new String(payload);
                    try {
                        JSONObject jsonObject = new JSONObject(json);
                        title = jsonObject.getString("title");
                        text = jsonObject.getString("content");
                    } catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                // From Android O a notification must name a channel, so one is created first;
                // older versions use the builder without a channel.
                if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.O){
                    final NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    // The channel id comes from manifest meta-data, so every push in a build
                    // shares one channel.
                    String NOTIFICATION_CHANNEL_ID = ChannelUtil.getAppMetaData(context, "UMENG_CHANNEL");
                    CharSequence channelName = context.getString(R.string.app_name);
                    NotificationChannel notificationChannel = new NotificationChannel(NOTIFICATION_CHANNEL_ID, channelName, NotificationManager.IMPORTANCE_DEFAULT);
                    //注册通道，注册后除非卸载再安装否则不改变
                    notificationManager.createNotificationChannel(notificationChannel);
                    Intent intent1 = new Intent(context,GetuiPushReceiver2.class);
                    intent1.putExtras(bundle).setAction("GetuiPushReceiver2");
                    // Request code 0 with FLAG_UPDATE_CURRENT keeps a single pending intent whose
                    // extras are replaced by the newest bundle, so a tap delivers the latest
                    // payload.
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,intent1,PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification = new Notification.Builder(context, NOTIFICATION_CHANNEL_ID)
                            .setAutoCancel(true)
                            .setWhen(System.currentTimeMillis())
                            .setSmallIcon(R.mipmap.ic_launcher)
                            .setTicker(title)
                            .setContentTitle(title)
                            .setContentText(text)
                            .setDefaults(Notification.DEFAULT_SOUND)
                            .setContentIntent(pendingIntent)
                            .build();

                    // The fixed id 1 makes each new push replace the previous notification instead
                    // of stacking.
                    notificationManager.notify(1,notification);
                }else {
                    NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
                    Intent intent1 = new Intent(context,GetuiPushReceiver2.class);
                    intent1.putExtras(bundle).setAction("GetuiPushReceiver2");
                    PendingIntent pendingIntent = PendingIntent.getBroadcast(context,0,intent1,PendingIntent.FLAG_UPDATE_CURRENT);
                    Notification notification =
                            new Notification.Builder(context)
                                    .setAutoCancel(true)
                                    .setWhen(System.currentTimeMillis())
                                    .setSmallIcon(R.mipmap.ic_launcher)
                                    .setTicker(title)
                                    .setContentTitle(title)
                                    .setContentText(text)
                                    .setDefaults(Notification.DEFAULT_SOUND)
                                    .setContentIntent(pendingIntent)
                                    .build();

                    notificationManager.notify(1, notification);
                }
                SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(context);
                // Each push adds one to the stored count, which is saved and then shown on the
                // launcher icon; e.g. a stored 2 becomes 3.
                int shortcutBadger = sp.getInt("shortcutBadger") + 1;
                sp.putInt("shortcutBadger",shortcutBadger);
                ShortcutBadger.applyCount(context,shortcutBadger);
                break;
            case 10002:

                //client id
                String cid = bundle.getString("clientid");
                break;
            default:
                break;

        }
    }

    /**
     * Handles taps on the notification. It is a static nested class so the system can create it as
     * a receiver of its own.
     */
    public static class GetuiPushReceiver2 extends  BroadcastReceiver{

        @Override
        public void onReceive(Context context, Intent intent) {
            Bundle bundle = intent.getExtras();
            String taskid = bundle.getString("taskid");
            String messageid = bundle.getString("messageid");
            byte[] payload = bundle.getByteArray("payload");
            if (payload != null) {
                String data = new String(payload);
                Log.e("ronReceive","getui:" + data);
                PushModel pushModel;
                try {
                    pushModel = new Gson().fromJson(data,PushModel.class);
                } catch (JsonParseException e) {
                    e.printStackTrace();
                    return;
                }
                // Starting an activity from a receiver's application context requires
                // FLAG_ACTIVITY_NEW_TASK. Passing PushModel through putExtra requires it to be
                // Serializable or Parcelable.
                context.getApplicationContext().startActivity(new Intent(context.getApplicationContext(),MainActivity.class).putExtra("pushModel",pushModel).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
                EventBus.getDefault().post(pushModel);
                // Clears the badge and the stored count together, so the next push counts from 1.
                ShortcutBadger.applyCount(context,0);
                SharedPreferencesUtil sp = SharedPreferencesUtil.newInstance(context);
                sp.putInt("shortcutBadger", 0);

            }
        }
    }

}
