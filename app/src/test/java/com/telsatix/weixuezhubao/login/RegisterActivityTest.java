/*
 * Registers a new account through RegisterActivity against the full seed file. It first requests
 * an SMS code, then tries a wrong code, which must keep the screen open with an error toast, and
 * then the real code, which must finish the screen with RESULT_OK and create the user row. The new
 * user is then enrolled in live course 201 straight on the server, and opening LiveActivity for
 * that course must start the video. The @After hook clears the token that registration sets.
 */
package com.telsatix.weixuezhubao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.live.LiveActivity;
import com.telsatix.weixuezhubao.live.NEVideoView;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.wike.WikeClassDetailTest;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowToast;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** Signing up: a signed request for an SMS code, then the account with that code. */
@RunWith(RobolectricTestRunner.class)
public class RegisterActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theSmsCodeOpensTheAccount() throws Exception {
        // The path is relative, so this test only finds the seed file when it runs with the app
        // module as its working directory.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        RegisterActivity activity = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        type(activity, R.id.edt_account, "13900000009");
        activity.findViewById(R.id.btn_send_verification_code).performClick();
        ServerRule.await(() -> rule.server.find("verification_codes", "phone", "13900000009").size() == 1);
        String code = rule.server.find("verification_codes", "phone", "13900000009").get(0).get("code").getAsString();

        // Picks a code that is certain to differ from the real one: 111111 if the real code is
        // 000000, otherwise 000000.
        type(activity, R.id.edt_verification_code, "000000".equals(code) ? "111111" : "000000");
        type(activity, R.id.edt_password, "secret1");
        activity.findViewById(R.id.btn_register).performClick();
        // A wrong code must produce the server's error toast and must not finish the screen.
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(activity.isFinishing());

        // Only the code changes for the second attempt; the password typed earlier is kept.
        type(activity, R.id.edt_verification_code, code);
        activity.findViewById(R.id.btn_register).performClick();
        // The screen finishes only after the server accepts the registration.
        ServerRule.await(activity::isFinishing);
        assertEquals(Activity.RESULT_OK, Shadows.shadowOf(activity).getResultCode());
        JsonObject user = rule.server.find("users", "account", "13900000009").get(0);
        assertTrue(user.has("id"));

        // the new user, enrolled in a live course, enters its classroom
        rule.server.seed("{\"liveselections\":[{\"userId\":" + user.get("id") + ",\"cId\":201}]}");
        WxApplication.newInstance().handlerOnCreate();
        // WikeClassDetailTest.enter(201) supplies the intent that opens course 201.
        LiveActivity classroom = Robolectric.buildActivity(LiveActivity.class, WikeClassDetailTest.enter(201)).setup().get();
        NEVideoView video = classroom.findViewById(R.id.video_view);
        // A playing video shows that the new account was admitted to the classroom.
        ServerRule.await(video::isPlaying);
    }
}
