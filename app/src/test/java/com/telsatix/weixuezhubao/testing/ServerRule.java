/*
 * Gives each test its own stub server on one loopback port that stays the same, and a new default
 * EventBus. Before each test, the app's server setting property is pointed at the server's URL;
 * after it, the property is cleared and the server stopped. await is the shared polling loop that
 * lets main-looper callbacks and background replies arrive.
 */
package com.telsatix.weixuezhubao.testing;

import com.telsatix.stubserver.StubServer;
import com.telsatix.weixuezhubao.base.config.ServerSetting;

import de.greenrobot.event.EventBus;

import org.junit.rules.ExternalResource;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Field;
import java.util.concurrent.Callable;
import java.util.concurrent.TimeUnit;

/**
 * Starts stubs/server on a loopback port and points the app's setting at it. The port stays the
 * same for the whole run, as the app's Retrofit client keeps the address it was built with.
 */
public class ServerRule extends ExternalResource {

    /**
     * Zero for the first test; after that, the port the first server reported, which every later
     * test reuses.
     */
    private static int port;
    public final StubServer server = new StubServer();

    @Override
    protected void before() throws Throwable {
        // a fresh event bus for each test: screens an earlier test left open stay on the old one,
        // with any main-thread delivery that the end of that test cut off
        Field bus = EventBus.class.getDeclaredField("defaultInstance");
        bus.setAccessible(true);
        // Nulling the static singleton makes the next EventBus.getDefault() build a new bus.
        bus.set(null, null);
        server.start(port, null);
        port = Integer.parseInt(server.url().replaceAll(".*:", ""));
        System.setProperty(ServerSetting.PROPERTY, server.url());
    }

    @Override
    protected void after() {
        System.clearProperty(ServerSetting.PROPERTY);
        server.stop();
    }

    /**
     * Runs the main looper, with its clock, until done is true (the app's callbacks and delayed
     * steps arrive on it), at most 10 s.
     */
    public static void await(Callable<Boolean> done) throws Exception {
        long end = System.currentTimeMillis() + 10000;
        while (!done.call()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // Advances the main looper's clock by 10 ms so that delayed posts run, then sleeps 10
            // ms of real time to give work on other threads a turn.
            ShadowLooper.idleMainLooper(10, TimeUnit.MILLISECONDS);
            Thread.sleep(10);
        }
    }
}
