/*
 * Starts MainActivity for a user logged in with a stub-server token and checks what the home
 * screen does on start. setUp seeds user 7 with one unfinished and one finished compulsory course,
 * plus an unfinished one for user 8, so the reminder should count exactly one; it also registers a
 * Logins subscriber on the default EventBus so LoginEvents can be counted. The first test turns
 * the reminder off and queries the count again through CompulsorySrcLogic; the second issues a
 * newer token so the first no longer counts, then tries both buttons of GloableAlertActivity.
 */
package com.telsatix.weixuezhubao.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.logic.CompulsorySrcLogic;
import com.telsatix.weixuezhubao.home.model.GetNotCompusoryNoticeResponseModel;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;

import de.greenrobot.event.EventBus;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

/** What the home screen tells a logged-in user on start: unfinished compulsory courses, a lost session. */
@RunWith(RobolectricTestRunner.class)
public class HomeNoticeTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Collects every LoginEvent posted on the default EventBus while registered; this EventBus
     * package calls a public method named onEvent by that name.
     */
    public static class Logins {
        final List<LoginEvent> events = new ArrayList<>();

        public void onEvent(LoginEvent event) {
            events.add(event);
        }
    }

    private final Logins logins = new Logins();
    /**
     * Set by each test; tearDown uses it without a null check, so every test must build the
     * activity.
     */
    private ActivityController<MainActivity> home;

    @Before
    public void setUp() {
        rule.server.seed("{\"users\":[{\"id\":7,\"account\":\"13800000007\",\"nickname\":\"Lin\"}],"
                + "\"compulsorys\":[{\"userId\":7,\"ownerId\":1,\"cId\":106,\"finished\":0},"
                + "{\"userId\":7,\"ownerId\":1,\"cId\":101,\"finished\":1},"
                + "{\"userId\":8,\"ownerId\":1,\"cId\":103,\"finished\":0}]}");
        EventBus.getDefault().register(logins);
    }

    @After
    public void tearDown() {
        EventBus.getDefault().unregister(logins);
        home.pause().stop().destroy();
        // Deleting the stored user as well as clearing the token keeps one test's login from
        // reaching the next.
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        WxApplication.newInstance().setToken(null);
    }

    private void logInWith(String token) {
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setAccount("13800000007");
        user.setToken(token);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    @Test
    public void unfinishedCompulsoryCoursesAreRemindedUntilTheUserSaysStop() throws Exception {
        logInWith(rule.server.issueToken(7));
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The reminder appears only after the server answers, so the test waits until the latest
        // dialog is a MessageBox.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof MessageBox);
        Dialog box = ShadowDialog.getLatestDialog();
        // Only user 7's single unfinished course is counted: the finished course and user 8's
        // course are left out.
        assertEquals("您还有1门必修课未完成，请尽快学习", ((TextView) box.findViewById(R.id.tv_alert_msg)).getText().toString());

        box.findViewById(R.id.btn_alert_cancel).performClick(); // 不再提醒
        // Turning the reminder off is stored as one row in the nonotices table.
        ServerRule.await(() -> rule.server.table("nonotices").size() == 1);
        AtomicReference<GetNotCompusoryNoticeResponseModel> next = new AtomicReference<>();
        // The listener returns null because its result is unused; the AtomicReference carries the
        // data out of the lambda.
        new CompulsorySrcLogic(WxApplication.newInstance()).getNotCompusoryNotice(data -> {
            next.set(data);
            return null;
        });
        ServerRule.await(() -> next.get() != null);
        // After the opt-out the count is 0, although the course is still unfinished.
        assertEquals(0, next.get().getNumber());
    }

    @Test
    public void aSessionEndedElsewhereAsksToLogInAgain() throws Exception {
        logInWith(rule.server.issueToken(7));
        rule.server.issueToken(7); // the same account logs in on another device
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The lost session is noticed only after a server response, so the test waits for the
        // alert activity to be started.
        ServerRule.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent alert = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(GloableAlertActivity.class.getName(), alert.getComponent().getClassName());
        // The local user is removed as soon as the alert is started, before any button is pressed.
        assertNull(DBFactory.getInstance().getUserInfoDb().findUserInfo());

        // Each button is tried on a fresh alert activity built from the same intent.
        GloableAlertActivity ok = Robolectric.buildActivity(GloableAlertActivity.class, alert).setup().get();
        assertEquals("您的账号已在其他设备登录，请重新登录，如非本人操作，请尽快修改密码",
                ((TextView) ok.findViewById(R.id.tv_alert_msg)).getText().toString());
        ok.findViewById(R.id.btn_alert_sure).performClick();
        Intent login = shadowOf(ok).getNextStartedActivity();
        assertEquals(LoginActivity.class.getName(), login.getComponent().getClassName());
        assertTrue(login.getBooleanExtra("isFromAlert", false));

        GloableAlertActivity cancel = Robolectric.buildActivity(GloableAlertActivity.class, alert).setup().get();
        cancel.findViewById(R.id.btn_alert_cancel).performClick();
        assertTrue(cancel.isFinishing());
        // The count is checked after both clicks and its first event is a cancel, so the sure
        // button posted no LoginEvent and cancelling posted exactly one.
        assertEquals(1, logins.events.size());
        assertTrue(logins.events.get(0).isCancel());
    }
}
