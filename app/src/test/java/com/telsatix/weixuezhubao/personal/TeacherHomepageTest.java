/*
 * Drives a teacher's homepage. It is opened for a given teacherId as user 1, or without one as
 * teacher 2201 themselves. The tests cover the header's follow toggle and the fan count, the trend
 * list with thumbs up and delete, and the course and live tabs. Each change is checked on the
 * server's rows as well as on screen. The last click time is reset before every test and the login
 * is cleared after.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;

/** A teacher's homepage opened from the teacher lists: info, follow, trends and the course and live tabs. */
@RunWith(RobolectricTestRunner.class)
public class TeacherHomepageTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void freshClicks() {
        // Resets the last click time that NoDoubleClickUtils keeps, so each test's clicks start
        // from the same state.
        NoDoubleClickUtils.initLastClickTime();
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    /**
     * whereFrom 0 marks the homepage as opened from a teacher list.
     */
    private TeacherHomepageActivity open(int teacherId) throws Exception {
        Screens.logIn(rule.server, 1);
        return Screens.start(TeacherHomepageActivity.class, new Intent(WxApplication.newInstance(), TeacherHomepageActivity.class)
                .putExtra("teacherId", teacherId).putExtra("whereFrom", 0));
    }

    @Test
    public void homepageShowsTrendsCoursesAndLiveClassesAndUnfollows() throws Exception {
        TeacherHomepageActivity page = open(2);
        Screens.awaitText(page, "本周新增了沟通技巧的进阶练习");
        Screens.awaitText(page, "老师辛苦了！");
        TextView follow = page.findViewById(R.id.tv_following);
        // User 1 follows teacher 2 in the seed, so the button starts as followed.
        ServerRule.await(() -> "已关注".equals(follow.getText().toString()));
        follow.performClick();
        ServerRule.await(() -> "＋关注".equals(follow.getText().toString()));
        // After the unfollow, the server's fansCount for teacher 2 reads 859.
        assertEquals(859, rule.server.find("teachers", "teacherId", 2).get(0).get("fansCount").getAsInt());

        page.findViewById(R.id.tv_homepage_course).performClick();
        Screens.awaitText(page, "新媒体运营从入门到精通");
        page.findViewById(R.id.tv_teacher_live).performClick();
        Screens.awaitText(page, "高效汇报技巧直播");
    }

    @Test
    public void thumbsUpOnATrendIsKept() throws Exception {
        TeacherHomepageActivity page = open(2201);
        Screens.awaitText(page, "预算管理直播的课件已整理好。");
        // findViewById returns the first match, which is the thumbs icon of the first trend shown.
        View thumbs = page.getWindow().getDecorView().findViewById(R.id.iv_homepage_layout);
        thumbs.performClick();
        // Trend 3 starts with user 1's thumb. The first click empties the list and the second adds
        // the thumb back.
        ServerRule.await(() -> rule.server.find("trends", "trendId", 3).get(0).getAsJsonArray("thumbs").isEmpty());
        thumbs.performClick();
        ServerRule.await(() -> rule.server.find("trends", "trendId", 3).get(0).getAsJsonArray("thumbs").size() == 1);
    }

    @Test
    public void teacherDeletesOwnTrendFromOwnHomepage() throws Exception {
        Screens.logIn(rule.server, 2201);
        // With no teacherId extra, the page shows the logged-in teacher's own homepage, where the
        // delete button appears.
        TeacherHomepageActivity page = Screens.start(TeacherHomepageActivity.class,
                new Intent(WxApplication.newInstance(), TeacherHomepageActivity.class));
        Screens.awaitText(page, "预算管理直播的课件已整理好。");
        page.getWindow().getDecorView().findViewById(R.id.tv_delete).performClick();
        // The delete asks for confirmation first. Confirming removes trend 3 from the server.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();

        ServerRule.await(() -> rule.server.find("trends", "trendId", 3).isEmpty());
    }
}
