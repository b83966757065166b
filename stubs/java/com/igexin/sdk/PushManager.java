// Stand-in for Getui push SDK: the push client. Nothing arrives by itself; a run or a test hands a
// client id or a pass-through payload to the app through deliverClientId / deliverPayload, which do
// what the real client does on arrival:
//  - start the service registered with registerPushIntentService (GTIntentService.onStartCommand
//    then calls onReceiveClientId / onReceiveMessageData), and
//  - send the old-style broadcast (action ACTION_MESSAGE, package-scoped) with the int extra
//    "action" 10001 + "payload"/"taskid"/"messageid", or 10002 + "clientid", for a receiver.
// Both need initialize() first.
package com.igexin.sdk;

import android.content.Context;
import android.content.Intent;

public class PushManager {
    /** Broadcast action of the old-style receiver messages; declare it in the receiver's intent-filter. */
    public static final String ACTION_MESSAGE = "com.igexin.sdk.action.STANDIN_MESSAGE";

    static final String EXTRA_KIND = "gt_kind";
    static final String KIND_CLIENT_ID = "client_id";
    static final String KIND_PAYLOAD = "payload";

    private static final PushManager INSTANCE = new PushManager();

    private boolean initialized;
    private Class<? extends GTIntentService> serviceClass;
    private String clientId;
    private int lastTask;

    private PushManager() {
    }

    public static PushManager getInstance() {
        return INSTANCE;
    }

    public synchronized void initialize(Context context) {
        // Only marks the client as ready, and the context is ignored. The Getui SDK's initialize
        // starts its push service and connects to obtain a client id; here no connection is made
        // and no id ever arrives.
        initialized = true;
    }

    public synchronized void registerPushIntentService(Context context, Class<? extends GTIntentService> service) {
        serviceClass = service;
    }

    /** Receipt report for a received message; accepted (true) once initialized. */
    public synchronized boolean sendFeedbackMessage(Context context, String taskId, String messageId, int actionId) {
        // Nothing is sent and every argument is ignored, while the Getui SDK reports this receipt
        // to its push server. The only thing that decides the result is whether initialize ran.
        return initialized;
    }

    /** Delivers a client id. Returns false (nothing delivered to a service) when not initialized or no service is registered. */
    public boolean deliverClientId(Context context, String cid) {
        Class<? extends GTIntentService> service;
        synchronized (this) {
            if (!initialized) {
                return false;
            }
            clientId = cid;
            service = serviceClass;
        }
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("action", 10002).putExtra("clientid", cid));
        if (service == null) {
            return false;
        }
        context.startService(new Intent(context, service).putExtra(EXTRA_KIND, KIND_CLIENT_ID).putExtra("clientid", cid));
        return true;
    }

    /** Delivers a pass-through payload. Returns false (nothing delivered to a service) when not initialized or no service is registered. */
    public boolean deliverPayload(Context context, byte[] payload) {
        Class<? extends GTIntentService> service;
        String taskId;
        String messageId;
        String cid;
        synchronized (this) {
            if (!initialized) {
                return false;
            }
            lastTask++;
            taskId = "task-" + lastTask;
            messageId = "msg-" + lastTask;
            cid = clientId;
            service = serviceClass;
        }
        context.sendBroadcast(new Intent(ACTION_MESSAGE).setPackage(context.getPackageName())
                .putExtra("action", 10001).putExtra("payload", payload)
                .putExtra("taskid", taskId).putExtra("messageid", messageId));
        if (service == null) {
            return false;
        }
        context.startService(new Intent(context, service).putExtra(EXTRA_KIND, KIND_PAYLOAD)
                .putExtra("payload", payload).putExtra("taskid", taskId)
                .putExtra("messageid", messageId).putExtra("clientid", cid));
        return true;
    }
}
