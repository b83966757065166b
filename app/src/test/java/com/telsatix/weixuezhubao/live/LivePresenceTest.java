/*
 * Tests the student-side presence service against a local presence server. A test logs a user in
 * by token, binds OnlineNumberService1 to a course id, and waits for the online-count event the
 * service posts on EventBus. The application's token is global state, so each test sets it and
 * tearDown clears it, along with stopping the server.
 */
package com.telsatix.weixuezhubao.live;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.telsatix.stubserver.presence.PresenceServer;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.service.Event;
import com.telsatix.weixuezhubao.service.IService;
import com.telsatix.weixuezhubao.service.OnlineNumberService1;
import com.telsatix.weixuezhubao.testing.ServerRule;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/** A student in a live class: the presence socket counts who is in the room. */
@RunWith(RobolectricTestRunner.class)
public class LivePresenceTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Each test instance builds its own server on a fixed port. Only the first test starts it, but
     * tearDown stops it either way.
     */
    private final PresenceServer presence = new PresenceServer(10010);

    public static class Online {
        /**
         * Events arrive from the service's socket thread while the test thread polls this list,
         * which is why the list is a copy-on-write list.
         */
        final List<Event.OnlineEvent> events = new CopyOnWriteArrayList<>();

        public void onEvent(Event.OnlineEvent event) {
            events.add(event);
        }
    }

    @After
    public void tearDown() {
        presence.stop();
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void joiningTheRoomReportsTheOnlineNumber() throws Exception {
        presence.start();
        // The server learns that this token belongs to user 7 and the nickname the event is later
        // checked for; the two false flags are passed as they stand.
        presence.addUser("tk-7-live", 7, "Lin", false, false);
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken("tk-7-live");
        WxApplication.newInstance().setToken(user);
        Online online = new Online();
        EventBus.getDefault().register(online);
        // Unregistering in finally keeps a timed-out wait from leaving the listener on the default
        // bus for later tests.
        try {
            OnlineNumberService1 service = Robolectric.buildService(OnlineNumberService1.class).create().get();
            service.onBind(new Intent().putExtra("cId", 5L));
            ServerRule.await(() -> !online.events.isEmpty());
        } finally {
            EventBus.getDefault().unregister(online);
        }
        // Course 5 has just this one user in its room, so the first event reports a count of 1,
        // and the server agrees.
        Event.OnlineEvent event = online.events.get(0);
        assertEquals(5L, event.cId);
        assertEquals(1, event.onlineNumber);
        assertEquals("Lin", event.nickname);
        assertEquals(1, presence.getOnlineNumber(5));
    }

    @Test
    public void aServiceCreatedOfflineIsBoundOnceTheNetworkIsBack() throws Exception {
        ConnectivityManager network = (ConnectivityManager) WxApplication.newInstance().getSystemService(Context.CONNECTIVITY_SERVICE);
        // The real network info is kept so it can be restored once the service has been created
        // with none.
        NetworkInfo up = network.getActiveNetworkInfo();
        shadowOf(network).setActiveNetworkInfo(null);
        OnlineNumberService1 service = Robolectric.buildService(OnlineNumberService1.class).create().get();
        shadowOf(network).setActiveNetworkInfo(up);
        // the classroom binds it, and asks it to reconnect when the network comes back
        IService binder = (IService) service.onBind(new Intent().putExtra("cId", 5L));
        // The test passes as long as creating, binding and getService return without throwing.
        binder.getService();
    }
}
