/*
 * Drives the org area as user 2300 against the seeded server, checking the visible texts and the
 * server tables after real clicks. logIn seeds the data and stores the same user row as both
 * session and cached profile before each test, and logOut clears both afterwards. Screens the app
 * starts are rebuilt by next() from the application's recorded intents. find walks a view tree
 * depth first, and count tallies matches in the flattened text. The assertions expect Views.texts
 * to give bracketed pieces separated by spaces, so a run such as "[a] [b]" pins on-screen order as
 * well as presence.
 */
package com.calrinex.page.orgArea;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.blankj.utilcode.util.GsonUtils;
import com.calrinex.common.cache.ProfileCache;
import com.calrinex.common.widgets.smartRecyclerView.SmartRecyclerView;
import com.calrinex.page.categoriesList.CategoriesListActivity;
import com.calrinex.page.categoriesMore.CategoriesMoreActivity;
import com.calrinex.page.searchResult.SearchResultActivity;
import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.course.SearchCourseActivity;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Views;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/**
 * The org area tab, its categories, a category's courses and the org-course search, as user 2300 of
 * org 1, whose profile says custom. The tab's course topics, material topics and materials come
 * from orgarea/getorgcoursetopics, getorgmattopics and getmats (the course and material parts'
 * routes).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class OrgAreaTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // The path is relative to the working directory, so the test has to run from the app
        // module for the seed to load.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        // as a login and the personal centre's profile leave it
        JsonObject user = rule.server.find("users", "id", 2300).get(0).deepCopy();
        user.addProperty("token", rule.server.issueToken(2300));
        // The same JSON feeds the session's UserInfo and the cached Profile, so the token and the
        // profile always describe the same user.
        WxApplication.newInstance().setToken(GsonUtils.fromJson(user.toString(), UserInfo.class));
        ProfileCache.save(GsonUtils.fromJson(user.toString(), Profile.class));
    }

    @After
    public void logOut() {
        // Undoes both parts of logIn so that a later test starts with no session and no cached
        // profile.
        WxApplication.newInstance().setToken(null);
        ProfileCache.clear();
    }

    @Test
    public void theOrgAreaTakesTheCourseLibrarysPlace() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        // The live-course category is taken as the sign that the tab's data has arrived, and only
        // then is the text snapshot taken.
        ServerRule.await(() -> Views.texts(main.getWindow().getDecorView()).contains("[直播公开课]"));
        String texts = Views.texts(main.getWindow().getDecorView());
        // the banner turns every 2 s
        assertTrue(texts, texts.contains("[星火学院 机构专区上线]") || texts.contains("[新员工入职培训季]"));
        assertTrue(texts, texts.contains("[自制课程] [更多分类] [办公技能] [职场沟通]"));
        assertTrue(texts, texts.contains("[直播课程] [更多分类] [直播公开课]"));

        // find returns the first ViewPager in depth-first order, which this test treats as the
        // banner.
        ViewPager banner = find(main.getWindow().getDecorView(), ViewPager.class);
        find(banner, ImageView.class).performClick();
        // The click is checked on the server: the clickCount values of all position-11 banners
        // must add up to exactly 1.
        ServerRule.await(() -> rule.server.find("banners", "bannerPosition", 11).stream().mapToInt(b -> b.get("clickCount").getAsInt()).sum() == 1);

        Views.click(main.getWindow().getDecorView(), "更多分类");
        Intent more;
        // getNextStartedActivity pops one intent per call, so this loop skips any screen the
        // banner click started. If no CategoriesMoreActivity is ever found, more becomes null and
        // getComponent throws.
        do {
            more = shadowOf(WxApplication.newInstance()).getNextStartedActivity();
        } while (!more.getComponent().getClassName().equals(CategoriesMoreActivity.class.getName()));
        // The extra holds the Params as JSON, and type 1 is the self-made courses section the
        // first 更多分类 belongs to.
        assertEquals("{\"type\":1}", more.getStringExtra("Params"));
    }

    @Test
    public void aCategoryListsItsCoursesByTabWithoutOtherOrgsOwn() throws Exception {
        // A course in category 2300 but owned by org 2; the list must leave it out.
        JsonObject otherOrgs = new JsonObject();
        otherOrgs.addProperty("cId", 2390);
        otherOrgs.addProperty("cTitle", "别家机构内训");
        otherOrgs.addProperty("ownerId", 2);
        otherOrgs.addProperty("cateId", 2300);
        rule.server.insert("courses", otherOrgs);
        Activity list = openCategory("办公技能", "2300");
        // Both courses must be shown before the snapshot, so the 全部 tab has fully loaded.
        ServerRule.await(() -> Views.texts(list.getWindow().getDecorView()).contains("[时间管理与高效工作]")
                && Views.texts(list.getWindow().getDecorView()).contains("[安全生产规范培训]"));
        String texts = Views.texts(list.getWindow().getDecorView());
        // A count of exactly 1 catches a tab row or a course row that was added twice.
        assertEquals(texts, 1, count(texts, "[全部] [Excel进阶] [时间管理]"));
        assertEquals(texts, 1, count(texts, "[Excel数据透视表实战]"));
        assertFalse(texts, texts.contains("别家机构内训"));

        Views.click(list.getWindow().getDecorView(), "Excel进阶");
        // The wait needs the other tab's course to disappear, which shows the list was replaced
        // and not appended to.
        ServerRule.await(() -> Views.texts(list.getWindow().getDecorView()).contains("[Excel数据透视表实战]")
                && !Views.texts(list.getWindow().getDecorView()).contains("[时间管理与高效工作]"));
        assertFalse(Views.texts(list.getWindow().getDecorView()).contains("[安全生产规范培训]"));
    }

    @Test
    public void aCategorysCoursesComeTwentyAPage() throws Exception {
        // upTime falls by one for each i, so 沟通练习0 is the newest. If rows come newest first, 沟通练习0
        // to 19 fill the first page of twenty and 沟通练习20 is reached only on a later page.
        for (int i = 0; i < 21; i++) {
            JsonObject course = new JsonObject();
            course.addProperty("cId", 2300 + i);
            course.addProperty("cTitle", "沟通练习" + i);
            course.addProperty("upTime", 1719000000000L - i);
            course.addProperty("lessons", 1);
            course.addProperty("cateId", 2301);
            rule.server.insert("courses", course);
        }
        Activity list = openCategory("职场沟通", "2301");
        // The SmartRecyclerView wraps the RecyclerView, so item counts and scrolling go through
        // the inner list.
        RecyclerView rows = ((SmartRecyclerView) list.findViewById(R.id.smartRecyclerView)).getRecyclerView();
        ServerRule.await(() -> Views.texts(list.getWindow().getDecorView()).contains("[沟通练习0]"));
        assertEquals("twenty rows and the load-more row", 21, rows.getAdapter().getItemCount());
        // a person reaches the end after the page has settled: the adapter loads no more until it has
        // checked, 50 ms after a page, that the page fills the screen, and a load-more row shown
        // before that stays without loading
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
        // scrolling to the end (again, as the list's own scroll to the top may still run) loads the next page
        ServerRule.await(() -> {
            // The scroll is done inside the condition so it is repeated on every poll until the
            // next page shows up.
            rows.scrollToPosition(rows.getAdapter().getItemCount() - 1);
            return Views.texts(list.getWindow().getDecorView()).contains("[职场沟通的十二堂课]");
        });
        assertTrue(Views.texts(list.getWindow().getDecorView()).contains("[沟通练习20]"));
    }

    @Test
    public void aPaidLiveCourseFreeForMembersShowsItsPriceToANonMember() throws Exception {
        // A price of 30 with a vipPrice of 0: for this user the card is expected to show the full
        // price, 30学币.
        JsonObject live = new JsonObject();
        live.addProperty("cId", 2395);
        live.addProperty("cTitle", "安全生产直播课");
        live.addProperty("status", 1);
        live.addProperty("startTime", 1730000000000L);
        live.addProperty("courseType", 2);
        live.addProperty("price", 30);
        live.addProperty("vipPrice", 0);
        live.addProperty("ownerId", 0);
        live.addProperty("cateId", 2310);
        rule.server.insert("livecourses", live);
        // Type 2 in Params opens the category as a live-course list, where openCategory uses type
        // 1.
        CategoriesListActivity.Companion.openActivity(WxApplication.newInstance(), new CategoriesListActivity.Params("直播公开课", "2310", 2));
        Activity list = next();
        ServerRule.await(() -> Views.texts(list.getWindow().getDecorView()).contains("[安全生产直播课]"));
        View card = Screens.withText(list.getWindow().getDecorView(), "安全生产直播课", true);
        // Climbs from the title view to the first ancestor that holds the price view, which is the
        // course card. The loop relies on such an ancestor existing.
        while (card.findViewById(R.id.textWikePrice) == null) {
            card = (View) card.getParent();
        }
        assertEquals("30学币", ((TextView) card.findViewById(R.id.textWikePrice)).getText().toString());
    }

    /** A category's list, as its row in the org area and in the category page opens it. */
    private static Activity openCategory(String name, String categoryId) throws Exception {
        CategoriesListActivity.Companion.openActivity(WxApplication.newInstance(), new CategoriesListActivity.Params(name, categoryId, 1));
        return next();
    }

    @Test
    public void theCourseSearchOfACustomOrgFindsItsCoursesAndLiveCourses() throws Exception {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ServerRule.await(() -> Views.texts(main.getWindow().getDecorView()).contains("[直播公开课]"));
        Views.click(main.getWindow().getDecorView(), "搜索");
        Activity search = next();
        assertEquals(SearchCourseActivity.class, search.getClass());
        ((EditText) search.findViewById(R.id.et_keywords)).setText("Excel");
        search.findViewById(R.id.iv_search).performClick();
        Activity result = next();
        assertEquals(SearchResultActivity.class, result.getClass());
        ServerRule.await(() -> Views.texts(result.getWindow().getDecorView()).contains("[Excel函数速成直播课]"));
        String texts = Views.texts(result.getWindow().getDecorView());
        assertEquals(texts, 1, count(texts, "[Excel数据透视表实战]"));
        assertFalse(texts, texts.contains("Python"));
    }

    /**
     * Checks the root itself first and then its children in order, returning the first match or
     * null when the subtree has none.
     */
    private static <T extends View> T find(View view, Class<T> type) {
        if (type.isInstance(view)) {
            return type.cast(view);
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                T found = find(((ViewGroup) view).getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private static int count(String texts, String part) {
        // Quoting makes the brackets match literally, and the -1 limit keeps trailing empty pieces
        // so that a match at the very end still counts. For example, "[a] x [a]" splits into "", "
        // x ", "" and gives 3 - 1 = 2.
        return texts.split(java.util.regex.Pattern.quote(part), -1).length - 1;
    }

    /** The screen the app started last, built as the system would. */
    private static Activity next() throws Exception {
        // Pops the newest intent started from the application context, which is where openActivity
        // and the app's clicks are recorded here. With nothing started, intent is null and the
        // next line throws.
        Intent intent = shadowOf(WxApplication.newInstance()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup runs create, start and resume, so the returned screen is laid out and has sent its
        // first requests.
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
