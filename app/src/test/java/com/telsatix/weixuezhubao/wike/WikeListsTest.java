/*
 * Robolectric tests that run the course search screen and the course logic against the rule's
 * server, which is seeded from one JSON file before each test. The search test builds the result
 * activity with a keyword extra and reads the list inside its first fragment. It waits until the
 * adapter holds this test's three titles, then checks filtering and ordering. The two live-list
 * tests call WikeLogic with a listener and wait for its callback. logIn stores a user and token
 * first so the request runs as that user, and the @After step clears the token so no test inherits
 * a login.
 */
package com.telsatix.weixuezhubao.wike;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListAdapter;
import android.widget.ListView;

import androidx.fragment.app.Fragment;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.WikeClass;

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
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/** The micro-course lists: search results and the caller's own live courses. */
@RunWith(RobolectricTestRunner.class)
public class WikeListsTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void seed() throws Exception {
        // The path is relative to the directory the tests run from. Seeding before every test
        // gives each test the same starting data.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
    }

    @After
    public void logOut() {
        // Clearing the token after each test keeps one test's login from reaching the next, which
        // myLiveCoursesNeedALogin depends on.
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void searchListsTheMatchingCoursesLatestFirst() throws Exception {
        // as the micro-course list's search box starts it
        Intent intent = new Intent(WxApplication.newInstance(), WikeSearchResultActivity.class).putExtra("keywords", "直播");
        WikeSearchResultActivity activity = Robolectric.buildActivity(WikeSearchResultActivity.class, intent).setup().get();
        // Index 0 is taken to be the latest-first list, so the checks below depend on the order in
        // which the activity adds its fragments.
        Fragment byTime = activity.getSupportFragmentManager().getFragments().get(0);
        ListView list = ((PullToRefreshListView) byTime.getView().findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // other parts seed courses of their own, some with the keyword: wait for this test's three
        List<String> mine = List.of("时间管理实战直播", "高效汇报技巧直播", "Excel函数速成直播课");
        // The list fills asynchronously, so the checks must wait until all three of this test's
        // titles have arrived.
        ServerRule.await(() -> titles(list.getAdapter()).containsAll(mine));
        List<String> titles = titles(list.getAdapter());
        List<Long> startTimes = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Adapter items that are not WikeClass are skipped, so startTimes lines up with the
            // titles helper's output.
            if (list.getAdapter().getItem(i) instanceof WikeClass) {
                startTimes.add(((WikeClass) list.getAdapter().getItem(i)).getStartTime());
            }
        }
        assertTrue(titles.stream().allMatch(t -> t.contains("直播")));
        // This seeded title lacks the keyword, so its absence shows the search filtered on it.
        assertFalse(titles.contains("团队协作沟通课（回放）"));
        // A copy sorted descending equals the original only if the adapter was already
        // latest-first. For example, start times [300, 200, 100] pass, but [200, 300, 100] fail.
        List<Long> latestFirst = new ArrayList<>(startTimes);
        latestFirst.sort(Comparator.reverseOrder());
        assertEquals(latestFirst, startTimes);
        // retainAll drops other tests' courses but keeps adapter order, so the equality then
        // checks the relative order of this test's three titles.
        titles.retainAll(mine);
        assertEquals(mine, titles);
    }

    @Test
    public void myLiveCoursesAreTheEnrolledOnes() throws Exception {
        List<String> titles = new ArrayList<>();
        new WikeLogic(logIn()).getMyLiveList(0, 1, 10, "", new ResponseListener<List<WikeClass>>() {
            @Override
            public void onSuccess(int total, List<WikeClass> data) {
                // Each course is recorded as "title:selected", so one assertion checks the titles,
                // their flags and their order.
                data.forEach(w -> titles.add(w.getcTitle() + ":" + w.getSelected()));
            }
        });
        ServerRule.await(() -> !titles.isEmpty());
        // Both enrolled courses carry flag 1, including the replay course that the search test
        // expects to be excluded.
        assertEquals(List.of("时间管理实战直播:1", "团队协作沟通课（回放）:1"), titles);
    }

    @Test
    public void myLiveCoursesNeedALogin() throws Exception {
        String[] failure = new String[1];
        // No login has been made and the previous test's token was cleared, so the request goes
        // out without a user.
        WithdrawSuccessActivity host = Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get();
        new WikeLogic(host).getMyWikeClass(0, 1, 10, "", new ResponseListener<List<WikeClass>>() {
            @Override
            public void onFailed(String message) {
                failure[0] = message;
            }
        });
        ServerRule.await(() -> failure[0] != null);
        // The test passes only on this exact failure message.
        assertEquals("登录已失效，请重新登录", failure[0]);
    }

    /**
     * The user is saved to the database and set on the application before the host activity is
     * built, so the login is in place before any request is made.
     */
    private WithdrawSuccessActivity logIn() {
        UserInfo user = new UserInfo();
        user.setId(1);
        user.setToken(rule.server.issueToken(1));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        return Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get();
    }

    private static List<String> titles(ListAdapter adapter) {
        List<String> titles = new ArrayList<>();
        // A null adapter gives an empty list, so the await condition can be polled before the list
        // has an adapter.
        for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
            if (adapter.getItem(i) instanceof WikeClass) {
                titles.add(((WikeClass) adapter.getItem(i)).getcTitle());
            }
        }
        return titles;
    }
}
