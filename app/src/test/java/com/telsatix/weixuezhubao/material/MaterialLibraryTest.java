/*
 * Runs the material screens against a small data set seeded before each test: one org, three
 * materials with different owners, prices and formats, and three material topics. ServerRule
 * supplies the stub server and Screens opens activities and reports their texts, which the tests
 * check for titles. Login is optional. logIn adds a user of a given org who has bought material 2,
 * logInWithoutAnOrg adds a teacher profile with no org, and both go through logInAs to store the
 * user locally and in the application; logOut clears it. Tests open a screen, a page of
 * MainActivity's menu, or call MaterialLogic directly, then wait for server data to show.
 */
package com.telsatix.weixuezhubao.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MaterialFragment;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MymaterialActivity;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.widget.SearchView3;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** The material tab, a topic's materials and the user's own materials, on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryTest {

    /**
     * Owns the stub server that holds each test's seeded tables.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Opens activities for the tests and reads their visible texts.
     */
    @Rule
    public Screens screens = new Screens();

    @Before
    public void seed() {
        // Material 1 is free, promoted, in category 4 and topic 9. Material 2 is priced and in no
        // topic. Material 3 belongs to org 5. Topic 9 belongs to owner 0 and is promoted; topics
        // 10 and 11 belong to org 5.
        rule.server.seed("{\"orgs\":[{\"orgId\":5,\"orgName\":\"五号机构\",\"shortName\":\"五号学院\",\"clickNumber\":77}],"
                + "\"materials\":["
                + "{\"mId\":\"1\",\"mTitle\":\"推荐的讲义\",\"price\":0,\"ownerId\":0,\"isPromote\":1,\"categoryId\":\"4\",\"format\":\"1\",\"topicIds\":[\"9\"]},"
                + "{\"mId\":\"2\",\"mTitle\":\"专题外的课件\",\"price\":10,\"ownerId\":0,\"format\":\"3\"},"
                + "{\"mId\":\"3\",\"mTitle\":\"机构的手册\",\"price\":0,\"ownerId\":5,\"format\":\"2\"}],"
                + "\"mattopics\":[{\"topicId\":9,\"topicName\":\"讲义专题\",\"ownerId\":\"0\",\"isPromote\":1,\"clickNumber\":12},"
                + "{\"topicId\":10,\"topicName\":\"机构专题一\",\"ownerId\":\"5\",\"clickNumber\":9},"
                + "{\"topicId\":11,\"topicName\":\"机构专题二\",\"ownerId\":\"5\",\"clickNumber\":8}]}");
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    private void logIn(int orgId) {
        // User 7 belongs to the given org and has bought material 2, so that user's own list holds
        // only material 2.
        rule.server.seed("{\"users\":[{\"id\":7,\"orgId\":" + orgId + ",\"credits\":0}],"
                + "\"matselections\":[{\"userId\":7,\"mId\":\"2\",\"time\":1}]}");
        // The profile stores the org id as a string.
        logInAs(7, String.valueOf(orgId));
    }

    /** A user whose profile holds no org, as the seeded teacher 13800001900's does. */
    private void logInWithoutAnOrg() {
        // The seeded user row has no orgId field at all.
        rule.server.seed("{\"users\":[{\"id\":8,\"isTeacher\":1}]}");
        logInAs(8, null);
    }

    /**
     * The profile carries only an id, an org and a server-issued token. It is saved both in the
     * local DB and as the application's session.
     */
    private void logInAs(int id, String orgId) {
        UserInfo user = new UserInfo();
        user.setId(id);
        user.setOrgId(orgId);
        user.setToken(rule.server.issueToken(id));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    private MainActivity openMenuPage(int index) {
        MainActivity main = screens.open(MainActivity.class, new Intent(WxApplication.newInstance(), MainActivity.class));
        ListView menu = main.findViewById(R.id.lv_menu);
        // Taps the side-menu item at the index, passing a freshly built row as the clicked view;
        // index 2 is the material page in these tests.
        menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
        return main;
    }

    @Test
    public void theMaterialTabShowsTheRecommendedMaterials() throws Exception {
        MainActivity main = openMenuPage(2);
        ServerRule.await(() -> Screens.texts(main).contains("[推荐的讲义]"));
        // No one is logged in here, and the org-owned material must not appear among the
        // recommended ones.
        assertFalse(Screens.texts(main).contains("机构的手册"));
    }

    @Test
    public void aMemberOfAnOrgSeesItsSection() throws Exception {
        logIn(5);
        MainActivity main = openMenuPage(2);
        // Only a member of org 5 sees the org's short name on the material page.
        ServerRule.await(() -> Screens.texts(main).contains("五号学院"));
    }

    @Test
    public void aTopicListsOnlyItsMaterials() throws Exception {
        TopicMaterial topic = new TopicMaterial();
        topic.topicId = 9;
        topic.topicName = "讲义专题";
        Activity host = screens.open(Activity.class, new Intent(WxApplication.newInstance(), Activity.class));
        // openActivity only records a start intent on the host, which is then opened as the real
        // screen.
        TopicMaterialListActivity.openActivity(host, topic, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = screens.open(TopicMaterialListActivity.class, intent);
        ServerRule.await(() -> Screens.texts(screen).contains("[推荐的讲义]"));
        // Material 2 is in no topic, so topic 9 must leave it out.
        assertFalse(Screens.texts(screen).contains("专题外的课件"));
    }

    @Test
    public void myMaterialsListTheBoughtOnes() throws Exception {
        logIn(0);
        Activity screen = screens.open(MymaterialActivity.class, new Intent(WxApplication.newInstance(), MymaterialActivity.class));
        ServerRule.await(() -> Screens.texts(screen).contains("[专题外的课件]"));
        // Material 1 is free and was never bought, so it is not in the user's own list.
        assertTrue(!Screens.texts(screen).contains("推荐的讲义"));
    }

    @Test
    public void aSearchInMyMaterialsLooksThroughEveryPage() throws Exception {
        StringBuilder materials = new StringBuilder();
        StringBuilder bought = new StringBuilder();
        for (int i = 1; i <= 12; i++) { // the one searched for is on the first page
            String comma = i == 1 ? "" : ",";
            materials.append(comma).append("{\"mId\":\"").append(40 + i).append("\",\"mTitle\":\"")
                    .append(i == 1 ? "目标讲义" : "讲义" + i).append("\",\"price\":10,\"ownerId\":0,\"format\":\"3\"}");
            bought.append(comma).append("{\"userId\":7,\"mId\":\"").append(40 + i).append("\",\"time\":").append(i).append("}");
        }
        // Logging in with logInAs instead of logIn means the only purchases are these twelve,
        // materials 41 to 52.
        rule.server.seed("{\"users\":[{\"id\":7,\"orgId\":0}],\"materials\":[" + materials + "],\"matselections\":[" + bought + "]}");
        logInAs(7, "0");
        MymaterialActivity screen = screens.open(MymaterialActivity.class, new Intent(WxApplication.newInstance(), MymaterialActivity.class));
        // The bought list is the MaterialFragment whose material_stauts argument is 0, found by a
        // search through nested fragment managers.
        MaterialFragment mine = boughtMaterials(screen.getSupportFragmentManager());
        ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS); // the first refresh, 300 ms after opening
        // The first page holds 10 of the 12 purchases.
        ServerRule.await(() -> titles(mine).size() == 10);
        // A pull-up with a null view asks for the next page, which brings the remaining 2.
        mine.onPullUpToRefresh(null); // the second page
        ServerRule.await(() -> titles(mine).size() == 12);

        SearchView3 search = mine.getView().findViewById(R.id.search_view_2);
        ((EditText) search.findViewById(R.id.et_keywords)).setText("目标");
        search.findViewById(R.id.iv_search).performClick();
        // Waits until the search result replaces the 12 loaded rows. The single remaining title
        // shows the search returned the target and nothing else.
        ServerRule.await(() -> titles(mine).size() < 12);
        assertEquals("[目标讲义]", titles(mine).toString());
    }

    private static MaterialFragment boughtMaterials(FragmentManager fragments) {
        for (Fragment fragment : fragments.getFragments()) {
            // getArguments() is read without a null check, so a MaterialFragment without arguments
            // would fail here.
            if (fragment instanceof MaterialFragment && fragment.getArguments().getInt("material_stauts") == 0) {
                return (MaterialFragment) fragment;
            }
            // Searches child fragments depth-first when the fragment itself does not match;
            // returns null if none matches.
            MaterialFragment found = boughtMaterials(fragment.getChildFragmentManager());
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static List<String> titles(MaterialFragment list) {
        // The rows sit in the ListView with id android.R.id.list inside the pull-to-refresh view;
        // items that are not Material are skipped.
        ListView rows = list.getView().findViewById(R.id.pull_to_refresh_list_view).findViewById(android.R.id.list);
        List<String> titles = new ArrayList<>();
        for (int i = 0; i < rows.getCount(); i++) {
            if (rows.getItemAtPosition(i) instanceof Material) {
                titles.add(((Material) rows.getItemAtPosition(i)).getmTitle());
            }
        }
        return titles;
    }

    @Test
    public void aSearchByCategoryFindsItsMaterials() throws Exception {
        Intent intent = new Intent(WxApplication.newInstance(), SearchMaterialResultActivity.class);
        // An empty keyword with category 4 must still return material 1, the only material in that
        // category.
        intent.putExtra("keywords", "");
        intent.putExtra("categoryIds", "4");
        Activity screen = screens.open(SearchMaterialResultActivity.class, intent);
        ServerRule.await(() -> Screens.texts(screen).contains("[推荐的讲义]"));
        assertFalse(Screens.texts(screen).contains("专题外的课件"));
    }

    @Test
    public void theOrgTopicsArePagedAsAsked() throws Exception {
        logIn(5);
        Activity host = screens.open(Activity.class, new Intent(WxApplication.newInstance(), Activity.class));
        List<List<TopicMaterial>> pages = new ArrayList<>();
        // The first reply must hold exactly one topic, 11, one of org 5's two topics; totalSize is
        // ignored.
        new MaterialLogic(host).getorgmattopics(2, 1, new ResponseListener<List<TopicMaterial>>() {
            @Override
            public void onSuccess(int totalSize, List<TopicMaterial> topics) {
                pages.add(topics);
            }
        });
        // The callback fills pages on the server's reply, so the test waits until the first reply
        // is in.
        ServerRule.await(() -> !pages.isEmpty());
        assertEquals(1, pages.get(0).size());
        assertEquals(11, pages.get(0).get(0).topicId);
    }

    @Test
    public void aUserWithoutAnOrgOpensTheOrgMaterialsAndIsToldSo() throws Exception {
        logInWithoutAnOrg();
        screens.open(OrgMaterialActivity.class, new Intent(WxApplication.newInstance(), OrgMaterialActivity.class));
        // With no org in the profile, the org materials screen reports it in a toast.
        ServerRule.await(() -> "尚未加入机构".equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aUserWithoutAnOrgSeesTheMoreRecommendedMaterials() throws Exception {
        logInWithoutAnOrg();
        Intent intent = new Intent(WxApplication.newInstance(), MoreMaterialActivity.class);
        intent.putExtra("from", 3);
        Activity screen = screens.open(MoreMaterialActivity.class, intent);
        ServerRule.await(() -> Screens.texts(screen).contains("[推荐的讲义]"));
    }

    @Test
    public void aUserWithoutAnOrgSearchesTheMaterials() throws Exception {
        logInWithoutAnOrg();
        Intent intent = new Intent(WxApplication.newInstance(), SearchMaterialResultActivity.class);
        intent.putExtra("keywords", "");
        intent.putExtra("categoryIds", "4");
        Activity screen = screens.open(SearchMaterialResultActivity.class, intent);
        ServerRule.await(() -> Screens.texts(screen).contains("[推荐的讲义]"));
    }

    @Test
    public void aUserWithoutAnOrgOpensATopic() throws Exception {
        logInWithoutAnOrg();
        TopicMaterial topic = new TopicMaterial();
        topic.topicId = 9;
        topic.topicName = "讲义专题";
        Activity host = screens.open(Activity.class, new Intent(WxApplication.newInstance(), Activity.class));
        TopicMaterialListActivity.openActivity(host, topic, false);
        Activity screen = screens.open(TopicMaterialListActivity.class, shadowOf(host).getNextStartedActivity());
        ServerRule.await(() -> Screens.texts(screen).contains("[推荐的讲义]"));
    }

    @Test
    public void theMaterialTabShowsTheCachedHotMaterialsWithTheirFormatsOffline() throws Exception {
        // Material 4 has a hots value of 99 and two files, of types 1 and 3.
        rule.server.seed("{\"materials\":[{\"mId\":\"4\",\"mTitle\":\"两种格式的讲义\",\"price\":0,\"ownerId\":0,\"hots\":99,"
                + "\"files\":[{\"fileType\":\"1\"},{\"fileType\":\"3\"}]}]}");
        MainActivity online = openMenuPage(2);
        ServerRule.await(() -> Screens.texts(online).contains("[两种格式的讲义]"));
        // Stops the server after the first load, so the second page can show the material only
        // from what was stored while online.
        rule.server.stop();

        MainActivity offline = openMenuPage(2);
        View title = Screens.awaitText(offline, "两种格式的讲义");
        View cell = title;
        // Climbs from the title to the nearest ancestor that holds the format list. There is no
        // stop at the root, so a missing list would end in a failed cast or a null pointer.
        while (cell.findViewById(R.id.rv_material_type) == null) {
            cell = (View) cell.getParent();
        }
        RecyclerView formats = cell.findViewById(R.id.rv_material_type);
        ServerRule.await(() -> formats.getChildCount() == 2);
        // The icons follow the file order: type 1 shows the word icon, and type 3 the ppt icon.
        assertEquals(R.drawable.icon_format_word, shadowOf(((ImageView) formats.getChildAt(0).findViewById(R.id.iv_material_format)).getDrawable()).getCreatedFromResId());
        assertEquals(R.drawable.icon_format_ppt, shadowOf(((ImageView) formats.getChildAt(1).findViewById(R.id.iv_material_format)).getDrawable()).getCreatedFromResId());
    }
}
