/*
 * Opens the course detail screen with a course id, as the lists do, against a local server seeded
 * from a shared JSON file. It exercises what the screen does with that server: buying, thumbs-up,
 * study records, collecting, commenting, sharing and downloads. Each test seeds the server,
 * usually logs in the demo user, opens the screen and waits until the title fetched from the
 * server is shown. It then clicks through the UI and waits for rows to appear in the server's
 * tables. Most tests end by pausing, stopping and destroying the controller, taking the screen
 * through the rest of its lifecycle.
 */
package com.telsatix.weixuezhubao.course;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.widget.polyv.MediaController;
import com.telsatix.weixuezhubao.widget.tree.Node;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.concurrent.TimeUnit;

/** Opening a course, as the course lists do: the detail comes from the server. */
@RunWith(RobolectricTestRunner.class)
public class CourseDetailActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        // logIn sets the application's token, and clearing it keeps the next test from starting
        // logged in.
        WxApplication.newInstance().setToken(null);
    }

    private void seed() throws Exception {
        // The path is relative to the working directory the tests run in, and the other course
        // tests read the same file.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
    }

    /** Logs in the seeded demo user as the login screen does. */
    private UserInfo logIn() {
        // Builds the user from the server's own row for id 1 and stores it both in the local user
        // database and in the application, so the local copy matches the server until a test
        // changes the server's row.
        UserInfo user = new Gson().fromJson(rule.server.find("users", "id", 1).get(0), UserInfo.class);
        user.setToken(rule.server.issueToken(1));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        return user;
    }

    private ActivityController<CourseDetailActivity> open(int courseId, String title) throws Exception {
        Intent intent = new Intent(WxApplication.newInstance(), CourseDetailActivity.class).putExtra("course_id", courseId);
        ActivityController<CourseDetailActivity> controller = Robolectric.buildActivity(CourseDetailActivity.class, intent).setup();
        TextView shown = controller.get().findViewById(R.id.tv_course_title);
        // The title only changes once the detail has come back from the server, so this is the
        // point where the screen has loaded.
        ServerRule.await(() -> title.equals(shown.getText().toString()));
        return controller;
    }

    @Test
    public void showsTheCourseOfTheGivenId() throws Exception {
        seed();
        ActivityController<CourseDetailActivity> controller = open(101, "Excel数据透视表实战");
        controller.pause().stop().destroy();
    }

    @Test
    public void buyingAsksWithTheServersCreditsAndThenPlaysWhole() throws Exception {
        seed();
        logIn();
        // the credits change on the server after login (e.g. spent elsewhere)
        rule.server.find("users", "id", 1).get(0).addProperty("credits", 50);
        ActivityController<CourseDetailActivity> controller = open(102, "职场沟通的十二堂课");
        CourseDetailActivity activity = controller.get();
        // The local credits can only become 50 through a reply from the server, so this shows the
        // detail refreshed the user.
        ServerRule.await(() -> WxApplication.newInstance().getUserInfo().getCredits() == 50);
        // Read by reflection so that touch can probe the player's seek bar.
        MediaController media = ReflectionHelpers.getField(activity, "mMediaController");
        // an unbought paid course plays as a preview: the seek bar is locked
        activity.findViewById(R.id.tobropdcast).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick(); // play on mobile data
        // A preview rejects touches on the seek bar, so this waits until playback has started in
        // that locked mode.
        ServerRule.await(() -> !touch(media));

        activity.findViewById(R.id.tv_course_buy).performClick();
        // The dialog present right after the click is kept, and the confirm is the next different
        // one, which is shown once the server answers.
        Dialog mobile = ShadowDialog.getLatestDialog();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != mobile);
        Dialog confirm = ShadowDialog.getLatestDialog();
        String asked = ((TextView) confirm.findViewById(R.id.tv_alert_msg)).getText().toString();
        // The confirm quotes the course's price of 19 and the server's 50 credits, not the value
        // saved at login.
        assertTrue(asked, asked.contains("19个学币") && asked.contains("还有50个学币"));
        confirm.findViewById(R.id.btn_alert_sure).performClick();

        ServerRule.await(() -> !activity.findViewById(R.id.tv_course_buy).isEnabled());
        // After buying, the server holds 50 − 19 = 31 credits and one selection for course 102,
        // and the seek bar now takes touches, so the course plays whole.
        assertEquals(31.0, rule.server.find("users", "id", 1).get(0).get("credits").getAsDouble(), 0);
        assertEquals(1, rule.server.find("selections", "cId", "102").size());
        assertTrue(touch(media));
        controller.pause().stop().destroy();
    }

    @Test
    public void thumbsUpAndPlayingAChapterRecordTheStudy() throws Exception {
        seed();
        logIn();
        ActivityController<CourseDetailActivity> controller = open(101, "Excel数据透视表实战");
        CourseDetailActivity activity = controller.get();
        activity.findViewById(R.id.iv_thumb).performClick();
        TextView thumbs = activity.findViewById(R.id.tv_thumbs);
        // Waits on the shown count, which the click changes to 237 once the server has recorded
        // the thumb.
        ServerRule.await(() -> "237".equals(thumbs.getText().toString()));
        assertEquals(1, rule.server.find("coursethumbs", "cId", "101").size());

        activity.findViewById(R.id.tobropdcast).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick(); // play on mobile data
        MediaController media = ReflectionHelpers.getField(activity, "mMediaController");
        ServerRule.await(() -> media.getMediaPlayer() != null && media.getMediaPlayer().isPlaying());
        // Moves the main looper 61 seconds ahead without real waiting, so the player's timers run
        // as if that time had passed.
        ShadowLooper.idleMainLooper(61, TimeUnit.SECONDS); // the chapter plays to its end
        // Playing must leave one study record for session s-1703 and more than three for course
        // 101 in all.
        ServerRule.await(() -> rule.server.find("studyhistory", "sessionId", "s-1703").size() == 1
                && rule.server.find("studyhistory", "cId", "101").size() > 3);
        controller.pause().stop().destroy();
    }

    @Test
    public void collectingACourseAddsItToTheCollection() throws Exception {
        seed();
        logIn();
        ActivityController<CourseDetailActivity> controller = open(102, "职场沟通的十二堂课");
        controller.get().findViewById(R.id.iv_collection).performClick();
        // The icon's selected state is waited on before the favorites table is checked.
        ServerRule.await(() -> controller.get().findViewById(R.id.iv_collection).isSelected());
        assertEquals(1, rule.server.find("favorites", "cId", "102").size());
        controller.pause().stop().destroy();
    }

    @Test
    public void aCommentFromTheDetailNeedsNoStars() throws Exception {
        seed();
        logIn();
        ActivityController<CourseDetailActivity> controller = open(102, "职场沟通的十二堂课");
        controller.get().findViewById(R.id.et_pravite_message_).performClick();
        // The comment box opens as a popup window on the application, and its content view holds
        // its own edit field with the same id.
        View popup = shadowOf(WxApplication.newInstance()).getLatestPopupWindow().getContentView();
        ((EditText) popup.findViewById(R.id.et_pravite_message_)).setText("沟通案例很实用");
        popup.findViewById(R.id.tv_send_message).performClick();
        ServerRule.await(() -> rule.server.find("remarks", "courseId", 102).size() == 1);
        // Sent without picking stars, the remark is stored with score 0.
        assertEquals(0, rule.server.find("remarks", "courseId", 102).get(0).get("score").getAsInt());
        controller.pause().stop().destroy();
    }

    @Test
    public void sharingACourseUsesTheSharersLinkAndIsRecorded() throws Exception {
        seed();
        logIn();
        ActivityController<CourseDetailActivity> controller = open(102, "职场沟通的十二堂课");
        controller.get().findViewById(R.id.iv_course_share).performClick();
        ServerRule.await(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ListView board = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        // Picks the first entry of the share board; the recorded shareType is then expected to be
        // the string 1.
        board.performItemClick(null, 0, 0);
        ServerRule.await(() -> rule.server.find("sharehistory", "objectId", "102").size() == 1);
        assertEquals(1, rule.server.find("shares", "cId", "102").size());
        assertEquals("1", rule.server.find("sharehistory", "objectId", "102").get(0).get("shareType").getAsString());
        controller.pause().stop().destroy();
    }

    @Test
    public void aChosenChapterIsDownloadedAndPlaysLocally() throws Exception {
        seed();
        logIn();
        shadowOf(WxApplication.newInstance()).grantPermissions("android.permission.WRITE_EXTERNAL_STORAGE");
        // The download list is one per process: start from none, as other tests' rows would
        // still be there (an unfinished one keeps the detail from starting its queue).
        PolyvDownloadSQLiteHelper downloads = PolyvDownloadSQLiteHelper.getInstance(WxApplication.newInstance());
        downloads.getWritableDatabase().delete("downloadlist", null, null);
        ActivityController<CourseDetailActivity> controller = open(101, "Excel数据透视表实战");
        CourseDetailActivity activity = controller.get();
        activity.findViewById(2131297948).performClick(); // 下载
        ListView chapters = activity.findViewById(R.id.lv_download);
        chapters.performItemClick(null, 1, 0); // 1.1 创建第一张透视表
        activity.findViewById(R.id.tv_conform).performClick();

        // Waits until the single download row is marked finished, and its vid and course id are
        // then checked.
        ServerRule.await(() -> downloads.getAll().size() == 1 && "true".equals(downloads.getAll().get(0).getIsFinished()));
        assertEquals("vid_101011", downloads.getAll().get(0).getVid());
        assertEquals("101", downloads.getAll().get(0).getcId());
        controller.pause().stop().destroy();

        // opened again, the downloaded chapter plays from the local copy
        CourseDetailActivity again = open(101, "Excel数据透视表实战").get();
        ListView catalogue = again.findViewById(R.id.lv_program);
        // Scans every catalogue row and keeps the last one whose name matches; if none does, row
        // stays -1.
        int row = -1;
        for (int i = 0; i < catalogue.getCount(); i++) {
            row = ((Node) catalogue.getItemAtPosition(i)).getName().equals("1.1 创建第一张透视表") ? i : row;
        }
        catalogue.performItemClick(null, row, 0);
        // This private flag of the screen shows that playback took the local copy.
        ServerRule.await(() -> ReflectionHelpers.<Boolean>getField(again, "isPlayLocalVideo"));
    }

    /** Whether the player's seek bar takes a touch (it does not during a preview). */
    private static boolean touch(MediaController media) {
        // Sends one ACTION_DOWN at (1, 1), and onTouchEvent returns whether the seek bar consumed
        // it.
        long now = SystemClock.uptimeMillis();
        return media.mProgress.onTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0));
    }
}
