/*
 * Tests the settings screen, which is opened directly for user 1 with the title extra. Linking
 * WeChat goes through the share service, and the server must refuse an account already linked to
 * someone else. Linking a phone goes through a code the server records and the test reads back.
 * The do-not-disturb switch state lives on the server, and the update check is answered by the
 * seed's version table. A password change is stored hashed and ends on the login screen.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.LoginActivity;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Views;
import com.telsatix.weixuezhubao.utils.CryptoUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Settings, opened from the personal centre: linked accounts, do-not-disturb, a new password. */
@RunWith(RobolectricTestRunner.class)
public class SettingActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        Personal.logIn(rule, 1);
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    /**
     * Runs SettingActivity through setup, so it is resumed and has begun loading when returned.
     */
    private SettingActivity open() throws Exception {
        Intent intent = new Intent(WxApplication.newInstance(), SettingActivity.class).putExtra("title", "设置");
        return Robolectric.buildActivity(SettingActivity.class, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void showsTheLinkedPhoneAndLinksTheWeChatAccountThroughTheShareService() throws Exception {
        SettingActivity settings = open();
        TextView phone = settings.findViewById(R.id.tv_correlation_phone_res);
        // The linked phone appears only after the server replies, hence the wait.
        ServerRule.await(() -> "13800000000".equals(phone.getText().toString()));
        settings.findViewById(R.id.rl_correlation_wechat).performClick();
        ServerRule.await(() -> shadowOf(settings).peekNextStartedActivity() != null);
        assertEquals(CorrelationSuccessActivity.class.getName(), shadowOf(settings).getNextStartedActivity().getComponent().getClassName());
        // The server records the link as loginType 2 for user 1, with the nickname reported by the
        // share service.
        JsonObject linked = rule.server.find("relation_accounts", "loginType", 2).get(0);
        assertEquals(1, linked.get("userId").getAsInt());
        assertEquals("Stand-in User", linked.get("nickName").getAsString());
    }

    @Test
    public void aWeChatAccountLinkedToAnotherUserIsRefused() throws Exception {
        // A row for user 2 with the same loginType and usid makes the account count as taken. The
        // test relies on the share service reporting this usid.
        JsonObject other = new JsonObject();
        other.addProperty("userId", 2);
        other.addProperty("loginType", 2);
        other.addProperty("usid", "standin-weixin-openid");
        rule.server.table("relation_accounts").add(other);
        SettingActivity settings = open();
        settings.findViewById(R.id.rl_correlation_wechat).performClick();
        ServerRule.await(() -> "该账号已绑定".equals(ShadowToast.getTextOfLatestToast()));
        // Only the toast appears; no success screen is started.
        assertNull(shadowOf(settings).getNextStartedActivity());
    }

    @Test
    public void linksAPhoneNumberWithTheCodeSentToIt() throws Exception {
        // Removes the first seeded link row before the screen loads.
        rule.server.table("relation_accounts").remove(0);
        SettingActivity settings = open();
        settings.findViewById(R.id.rl_correlation_phone).performClick();
        Activity phone = Robolectric.buildActivity(CorrelationPhoneActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        type(phone, R.id.edt_account, "13900000009");
        phone.findViewById(R.id.btn_send_verification_code).performClick();
        ServerRule.await(() -> !rule.server.find("verification_codes", "phone", "13900000009").isEmpty());
        type(phone, R.id.edt_psw, "123456");
        // The wrong code ends in a toast from the server's check. nextStep is called directly with
        // a null view.
        type(phone, R.id.edt_verification_code, "000000x");
        ((CorrelationPhoneActivity) phone).nextStep(null);
        ServerRule.await(() -> "验证码错误".equals(ShadowToast.getTextOfLatestToast()));

        // The right code is read from the server's verification_codes row for that number.
        type(phone, R.id.edt_verification_code,
                rule.server.find("verification_codes", "phone", "13900000009").get(0).get("code").getAsString());
        ((CorrelationPhoneActivity) phone).nextStep(null);
        ServerRule.await(() -> shadowOf(phone).peekNextStartedActivity() != null);
        assertEquals(CorrelationSuccessActivity.class.getName(), shadowOf(phone).getNextStartedActivity().getComponent().getClassName());
        assertEquals("13900000009", rule.server.find("relation_accounts", "account", "13900000009").get(0).get("account").getAsString());
    }

    @Test
    public void theDoNotDisturbSwitchIsKeptByTheServer() throws Exception {
        SettingActivity settings = open();
        View on = settings.findViewById(R.id.iv_ios_open);
        ServerRule.await(() -> on.getVisibility() == View.VISIBLE);
        // After the tap, the off icon shows and the server holds insideTopic 1.
        on.performClick();
        ServerRule.await(() -> settings.findViewById(R.id.iv_ios_loss).getVisibility() == View.VISIBLE);
        assertEquals(1, rule.server.find("users", "id", 1).get(0).get("insideTopic").getAsInt());
    }

    @Test
    public void checkingForUpdatesOffersTheNewerVersion() throws Exception {
        // the seed's versions table holds 1.5.9, newer than this build
        SettingActivity settings = open();
        // Clicks the row by its visible text.
        Views.click(settings.getWindow().getDecorView(), "检查更新");
        ServerRule.await(() -> ShadowAlertDialog.getLatestAlertDialog() != null);
        String prompt = Views.texts(ShadowAlertDialog.getLatestAlertDialog().getWindow().getDecorView());
        assertTrue(prompt, prompt.contains("[发现新版本：1.5.9"));
    }

    @Test
    public void aNewPasswordSendsTheUserToLogInAgain() throws Exception {
        SettingActivity settings = open();
        settings.findViewById(R.id.rl_change_password).performClick();
        Activity update = Robolectric.buildActivity(UpdatePasswordActivity.class, shadowOf(settings).getNextStartedActivity()).setup().get();
        type(update, R.id.edt_old_password, "123456");
        type(update, R.id.edt_new_password, "654321");
        type(update, R.id.edt_confirm_password, "654321");
        update.findViewById(R.id.btn_update_password).performClick();
        // The server stores the password as hexMD5 of the new value, so the test compares the
        // hashes.
        ServerRule.await(() -> CryptoUtils.hexMD5("654321").equals(rule.server.find("users", "id", 1).get(0).get("password").getAsString()));
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure) != null);
        // Confirming the dialog sends the user to LoginActivity.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        ServerRule.await(() -> shadowOf(update).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
    }
}
