/*
 * Logs in through LoginActivity against a seeded user whose stored password is an MD5 hash. A
 * right password must set a token, cache the profile both in memory and in the local database, and
 * post exactly one LoginEvent on the greenrobot EventBus. A wrong password must leave the screen
 * open with the server's message and post nothing. setUp registers the Logins collector and
 * tearDown unregisters it and clears the token, so one test's login cannot leak into the next.
 */
package com.telsatix.weixuezhubao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Collects every LoginEvent the default bus delivers; the bus finds the public onEvent method
     * by its name and parameter type, so renaming it would stop delivery.
     */
    public static class Logins {
        final List<LoginEvent> events = new ArrayList<>();

        public void onEvent(LoginEvent event) {
            events.add(event);
        }
    }

    private final Logins logins = new Logins();

    @Before
    public void setUp() {
        // the password is kept as the MD5 of "123456"
        rule.server.seed("{\"users\":[{\"id\":7,\"account\":\"13800000007\","
                + "\"password\":\"e14fcd72fc01736928c70c08a0328de5\",\"nickname\":\"Lin\",\"credits\":5}]}");
        // Registration happens before the login starts, because events posted before it are not
        // captured.
        EventBus.getDefault().register(logins);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(logins);
        // Clearing the token matters because the wrong-password test expects an empty token, and a
        // leftover one from a successful login would fail it.
        WxApplication.newInstance().setToken(null);
    }

    /**
     * Builds a fresh LoginActivity, fills both fields and clicks login; the answer comes later, so
     * callers must wait on the returned screen.
     */
    private LoginActivity logIn(String account, String password) throws Exception {
        LoginActivity activity = Robolectric.buildActivity(LoginActivity.class).setup().get();
        ((EditText) activity.findViewById(R.id.edt_account)).setText(account);
        ((EditText) activity.findViewById(R.id.edt_password)).setText(password);
        activity.findViewById(R.id.btn_login).performClick();
        return activity;
    }

    @Test
    public void aRightPasswordLogsInAndTellsTheOtherScreens() throws Exception {
        LoginActivity activity = logIn("13800000007", "123456");
        // The screen finishes only on a successful login, so this wait doubles as the success
        // signal.
        ServerRule.await(activity::isFinishing);

        // The expected token belongs to user 7; only its prefix "tk-7-" is fixed, so the assertion
        // checks just that.
        assertTrue(WxApplication.newInstance().getToken().startsWith("tk-7-"));
        assertEquals("Lin", WxApplication.newInstance().getUserInfo().getNickname());
        assertEquals("13800000007", DBFactory.getInstance().getUserInfoDb().findUserInfo().getAccount());
        assertEquals(1, logins.events.size());
    }

    @Test
    public void aWrongPasswordStaysWithTheServersMessage() throws Exception {
        LoginActivity activity = logIn("13800000007", "654321");
        // Waits for the toast to carry the server's error text exactly, which shows that the
        // message comes from the reply and not from a local default.
        ServerRule.await(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));

        assertFalse(activity.isFinishing());
        // After tearDown-style clearing, or with no login at all, getToken returns an empty string
        // rather than null, as this assertion requires.
        assertEquals("", WxApplication.newInstance().getToken());
        assertTrue(logins.events.isEmpty());
    }
}
