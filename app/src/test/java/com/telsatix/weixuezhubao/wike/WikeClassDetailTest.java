/*
 * Opens a micro course's detail screen for seeded courses and checks which screen its main button
 * starts. It also enrols through WikeLogic and checks the coin balance on the server. Before each
 * test, seed.json is loaded and user 1 is logged in locally with 100 coins and a server-issued
 * token; the application's user is cleared afterwards. The last test confirms an enrolment and
 * destroys the screen before the server answers, then checks that the cached balance is still
 * reduced.
 */
package com.telsatix.weixuezhubao.wike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.HistoryLiveActivity2;
import com.telsatix.weixuezhubao.live.LiveActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** A micro course's detail screen: entering it live or as a replay, and enrolling with coins. */
@RunWith(RobolectricTestRunner.class)
public class WikeClassDetailTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void seed() throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        UserInfo user = new UserInfo();
        user.setId(1);
        // The local balance starts at 100, the figure the coin tests subtract from.
        user.setCredits(100);
        user.setToken(rule.server.issueToken(1));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    /** The detail of a course as the live list opens it; the class button's next screen. */
    public static Intent enter(long cId) throws Exception {
        // The extras the live list passes: isLiveCourse set to true and the course id as a long.
        Intent intent = new Intent(WxApplication.newInstance(), WikeClassDetialActivity.class)
                .putExtra("isLiveCourse", true).putExtra("wike_class_id", cId);
        WikeClassDetialActivity detail = Robolectric.buildActivity(WikeClassDetialActivity.class, intent).setup().get();
        TextView button = detail.findViewById(R.id.btn_wike_sure);
        // Waits for the button to read the attend-class label, which is the enrolled state, before
        // pressing it.
        ServerRule.await(() -> detail.getString(R.string.btn_attend_class).equals(button.getText().toString()));
        // The click is repeated on every poll until a start is recorded, so a click handled before
        // the screen is ready does not end the test.
        ServerRule.await(() -> {
            button.performClick();
            return shadowOf(detail).peekNextStartedActivity() != null;
        });
        // Consumes the started intent and returns it to the caller.
        return shadowOf(detail).getNextStartedActivity();
    }

    @Test
    public void anEnrolledCourseLiveNowOpensTheClassroomWithItsStream() throws Exception {
        // Course 1801 is enrolled and live now, so the button leads to LiveActivity, with its
        // stream, teacher id and title as string extras.
        Intent next = enter(1801);
        assertEquals(LiveActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("rtmp://live.stub.example/wx/1801", next.getStringExtra("pullStream"));
        assertEquals("2", next.getStringExtra("teacherId"));
        assertEquals("时间管理实战直播", next.getStringExtra("title"));
    }

    @Test
    public void anEnrolledFinishedCourseOpensItsReplay() throws Exception {
        // Course 1802 has finished, so the same button opens the replay screen, with the video id
        // as pullStream.
        Intent next = enter(1802);
        assertEquals(HistoryLiveActivity2.class.getName(), next.getComponent().getClassName());
        assertEquals("vid-1802", next.getStringExtra("pullStream"));
    }

    @Test
    public void enrollingTakesThePriceOffTheCoins() throws Exception {
        // Any built activity serves as WikeLogic's host here; this one is built with no intent
        // extras.
        WikeLogic logic = new WikeLogic(Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get());
        boolean[] done = new boolean[1];
        // Enrols in course 202 at a price of 9 coins; the two zeros are passed as they stand.
        logic.selectWikeClass("202", 9, 0, 0, new ResponseListener<String>() {
            @Override
            public void onSuccess(int code, String message) {
                done[0] = true;
            }
        });
        ServerRule.await(() -> done[0]);
        // One-element arrays carry results out of the anonymous listeners.
        WikeClass[] detail = new WikeClass[1];
        logic.getWikeDetail("202", new ResponseListener<WikeClass>() {
            @Override
            public void onSuccess(int code, WikeClass wikeClass) {
                detail[0] = wikeClass;
            }
        });
        ServerRule.await(() -> detail[0] != null);
        // After enrolling, the detail reports the course as selected with 136 students, and the
        // server balance is 100 − 9 = 91.
        assertEquals(1, detail[0].getSelected());
        assertEquals(136, detail[0].getStudents());
        assertEquals(91.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
    }

    @Test
    public void tooFewCoinsFailsWithoutEnrolling() throws Exception {
        // A price of 200 against the 100 coins the user has.
        String[] failure = new String[1];
        new WikeLogic(Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get())
                .selectWikeClass("1803", 200, 0, 0, new ResponseListener<String>() {
                    @Override
                    public void onFailed(String message) {
                        failure[0] = message;
                    }
                });
        ServerRule.await(() -> failure[0] != null);
        // The failure message, the missing enrolment row for 1803 and the balance still at 100
        // together show that nothing was charged.
        assertEquals("学币余额不足，请充值", failure[0]);
        assertTrue(rule.server.find("liveselections", "cId", 1803).isEmpty());
        assertEquals(100.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
    }

    @Test
    public void leavingBeforeTheEnrolmentAnswersStillTakesThePriceOffTheCachedCoins() throws Exception {
        Intent intent = new Intent(WxApplication.newInstance(), WikeClassDetialActivity.class)
                .putExtra("isLiveCourse", true).putExtra("wike_class_id", 202L);
        ActivityController<WikeClassDetialActivity> screen = Robolectric.buildActivity(WikeClassDetialActivity.class, intent).setup();
        WikeClassDetialActivity detail = screen.get();
        TextView button = detail.findViewById(R.id.btn_wike_sure);
        // Waits until the sign-up label shows and the cached balance reads 100, so a later 91 can
        // only come from this enrolment.
        ServerRule.await(() -> detail.getString(R.string.btn_sign_up).equals(button.getText().toString())
                && DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits() == 100);
        button.performClick();
        // The press opens a confirmation dialog, and its confirm button sends the enrolment.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing());
        // the server answers only after the user has confirmed and left the screen
        synchronized (rule.server) {
            // The confirm, the looper pass that sends the request and the destroy all run while
            // this thread holds the server object's monitor.
            ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
            ShadowLooper.idleMainLooper();
            screen.pause().stop().destroy();
        }
        // 100 − 9 = 91 in the local user record, written even though the screen that asked for it
        // is already gone.
        ServerRule.await(() -> DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits() == 91);
        // Exactly one enrolment row for course 202, so the confirm enrolled once.
        assertEquals(1, rule.server.find("liveselections", "cId", 202).size());
    }
}
