/*
 * Shared setup for the personal tests. logIn fills the server from the seed file and stores the
 * chosen user with a freshly issued token, both in the local user database and in the application.
 * personalTab builds the home screen, switches to the personal centre through menu row 5, and
 * returns once that list has an adapter. Callers must log in first, because the tab loads the
 * profile of the stored user.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.View;
import android.widget.ListView;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.robolectric.Robolectric;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The personal tests' start: the seed data, a logged-in user, and the personal centre tab. */
final class Personal {

    private Personal() {
    }

    /** Seeds the server from stubs/data/seed.json and logs in the user of that id as the login screen does. */
    static void logIn(ServerRule rule, int id) throws Exception {
        // Seeds only while the users table is empty, so a second call within a test keeps edits
        // already made to the rows.
        if (rule.server.table("users").size() == 0) {
            rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        }
        // Any row count other than one for this id fails here, since get(0) throws on an empty
        // result.
        UserInfo user = new Gson().fromJson(rule.server.find("users", "id", id).get(0), UserInfo.class);
        user.setToken(rule.server.issueToken(id));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    /** The home screen switched to the personal centre from its menu, once the profile has filled the list. */
    static MainActivity personalTab() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lv_menu);
        // Builds a real view for row 5 so the click handler receives a row, not null.
        View row = menu.getAdapter().getView(5, null, menu);
        menu.performItemClick(row, 5, 5);
        // Waits only until the list has an adapter, not until it is filled. Tests that depend on
        // the row count wait for it themselves.
        ServerRule.await(() -> {
            ListView list = main.findViewById(R.id.lv_personal);
            return list != null && list.getAdapter() != null;
        });
        return main;
    }
}
