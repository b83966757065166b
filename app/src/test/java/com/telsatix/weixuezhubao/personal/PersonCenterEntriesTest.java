/*
 * Checks which pages the personal centre's log-off button and forum row start. Setup seeds the
 * server every time. It then builds the UserInfo with GsonUtils from a copy of user 1's row
 * carrying a fresh token, and stores it in both the local database and the application. Finally it
 * opens the home screen and clicks menu row 5. Tests only run once the log-off button is visible,
 * which shows the personal centre has loaded.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.blankj.utilcode.util.GsonUtils;
import com.calrinex.page.logOff.LogOffActivity;
import com.calrinex.page.topics.TopicsActivity;
import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The Kotlin pages the personal centre opens: log off (注销账号) and the forum (圈子). */
@RunWith(RobolectricTestRunner.class)
public class PersonCenterEntriesTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private MainActivity main;

    @Before
    public void openThePersonalCentre() throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        // A deep copy, so adding the token does not alter the server's own users row.
        JsonObject user = rule.server.find("users", "id", 1).get(0).deepCopy();
        user.addProperty("token", rule.server.issueToken(1));
        UserInfo info = GsonUtils.fromJson(user.toString(), UserInfo.class);
        WxApplication.newInstance().setToken(info);
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(info);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lv_menu);
        // Unlike Personal.personalTab, this passes no pre-made row and builds the row view from
        // the adapter for position 5.
        menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 5);
        // The null check comes first because the personal centre's views may not be attached yet
        // when polling starts.
        ServerRule.await(() -> main.findViewById(R.id.btn_log_off) != null && main.findViewById(R.id.btn_log_off).getVisibility() == View.VISIBLE);
    }

    @After
    public void logOut() {
        // Clears both stores the setup filled, so no login leaks into the next test.
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void logOffOpensItsScreen() throws Exception {
        main.findViewById(R.id.btn_log_off).performClick();
        Intent intent = shadowOf(main).getNextStartedActivity();
        assertEquals(LogOffActivity.class.getName(), intent.getComponent().getClassName());
        // Launches the captured intent to check its title. The expected string follows the format
        // Views.texts produces for the top bar.
        LogOffActivity logOff = Robolectric.buildActivity(LogOffActivity.class, intent).setup().get();
        assertEquals(" [注销账号]", Views.texts(logOff.findViewById(R.id.topBar)));
    }

    @Test
    public void theForumOpensFromItsRow() {
        main.findViewById(R.id.ll_topics).performClick();
        // Only the started intent is checked; the forum page itself is never built.
        assertEquals(TopicsActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
