/*
 * Drives the forgotten-password flow against the test server held by ServerRule. A seeded user
 * asks for an SMS code, and the test reads that code straight from the server's verification_codes
 * table. The intent recorded by ForgetPasswordActivity then opens UpdatePasswordActivity. The new
 * password's MD5 must land in the user's row, the used code must be gone, and confirming the final
 * MessageBox must start LoginActivity exactly once. Each check waits with ServerRule.await,
 * because the screens change only after the server answers.
 */
package com.telsatix.weixuezhubao.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.personal.UpdatePasswordActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.utils.CryptoUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** A forgotten password: an SMS code to the account's phone, then a new password. */
@RunWith(RobolectricTestRunner.class)
public class ForgetPasswordTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Casts the view with this id to EditText and sets its text; an id naming any other widget
     * type throws ClassCastException.
     */
    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void theCodeSentToThePhoneSetsANewPassword() throws Exception {
        // The seeded password is in the same CryptoUtils.hexMD5 form that the final check expects
        // for the new password, so old and new are compared alike.
        rule.server.seed("{\"users\":[{\"id\":7,\"account\":\"13800000007\",\"phoneNumber\":\"13800000007\","
                + "\"password\":\"" + CryptoUtils.hexMD5("123456") + "\"}]}");
        ForgetPasswordActivity forget = Robolectric.buildActivity(ForgetPasswordActivity.class).setup().get();
        type(forget, R.id.edt_account, "13800000007");
        forget.findViewById(R.id.btn_send_verification_code).performClick();
        // Reading the code before its row exists would give an empty list, and get(0) would throw,
        // so the test waits for exactly one row.
        ServerRule.await(() -> rule.server.find("verification_codes", "phone", "13800000007").size() == 1);
        type(forget, R.id.edt_verification_code,
                rule.server.find("verification_codes", "phone", "13800000007").get(0).get("code").getAsString());
        // nextStep is called directly with a null view instead of through a button click.
        forget.nextStep(null);

        // getNextStartedActivity removes the intent from the shadow's queue, so it is read once
        // here and reused to build the next screen.
        Intent next = shadowOf(forget).getNextStartedActivity();
        UpdatePasswordActivity update = Robolectric.buildActivity(UpdatePasswordActivity.class, next).setup().get();
        type(update, R.id.edt_new_password, "654321");
        type(update, R.id.edt_confirm_password, "654321");
        update.findViewById(R.id.btn_update_password).performClick();
        ServerRule.await(() -> CryptoUtils.hexMD5("654321").equals(
                rule.server.find("users", "id", 7).get(0).get("password").getAsString()));
        // The code must be deleted once it has been used, so the phone has no rows left.
        assertEquals(0, rule.server.find("verification_codes", "phone", "13800000007").size());

        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof MessageBox);
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        // Runs the work posted by the dialog's click so that the start of LoginActivity is
        // recorded before it is checked.
        shadowOf(update.getMainLooper()).idle();
        assertEquals(LoginActivity.class.getName(), shadowOf(update).getNextStartedActivity().getComponent().getClassName());
        // Each getNextStartedActivity call pops one intent, so a null here proves that no second
        // start was queued.
        assertNull(shadowOf(update).getNextStartedActivity()); // opened once
    }
}
