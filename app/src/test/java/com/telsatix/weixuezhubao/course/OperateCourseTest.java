/*
 * Checks OperateCourse.buyCourse, with a WithdrawSuccessActivity used only as the host Activity
 * for its dialogs and launches. logInWithCredits seeds user 7 and course 31 priced at 30, then
 * logs that user in locally with the given credits; course() builds the matching client-side
 * Course. With 100 credits, confirming the dialog must record one selection and leave 70 credits
 * both locally and on the server. With 5 credits, confirming must open RechargeMoneyActivity and
 * record no selection.
 */
package com.telsatix.weixuezhubao.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.course.adapter.OperateCourse;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.calrinex.page.rechargeMoney.RechargeMoneyActivity;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Buying a course with credits, as the course screens do through OperateCourse. */
@RunWith(RobolectricTestRunner.class)
public class OperateCourseTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    private WithdrawSuccessActivity logInWithCredits(double credits) {
        // The seed is built by string concatenation, so the credits appear as Java's text for a
        // double, for example 100.0.
        rule.server.seed("{\"users\":[{\"id\":7,\"account\":\"13800000007\",\"credits\":" + credits + "}],"
                + "\"courses\":[{\"cId\":\"31\",\"price\":30}]}");
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setCredits(credits);
        // The server-issued token makes the purchase requests count as user 7's.
        user.setToken(rule.server.issueToken(7));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        return Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get();
    }

    /**
     * cId 31 and price 30 match the seeded course, so client and server describe the same course.
     */
    private static Course course() {
        Course course = new Course();
        course.setcId(31);
        course.setPrice(30);
        return course;
    }

    @Test
    public void enoughCreditsBuyTheCourse() throws Exception {
        WithdrawSuccessActivity host = logInWithCredits(100);
        TextView buy = new TextView(host);
        new OperateCourse(host).buyCourse(buy, course());
        // buyCourse first shows a confirmation dialog; nothing is bought until its sure button is
        // clicked.
        Dialog confirm = ShadowDialog.getLatestDialog();
        confirm.findViewById(R.id.btn_alert_sure).performClick();
        // The selection row and the disabled buy button both arrive asynchronously, so each is
        // awaited separately.
        ServerRule.await(() -> rule.server.table("selections").size() == 1);
        ServerRule.await(() -> !buy.isEnabled());
        // The stored selection must carry a positive selectTime.
        assertTrue(rule.server.table("selections").get(0).getAsJsonObject().get("selectTime").getAsLong() > 0);

        // 100 credits minus the price of 30 leaves 70, checked with zero tolerance in the local
        // store and on the server.
        assertEquals(70.0, DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits(), 0);
        assertEquals(70.0, rule.server.find("users", "id", 7).get(0).get("credits").getAsDouble(), 0);
    }

    @Test
    public void tooFewCreditsOfferToBuyCredits() {
        WithdrawSuccessActivity host = logInWithCredits(5);
        new OperateCourse(host).buyCourse(new TextView(host), course());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        // Idling the main looper runs any work still pending from the click before the started
        // activity is read.
        shadowOf(host.getMainLooper()).idle();

        assertEquals(RechargeMoneyActivity.class.getName(),
                shadowOf(host).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rule.server.table("selections").isEmpty());
    }
}
