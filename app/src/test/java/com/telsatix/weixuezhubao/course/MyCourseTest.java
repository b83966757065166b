/*
 * Drives the my-courses page end to end against the stub server held by ServerRule. openMyCourses
 * seeds the shared seed file, sets the test user's isVip flag, logs that user in, starts
 * MainActivity and opens the second menu entry. Each test then switches tab, waits for the
 * rendered text to change, and checks the server tables the tab's actions touch. Page content is
 * read through texts, which joins every visible TextView into bracketed pieces, so a whole title
 * can be matched without also matching a longer title that contains it. logOut clears the token
 * after each test, so the next test starts without a session.
 */
package com.telsatix.weixuezhubao.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;

/** The home screen's "my courses" tab, reached from the menu as a learner does. */
@RunWith(RobolectricTestRunner.class)
public class MyCourseTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    private MainActivity openMyCourses(int isVip) throws Exception {
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        // The isVip property is changed on the JSON row before that row is parsed into UserInfo,
        // so the user logged in on the following lines carries the chosen value.
        rule.server.find("users", "id", 1).get(0).addProperty("isVip", isVip);
        UserInfo user = new Gson().fromJson(rule.server.find("users", "id", 1).get(0), UserInfo.class);
        // A token issued by the stub server for user 1 makes the app's requests count as that
        // user's.
        user.setToken(rule.server.issueToken(1));
        // The user is stored locally and handed to WxApplication before MainActivity is built, so
        // the activity starts already logged in.
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lv_menu);
        // Position 1 is the second menu entry; the row view is built only because performItemClick
        // needs one, and the id argument is given the same value 1.
        menu.performItemClick(menu.getAdapter().getView(1, null, menu), 1, 1);
        // The tabs exist only once the page has been swapped in, which can happen after setup
        // returns, so the helper waits for the optional-course tab before handing the activity
        // back.
        ServerRule.await(() -> main.findViewById(R.id.rb_optional_course) != null);
        return main;
    }

    @Test
    public void optionalCoursesListAndOneIsDeleted() throws Exception {
        MainActivity main = openMyCourses(0);
        main.findViewById(R.id.rb_optional_course).performClick();
        // Waiting for one title first ensures the list has loaded before the other title is
        // checked.
        ServerRule.await(() -> texts(main.getWindow().getDecorView()).contains("[时间管理与高效工作]"));
        assertTrue(texts(main.getWindow().getDecorView()).contains("[Excel数据透视表实战]"));

        // swipeAction takes the first TextView in the window whose text equals the title, so this
        // clicks the delete action of the first row that has one, even while it is hidden.
        swipeAction(main, "删除").performClick();
        ServerRule.await(() -> !texts(main.getWindow().getDecorView()).contains("[Excel数据透视表实战]"));
        // Course 101 no longer has a selection and the user keeps two others, so exactly one row
        // was deleted.
        assertTrue(rule.server.find("selections", "cId", "101").isEmpty());
        assertEquals(2, rule.server.find("selections", "userId", 1).size());
    }

    @Test
    public void aCollectedCourseIsUncollectedBySwiping() throws Exception {
        MainActivity main = openMyCourses(0);
        main.findViewById(R.id.rb_collected).performClick();
        ServerRule.await(() -> texts(main.getWindow().getDecorView()).contains("[新媒体运营从入门到精通]"));

        swipeAction(main, "取消").performClick();
        ServerRule.await(() -> !texts(main.getWindow().getDecorView()).contains("[新媒体运营从入门到精通]"));
        // The favorite row for course 105 must be gone on the server, not just removed from the
        // list.
        assertTrue(rule.server.find("favorites", "cId", "105").isEmpty());
    }

    @Test
    public void requiredCoursesShowForAVipOnly() throws Exception {
        MainActivity main = openMyCourses(1);
        // The VIP user sees the required course on the default tab without any tab being clicked.
        ServerRule.await(() -> texts(main.getWindow().getDecorView()).contains("[安全生产规范培训]"));
        // logOut is called mid-test to clear the token before the second login as a non-VIP user;
        // openMyCourses seeds the data again.
        logOut();
        MainActivity other = openMyCourses(0);
        ServerRule.await(() -> texts(other.getWindow().getDecorView()).contains("[暂无必修课程]"));
        assertTrue(!texts(other.getWindow().getDecorView()).contains("[安全生产规范培训]"));
    }

    @Test
    public void resultsShowTheCourseCounts() throws Exception {
        MainActivity main = openMyCourses(0);
        main.findViewById(R.id.rb_result).performClick();
        // Without brackets this matches any visible text that contains the duration, not only a
        // TextView holding exactly it.
        ServerRule.await(() -> texts(main.getWindow().getDecorView()).contains("1小时"));
    }

    /** The first row's hidden swipe action with that title. */
    private static View swipeAction(MainActivity main, String title) {
        // find walks every child, including invisible ones, unlike collect, so an action hidden
        // behind its row is still found.
        return find(main.getWindow().getDecorView(), title);
    }

    private static View find(View view, String text) {
        // Only an exact match of the whole text counts; the first match in depth-first child order
        // wins, and null means no TextView in the tree has that text.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /** The visible texts under view, each in brackets. */
    private static String texts(View view) {
        StringBuilder out = new StringBuilder();
        collect(view, out);
        return out.toString();
    }

    private static void collect(View view, StringBuilder out) {
        // Returning here skips the whole subtree, so text inside hidden or gone views never
        // counts.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // Empty TextViews add nothing, so "[]" never appears; for two views holding "A" and "AB"
        // the result is "[A][AB]", and contains("[A]") matches only the first.
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append('[').append(((TextView) view).getText()).append(']');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), out);
            }
        }
    }
}
