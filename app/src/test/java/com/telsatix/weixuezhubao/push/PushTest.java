/*
 * Simulates the push SDK's deliveries, then runs the app's DemoIntentService by hand on the
 * service intent each delivery starts, because Robolectric only records started services and does
 * not run them. The first test checks that a client id ends up as a devices row on the stub server
 * and that a JSON payload is queued unchanged in the application's dialog list. The second checks
 * that text which is not JSON stays out of that list, while the notification it raised opens
 * nothing when tapped.
 */
package com.telsatix.weixuezhubao.push;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;

import com.igexin.sdk.PushManager;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;

/** Push, as started after consent: the client id is bound on the server, a payload is queued for the dialog. */
@RunWith(RobolectricTestRunner.class)
public class PushTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Takes the next service intent the application recorded and runs DemoIntentService's
     * onStartCommand with it, using flags 0 and start id 1.
     */
    private void runDeliveredService() {
        Intent started = shadowOf(WxApplication.newInstance()).getNextStartedService();
        Robolectric.buildService(DemoIntentService.class, started).create().startCommand(0, 1);
    }

    @Test
    public void clientIdIsBoundAndPayloadQueued() throws Exception {
        WxApplication app = WxApplication.newInstance();
        // Runs the application's consent-time start-up before any delivery is made.
        app.handlerOnCreate();

        assertTrue(PushManager.getInstance().deliverClientId(app, "cid-42"));
        runDeliveredService();
        // Binding the client id is an HTTP call, so the test polls until the devices table has its
        // one row.
        ServerRule.await(() -> rule.server.table("devices").size() == 1);
        assertEquals("cid-42", rule.server.table("devices").get(0).getAsJsonObject().get("channelId").getAsString());

        String payload = "{\"msgType\":\"1\",\"busId\":\"7\",\"title\":\"新课上线\",\"content\":\"快来学习\"}";
        // The dialog list is static state reached through WxApplication; clearing it first makes
        // index 0 this test's payload.
        WxApplication.getDialogsContent().clear();
        assertTrue(PushManager.getInstance().deliverPayload(app, payload.getBytes(StandardCharsets.UTF_8)));
        runDeliveredService();
        ServerRule.await(() -> !WxApplication.getDialogsContent().isEmpty());
        assertEquals(payload, WxApplication.getDialogsContent().get(0));
    }

    @Test
    public void aPayloadThatIsNotJsonIsDroppedAndItsNotificationOpensNothing() throws Exception {
        WxApplication app = WxApplication.newInstance();
        app.handlerOnCreate();
        WxApplication.getDialogsContent().clear();

        assertTrue(PushManager.getInstance().deliverPayload(app, "新课上线".getBytes(StandardCharsets.UTF_8)));
        // The looper runs before and after the service so that the delivery's main-thread work has
        // finished before the empty list is checked.
        ShadowLooper.idleMainLooper();
        runDeliveredService();
        ShadowLooper.idleMainLooper();
        assertTrue(WxApplication.getDialogsContent().isEmpty());

        // the receiver still shows a notification; the user taps it
        Notification shown = shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(1);
        assertNotNull(shown);
        // Sends the notification's PendingIntent and runs the looper, then expects no activity
        // start for a payload that could not be parsed.
        shown.contentIntent.send();
        ShadowLooper.idleMainLooper();
        assertNull(shadowOf(app).getNextStartedActivity());
    }
}
