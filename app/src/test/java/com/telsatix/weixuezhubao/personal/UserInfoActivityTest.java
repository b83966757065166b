/*
 * Opens the profile editor for seeded user 1, changes fields and presses save, then checks both
 * the server's users row and the local user database. open() waits until the nickname fetched from
 * the server is shown, and it fills the address text directly, so both tests start from a filled
 * form. The stored login is removed after each test.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Editing the profile, opened from the personal centre's first entry. */
@RunWith(RobolectricTestRunner.class)
public class UserInfoActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    private UserInfoActivity open() throws Exception {
        Personal.logIn(rule, 1);
        Intent intent = new Intent(WxApplication.newInstance(), UserInfoActivity.class).putExtra("title", "个人资料");
        UserInfoActivity edit = Robolectric.buildActivity(UserInfoActivity.class, intent).setup().get();
        // Waits for the nickname fetched from the server, so the form is filled in before the test
        // edits any field.
        ServerRule.await(() -> "学习达人".equals(text(edit, R.id.edt_nickname)));
        // the address picker reads the province table; its choice shows here
        ((TextView) edit.findViewById(R.id.tv_address)).setText("广东 深圳");
        return edit;
    }

    /**
     * Reads a TextView's current text by id; EditTexts are TextViews, so this also reads the input
     * fields.
     */
    private static String text(UserInfoActivity edit, int id) {
        return ((TextView) edit.findViewById(id)).getText().toString();
    }

    @Test
    public void savesTheEditedProfile() throws Exception {
        UserInfoActivity edit = open();
        ((TextView) edit.findViewById(R.id.edt_nickname)).setText("小张");
        ((TextView) edit.findViewById(R.id.edt_idnumber)).setText("11010519491231002X");
        edit.findViewById(R.id.btn_save_userinfo).performClick();
        // Saving ends with the screen finishing; the server row and the local copy are read only
        // after that.
        ServerRule.await(edit::isFinishing);
        JsonObject user = rule.server.find("users", "id", 1).get(0);
        assertEquals("小张", user.get("nickname").getAsString());
        assertEquals("11010519491231002X", user.get("idnumber").getAsString());
        // The new nickname must be in the local user record as well as on the server.
        assertEquals("小张", DBFactory.getInstance().getUserInfoDb().findUserInfo().getNickname());
    }

    @Test
    public void aWrongIdNumberIsRefused() throws Exception {
        UserInfoActivity edit = open();
        ((TextView) edit.findViewById(R.id.edt_idnumber)).setText("110105194912310021");
        // The number typed just above matches the valid one except for its last character, which
        // RulesTest shows is refused for a wrong check digit.
        edit.findViewById(R.id.btn_save_userinfo).performClick();
        // The refusal's toast is posted on the main looper, so the looper is run before the toast
        // is read.
        ShadowLooper.idleMainLooper();
        assertEquals(false, ShadowToast.getTextOfLatestToast().isEmpty());
        assertEquals(false, edit.isFinishing());
        // The user's idnumber on the server is still empty, so nothing was saved.
        assertEquals("", rule.server.find("users", "id", 1).get(0).get("idnumber").getAsString());
    }
}
