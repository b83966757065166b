/*
 * Plays a finished course's replay screen as user 1 against the seeded server and checks the
 * watch-time report sent on leaving. openReplay builds the screen from the intent the course
 * detail test helper makes for course 1802. Watch time is made to pass by advancing the main
 * looper, and the back button sends the report. The second test makes that report fail, then
 * checks that it is kept under LiveHistory in preferences and sent again on the next open.
 */
package com.telsatix.weixuezhubao.live;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.bean.LiveHistoryRecord;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.wike.WikeClassDetailTest;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.List;
import java.util.concurrent.TimeUnit;

/** A finished course's replay: playback, the saved chat, and the watch time reported. */
@RunWith(RobolectricTestRunner.class)
public class HistoryLiveActivity2Test {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // The shared seed supplies course 1802, its saved chat and user 1.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        UserInfo user = new UserInfo();
        user.setId(1);
        user.setNickname("学习达人");
        user.setToken(rule.server.issueToken(1));
        // Saved both locally and as the current user, with a server-issued token, so the report is
        // accepted.
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    @After
    public void logOut() {
        // Clears the current user so it does not carry into other tests.
        WxApplication.newInstance().setToken(null);
    }

    private HistoryLiveActivity2 openReplay() throws Exception {
        // The same intent the course detail screen uses to open course 1802.
        Intent intent = WikeClassDetailTest.enter(1802);
        return Robolectric.buildActivity(HistoryLiveActivity2.class, intent).setup().get();
    }

    @Test
    public void theReplayPlaysShowsTheSavedChatAndReportsTheWatchTime() throws Exception {
        // One remark on course 1802, so the comment tab's label reads 评论(1).
        rule.server.seed("{\"remarks\":[{\"iD\":1995,\"courseId\":1802,\"accountId\":1950,\"score\":5,\"content\":\"好\"}]}");
        HistoryLiveActivity2 activity = openReplay();
        assertEquals("评论(1)", ((TextView) activity.findViewById(R.id.radio_comment)).getText().toString());
        RecyclerView chat = activity.findViewById(R.id.live_hository_meassage__Rcv);
        // The chat list's adapter may still be null before the saved messages arrive, hence the
        // null check before counting three.
        ServerRule.await(() -> chat.getAdapter() != null && chat.getAdapter().getItemCount() == 3);
        IjkVideoView video = activity.findViewById(R.id.videoView);
        ServerRule.await(video::isPlaying);
        // Advances 20 seconds of main-looper time, which is what the duration assertion of at
        // least 20 depends on.
        ShadowLooper.idleMainLooper(20, TimeUnit.SECONDS);
        activity.findViewById(R.id.iv_back).performClick();
        // Leaving by back sends exactly one report for the course.
        ServerRule.await(() -> rule.server.table("livestudyhistory").size() == 1);
        JsonObject report = rule.server.table("livestudyhistory").get(0).getAsJsonObject();
        assertEquals(1802, report.get("cId").getAsInt());
        assertTrue(report.get("duration").getAsInt() >= 20);
    }

    @Test
    public void aFailedReportIsKeptAndSentAgainOnTheNextOpen() throws Exception {
        HistoryLiveActivity2 activity = openReplay();
        ServerRule.await(() -> ((IjkVideoView) activity.findViewById(R.id.videoView)).isPlaying());
        // Some watch time accrues before the failed report.
        ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
        rule.server.issueToken(1); // the session ends: the report fails
        activity.findViewById(R.id.iv_back).performClick();
        // After the failure the report is kept locally, with cId 1802 as a string.
        ServerRule.await(() -> stored() != null);
        assertEquals("1802", stored().get(0).cId);
        // Nothing was recorded on the server.
        assertTrue(rule.server.table("livestudyhistory").isEmpty());

        UserInfo user = WxApplication.newInstance().getUserInfo();
        // Issues a fresh token and gives it back to the app, so the next open can send the kept
        // report.
        user.setToken(rule.server.issueToken(1));
        WxApplication.newInstance().setToken(user);
        openReplay();
        ServerRule.await(() -> rule.server.table("livestudyhistory").size() == 1);
        // Once sent, the kept list is removed, which is the null the helper below returns.
        ServerRule.await(() -> stored() == null);
        // sent once more, it counts once
        assertEquals(1, rule.server.table("livestudyhistory").size());
    }

    private static List<LiveHistoryRecord> stored() {
        // Returns null when nothing is kept; the tests use null to mean no report is waiting.
        return SharedPreferencesUtil.newInstance(WxApplication.newInstance()).getList("LiveHistory", LiveHistoryRecord.class);
    }
}
