/*
 * Drives the course library screens under Robolectric against a stub server held by ServerRule,
 * and checks both what the UI shows and what the server records. Before each test, logIn seeds the
 * server from the shared seed file, issues a token for user 1 and stores that user in the local DB
 * and in the application; logOut clears the application token afterwards. Each test builds an
 * activity, waits for server data to appear, acts on views, then reads the next started intent or
 * builds that screen with next. The private helpers walk the view tree (find, findText, clickable,
 * ancestor) or a list's adapter (names, position), so rows are located by their content rather
 * than by a fixed index.
 */
package com.telsatix.weixuezhubao.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.config.ServerSetting;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.live.bean.TeacherInfo;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** The course library tab and the screens it opens: banners, search, topics and teachers. */
@RunWith(RobolectricTestRunner.class)
public class CourseLibraryTest {

    /**
     * Owns the stub server; every test reaches seeded tables, tokens and waits through rule.server
     * and ServerRule.await.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // The relative path is resolved against the test run's working directory. Seeding comes
        // before any activity is built, so the first requests already see the data.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        // find returns matching JSON rows; the first row with id 1 becomes the UserInfo, so the
        // local profile holds the server's values for that user.
        UserInfo user = new Gson().fromJson(rule.server.find("users", "id", 1).get(0), UserInfo.class);
        // The token comes from the stub server itself, so later requests are made as user 1.
        user.setToken(rule.server.issueToken(1));
        // The profile is stored both in the local user DB and in the application's session, so
        // either source yields the same logged-in user.
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    @After
    public void logOut() {
        // Drops the session set in logIn, so each test depends only on its own login.
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void aBannerIsCountedAndOpensItsPage() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The pager counts as ready only once it holds at least one child page, that is once
        // banners have arrived. find runs twice because the lambda keeps no local.
        ServerRule.await(() -> find(main.getWindow().getDecorView(), ViewPager.class) != null
                && ((ViewPager) find(main.getWindow().getDecorView(), ViewPager.class)).getChildCount() > 0);
        ViewPager banners = (ViewPager) find(main.getWindow().getDecorView(), ViewPager.class);
        banners.getChildAt(0).performClick();

        // Pops the intent Robolectric recorded for the click; if nothing was started it is null
        // and the next line throws.
        Intent page = shadowOf(main).getNextStartedActivity();
        assertEquals(WebViewActivity.class.getName(), page.getComponent().getClassName());
        String name = page.getStringExtra("title");
        // The click is counted on the server asynchronously, so the test waits for the banner row
        // named in the intent's title to reach a clickCount of exactly 1.
        ServerRule.await(() -> rule.server.find("banners", "bannerName", name).get(0).get("clickCount").getAsInt() == 1);
        String html;
        // The url extra goes through ServerSetting.redirect and is fetched over a real connection
        // to the stub server; try-with-resources closes the stream.
        try (InputStream in = new URL(ServerSetting.redirect(page.getStringExtra("url"))).openStream()) {
            html = new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
        // The page must contain both the banner's name and the content stored for that banner.
        assertTrue(html.contains(name) && html.contains(rule.server.find("banners", "bannerName", name).get(0).get("content").getAsString()));
    }

    @Test
    public void searchingByACategoryListsItsCoursesAndOpensOne() throws Exception {
        Activity search = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        ServerRule.await(() -> findText(search.getWindow().getDecorView(), "沟通与安全") != null);
        // The label may be a plain TextView inside a clickable cell, so clickable climbs to the
        // nearest ancestor with a listener before clicking.
        clickable(findText(search.getWindow().getDecorView(), "沟通与安全")).performClick();

        Activity results = next(search);
        ServerRule.await(() -> findText(results.getWindow().getDecorView(), "安全生产规范培训") != null);
        assertTrue(findText(results.getWindow().getDecorView(), "职场沟通的十二堂课") != null);
        // A title from outside the category must be absent, which shows the results are filtered
        // rather than the full catalogue.
        assertTrue(findText(results.getWindow().getDecorView(), "Excel数据透视表实战") == null);
        ListView list = (ListView) find(results.getWindow().getDecorView(), ListView.class);
        // Header views take the first ListView positions, so the first course sits at
        // getHeaderViewsCount(); with one header it is position 1. getChildAt uses the same index,
        // which holds while the list is unscrolled.
        int row = list.getHeaderViewsCount();
        list.performItemClick(list.getChildAt(row), row, row);
        Intent detail = shadowOf(results).getNextStartedActivity();
        assertEquals(CourseDetailActivity.class.getName(), detail.getComponent().getClassName());
        // Either course id of the category is accepted, so the test does not rely on the order the
        // server returns them in.
        assertTrue(detail.getIntExtra("course_id", 0) == 102 || detail.getIntExtra("course_id", 0) == 106);
    }

    @Test
    public void searchingWithNothingAsksForAKeyword() {
        Activity search = Robolectric.buildActivity(SearchCourseActivity.class).setup().get();
        search.findViewById(R.id.iv_search).performClick();
        assertEquals("请输入关键字...", ShadowToast.getTextOfLatestToast());
        // An empty keyword must leave the search screen in place and start nothing.
        assertTrue(shadowOf(search).getNextStartedActivity() == null);
    }

    @Test
    public void aTopicFromTheListIsBoughtWithCredits() throws Exception {
        Activity topics = Robolectric.buildActivity(AllCourseTopicActivity.class).setup().get();
        // position returns -1 until the topic with id 1700 is among the adapter's items, so this
        // waits for the topic list to load.
        ServerRule.await(() -> position(topics, 1700) >= 0);
        ListView list = (ListView) find(topics.getWindow().getDecorView(), ListView.class);
        // The position is already an adapter position, headers included; the view is null and the
        // id is 0.
        list.performItemClick(null, position(topics, 1700), 0);

        Activity topic = next(topics);
        TextView buy = topic.findViewById(R.id.tv_buy);
        // Waiting for the not-bought label and the topic's course title ensures the buy click acts
        // on loaded topic data.
        ServerRule.await(() -> "+订购".equals(buy.getText().toString())
                && findText(topic.getWindow().getDecorView(), "Python数据分析实战") != null);
        buy.performClick();
        Dialog confirm = ShadowDialog.getLatestDialog();
        // The confirmation must state the 29-credit price.
        assertTrue(((TextView) confirm.findViewById(R.id.tv_alert_msg)).getText().toString().contains("29个学币"));
        confirm.findViewById(R.id.btn_alert_sure).performClick();
        ServerRule.await(() -> "已订购".equals(buy.getText().toString()));
        // The balance must drop by the 29-credit price exactly (delta 0); ending at 71.0 means
        // user 1's seeded balance is 100.
        assertEquals(71.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
        // The subscription stores topicId as the string "1700". Exactly one row means one
        // confirmation subscribes once.
        assertEquals(1, rule.server.find("topicsubscriptions", "topicId", "1700").size());
    }

    @Test
    public void tooFewCreditsOnTheServerBuyNoTopic() throws Exception {
        // Lowers user 1's credits to 10 on the server only, below the 29 price. The profile saved
        // locally in logIn still holds the seeded balance, so the refusal has to come from the
        // server.
        rule.server.find("users", "id", 1).get(0).addProperty("credits", 10);
        // Opens the topic screen directly by its topic_id extra, skipping the list.
        Intent intent = new Intent(WxApplication.newInstance(), TopicIntroActivity.class).putExtra("topic_id", 1700);
        Activity topic = Robolectric.buildActivity(TopicIntroActivity.class, intent).setup().get();
        TextView buy = topic.findViewById(R.id.tv_buy);
        ServerRule.await(() -> "+订购".equals(buy.getText().toString()));
        buy.performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        ServerRule.await(() -> "学币余额不足，请充值".equals(ShadowToast.getTextOfLatestToast()));
        // After the refusal the button keeps its not-bought label, and the subscription table
        // stays empty.
        assertEquals("+订购", buy.getText().toString());
        assertTrue(rule.server.find("topicsubscriptions", "topicId", "1700").isEmpty());
    }

    @Test
    public void aTeacherIsFoundByNameAndOpensTheHomepage() throws Exception {
        Activity search = Robolectric.buildActivity(SearchTeacherActivity.class).setup().get();
        ((EditText) find(search.getWindow().getDecorView(), EditText.class)).setText("李");
        // A single character is typed, so the search must match part of a name: one teacher shows
        // and another is absent.
        search.findViewById(R.id.iv_search).performClick();
        ServerRule.await(() -> findText(search.getWindow().getDecorView(), "李静") != null);
        assertTrue(findText(search.getWindow().getDecorView(), "王立明") == null);
        View item = findText(search.getWindow().getDecorView(), "李静");
        // ancestor climbs from the name's TextView to the enclosing ListView. It has no null check
        // and would fail if no ListView lies above.
        ListView list = (ListView) ancestor(item, ListView.class);
        // getPositionForView maps the row back to its adapter position, headers included, so the
        // click reaches the right item.
        int position = list.getPositionForView(item);
        list.performItemClick(item, position, position);
        Intent homepage = shadowOf(search).getNextStartedActivity();
        assertEquals(TeacherHomepageActivity.class.getName(), homepage.getComponent().getClassName());
        assertEquals(2, homepage.getIntExtra("teacherId", 0));
    }

    @Test
    public void theTeacherListIsSortedByTheTappedButton() throws Exception {
        Activity teachers = Robolectric.buildActivity(MoreTeacherListActivity.class).setup().get();
        // names renders the list with List.toString, so the expected order is compared as text.
        // The default ordering puts the most recently added teacher first.
        ServerRule.await(() -> names(teachers).equals("[陈思远, 周文博, 李静, 王立明]")); // 最新, the last added first
        teachers.findViewById(R.id.radio_button_study_time).performClick(); // 课程数
        // After sorting by course count, only the first two places are checked.
        ServerRule.await(() -> names(teachers).startsWith("[王立明, 李静,"));
    }

    @Test
    public void aFollowedTeacherStaysFollowedWhenItsRowIsShownAgain() throws Exception {
        Activity teachers = Robolectric.buildActivity(MoreTeacherListActivity.class).setup().get();
        // More than 2 characters means at least one name beyond the "[]" of an empty list.
        ServerRule.await(() -> names(teachers).length() > 2);
        ListView list = (ListView) find(teachers.getWindow().getDecorView(), ListView.class);
        int position = list.getHeaderViewsCount();
        // A null convertView makes the adapter build a fresh row, separate from any row on screen.
        View row = list.getAdapter().getView(position, null, list);
        row.findViewById(R.id.iv_following).performClick();
        // The cancel icon becomes visible once the follow has gone through.
        ServerRule.await(() -> row.findViewById(R.id.iv_following_cancle).getVisibility() == View.VISIBLE);

        // A second fresh row for the same position must rebuild its state from the adapter's item,
        // so the followed state must live in the data and not only in the first row's views.
        View shownAgain = list.getAdapter().getView(position, null, list);
        assertEquals(View.VISIBLE, shownAgain.findViewById(R.id.iv_following_cancle).getVisibility());
        assertEquals(View.GONE, shownAgain.findViewById(R.id.iv_following).getVisibility());
    }

    /** The names of the teachers listed, in order. */
    private static String names(Activity teachers) {
        // Items that are not TeacherInfo, such as headers, are skipped; with no visible ListView
        // the result is "[]".
        ListView list = (ListView) find(teachers.getWindow().getDecorView(), ListView.class);
        List<String> names = new ArrayList<>();
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof TeacherInfo) {
                names.add(((TeacherInfo) list.getItemAtPosition(i)).getTeacherName());
            }
        }
        return names.toString();
    }

    private static Activity next(Activity from) throws Exception {
        // Consumes the recorded intent and builds its class by reflection. It does not wait, so
        // the start must already have happened; a null intent throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** The list position of the topic in the topic list shown, or -1. */
    private static int position(Activity topics, int topicId) {
        // Returns the adapter position, headers included, of the first CourseTopics item whose id
        // matches.
        ListView list = (ListView) find(topics.getWindow().getDecorView(), ListView.class);
        for (int i = 0; list != null && i < list.getCount(); i++) {
            if (list.getItemAtPosition(i) instanceof CourseTopics && ((CourseTopics) list.getItemAtPosition(i)).topicId == topicId) {
                return i;
            }
        }
        return -1;
    }

    private static View clickable(View view) {
        // Climbs until a view has a click listener or its parent is no longer a View; with no
        // listener anywhere it returns the root.
        while (!view.hasOnClickListeners() && view.getParent() instanceof View) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View ancestor(View view, Class<?> type) {
        // Climbs until a view of the given type is reached; with none above, it ends in a failed
        // cast or a null pointer.
        while (!type.isInstance(view)) {
            view = (View) view.getParent();
        }
        return view;
    }

    private static View find(View view, Class<?> type) {
        // Depth-first in child order, returning the first visible match. A hidden view of the type
        // is skipped, but its children are still searched.
        if (type.isInstance(view) && view.getVisibility() == View.VISIBLE) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static View findText(View view, String text) {
        // Unlike find, any view that is not visible cuts off its whole subtree, so text under a
        // hidden container is not found.
        if (view.getVisibility() != View.VISIBLE) {
            return null;
        }
        // Only a TextView whose full text equals the string matches, not one that merely contains
        // it.
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = findText(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
