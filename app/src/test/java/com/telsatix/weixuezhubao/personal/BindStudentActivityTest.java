/*
 * Checks binding a student number: a logged-in user without one enters a number and phone, asks
 * for a code, is refused with a wrong code, then binds with the code the server stored. Success
 * shows a dialog, and confirming it starts the login screen once. The test reads the sent code
 * back from the server's table, so it needs no real phone.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Binding a student number, opened from the personal centre's menu of a user without one. */
@RunWith(RobolectricTestRunner.class)
public class BindStudentActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    @Test
    public void bindsTheNumberWithTheCodeSentToThePhoneThenAsksToLogInAgain() throws Exception {
        Personal.logIn(rule, 1);
        // Blanks the seeded user's student code so the screen treats this user as one without a
        // number.
        rule.server.find("users", "id", 1).get(0).addProperty("studentCode", "");
        Intent intent = new Intent(WxApplication.newInstance(), BindStudentActivity.class).putExtra("title", "绑定学号");
        BindStudentActivity bind = Robolectric.buildActivity(BindStudentActivity.class, intent).setup().get();
        ((EditText) bind.findViewById(R.id.edt_student_id)).setText("XH20249999");
        ((EditText) bind.findViewById(R.id.edt_phonenumber)).setText("13800000000");
        bind.findViewById(R.id.btn_send_verification_code).performClick();
        // The code request is asynchronous; the wait ends once the server has stored a code for
        // that phone.
        ServerRule.await(() -> !rule.server.find("verification_codes", "phone", "13800000000").isEmpty());

        ((EditText) bind.findViewById(R.id.edt_verification_code)).setText("0000000");
        bind.findViewById(R.id.btn_bind).performClick();
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        ((EditText) bind.findViewById(R.id.edt_verification_code)).setText(
                rule.server.find("verification_codes", "phone", "13800000000").get(0).get("code").getAsString());
        bind.findViewById(R.id.btn_bind).performClick();
        // The success dialog appears after the server replies, and its confirm button must exist
        // before it can be clicked.
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        // The server's record already holds the new number before the dialog is confirmed.
        assertEquals("XH20249999", rule.server.find("users", "id", 1).get(0).get("studentCode").getAsString());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        ServerRule.await(() -> shadowOf(bind).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(bind).getNextStartedActivity().getComponent().getClassName());
        // Runs any work still posted on the main thread, so a second login start, if one were
        // posted, would show up in the next assert.
        ShadowLooper.idleMainLooper();
        assertNull("the login screen opens once", shadowOf(bind).getNextStartedActivity());
    }
}
