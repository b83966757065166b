package com.telsatix.weixuezhubao.material;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.fragment.mymaterial.MymaterialActivity;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.testing.ScreenTexts;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The material tab, a topic's materials and the user's own materials, on the server's data. */
@RunWith(RobolectricTestRunner.class)
public class MaterialLibraryTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void seed() {
        rule.server.seed("{\"orgs\":[{\"orgId\":5,\"orgName\":\"五号机构\",\"shortName\":\"五号学院\",\"clickNumber\":77}],"
                + "\"materials\":["
                + "{\"mId\":\"1\",\"mTitle\":\"推荐的讲义\",\"price\":0,\"ownerId\":0,\"isPromote\":1,\"format\":\"1\",\"topicIds\":[\"9\"]},"
                + "{\"mId\":\"2\",\"mTitle\":\"专题外的课件\",\"price\":10,\"ownerId\":0,\"format\":\"3\"},"
                + "{\"mId\":\"3\",\"mTitle\":\"机构的手册\",\"price\":0,\"ownerId\":5,\"format\":\"2\"}],"
                + "\"mattopics\":[{\"topicId\":9,\"topicName\":\"讲义专题\",\"ownerId\":\"0\",\"isPromote\":1,\"clickNumber\":12}]}");
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    private void logIn(int orgId) {
        rule.server.seed("{\"users\":[{\"id\":7,\"orgId\":" + orgId + ",\"credits\":0}],"
                + "\"matselections\":[{\"userId\":7,\"mId\":\"2\",\"time\":1}]}");
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setOrgId(String.valueOf(orgId));
        user.setToken(rule.server.issueToken(7));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    private static MainActivity openMenuPage(int index) {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView menu = main.findViewById(R.id.lv_menu);
        menu.performItemClick(menu.getAdapter().getView(index, null, menu), index, index);
        return main;
    }

    @Test
    public void theMaterialTabShowsTheRecommendedMaterials() throws Exception {
        MainActivity main = openMenuPage(2);
        ServerRule.await(() -> ScreenTexts.of(main.getWindow().getDecorView()).contains("[推荐的讲义]"));
        assertFalse(ScreenTexts.of(main.getWindow().getDecorView()).contains("机构的手册"));
    }

    @Test
    public void aMemberOfAnOrgSeesItsSection() throws Exception {
        logIn(5);
        MainActivity main = openMenuPage(2);
        ServerRule.await(() -> ScreenTexts.of(main.getWindow().getDecorView()).contains("五号学院"));
    }

    @Test
    public void aTopicListsOnlyItsMaterials() throws Exception {
        TopicMaterial topic = new TopicMaterial();
        topic.topicId = 9;
        topic.topicName = "讲义专题";
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        TopicMaterialListActivity.openActivity(host, topic, false);
        Intent intent = shadowOf(host).getNextStartedActivity();
        Activity screen = Robolectric.buildActivity(TopicMaterialListActivity.class, intent).setup().get();
        ServerRule.await(() -> ScreenTexts.of(screen.getWindow().getDecorView()).contains("[推荐的讲义]"));
        assertFalse(ScreenTexts.of(screen.getWindow().getDecorView()).contains("专题外的课件"));
    }

    @Test
    public void myMaterialsListTheBoughtOnes() throws Exception {
        logIn(0);
        Activity screen = Robolectric.buildActivity(MymaterialActivity.class,
                new Intent(WxApplication.newInstance(), MymaterialActivity.class)).setup().get();
        ServerRule.await(() -> ScreenTexts.of(screen.getWindow().getDecorView()).contains("[专题外的课件]"));
        assertTrue(!ScreenTexts.of(screen.getWindow().getDecorView()).contains("推荐的讲义"));
    }
}
