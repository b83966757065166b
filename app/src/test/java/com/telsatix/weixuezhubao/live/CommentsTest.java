/*
 * Exercises the live course's comment screens as user 1, against a server seeded from seed.json
 * before each test. The helpers open LiveCommentActivity and LiveReplyAcitivity with the extras
 * their callers pass. They then wait until server data has reached the views, so tests never click
 * a label or list row before it exists. Actions go through the UI, and results are read back from
 * server tables with find and table. NoDoubleClickUtils' last click time is reset before every
 * submitting click, so each click in a test is handled on its own.
 */
package com.telsatix.weixuezhubao.live;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.RatingBar;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.popupwindow.CommentListPopupwindow;
import com.telsatix.weixuezhubao.live.widget.FlowLayout;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/** Comments on a live course: writing one, the replies to one, the quick-comment templates. */
@RunWith(RobolectricTestRunner.class)
public class CommentsTest {

    /**
     * Each test gets its own server, so rows written by one test are gone in the next.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // Loads the shared seed, which holds the course's labels, templates, remarks and replies
        // that the assertions count on.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        UserInfo user = new UserInfo();
        user.setId(1);
        user.setNickname("学习达人");
        user.setToken(rule.server.issueToken(1));
        // The user is saved both in the local user database and as the application's current user.
        // The token comes from this server, so authenticated requests are accepted.
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        NoDoubleClickUtils.initLastClickTime();
    }

    @After
    public void logOut() {
        // Clears the current user, so a later test starts logged out unless it logs in itself.
        WxApplication.newInstance().setToken(null);
    }

    /** The comment screen as the replay's comment tab opens it (cId, teacherUrl, type 0). */
    private LiveCommentActivity openCommentScreen() throws Exception {
        // Course 201, with teacherUrl and type 0 as the extras.
        Intent intent = new Intent(WxApplication.newInstance(), LiveCommentActivity.class)
                .putExtra("cId", "201").putExtra("teacherUrl", "/files/teacher_1.png").putExtra("type", 0);
        LiveCommentActivity activity = Robolectric.buildActivity(LiveCommentActivity.class, intent).setup().get();
        FlowLayout labels = activity.findViewById(R.id.flowlayout);
        // Waits for the four seeded labels. The tests pick labels by child index, so acting
        // earlier would click nothing.
        ServerRule.await(() -> labels.getChildCount() == 4);
        return activity;
    }

    private void write(Activity activity, float stars, String text) {
        ((RatingBar) activity.findViewById(R.id.ratingbar_my)).setRating(stars);
        ((EditText) activity.findViewById(R.id.edt_comment_content)).setText(text);
        // Resets the click timer before each commit click, so repeated calls in one test are each
        // handled.
        NoDoubleClickUtils.initLastClickTime();
        activity.findViewById(R.id.btn_commit).performClick();
    }

    @Test
    public void writesACommentWithALabelAndAPicture() throws Exception {
        LiveCommentActivity activity = openCommentScreen();
        FlowLayout labels = activity.findViewById(R.id.flowlayout);
        // Selects the second label, which the assertion below expects stored as 干货满满 in the
        // remark's labels.
        labels.getChildAt(1).performClick();

        activity.findViewById(R.id.imageSendPicture).performClick();
        // The picture button starts the image picker; its intent is answered below as the picker's
        // result.
        Intent picker = shadowOf(activity).getNextStartedActivity();
        ImageItem item = new ImageItem();
        item.path = File.createTempFile("shot", ".png").getPath();
        Files.write(Paths.get(item.path), new byte[]{1, 2, 3});
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // Returns one picked item, a temp file holding three bytes, under the result key and code
        // the screen reads.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));
        // The picture is uploaded as soon as it is picked, before the comment is sent, giving one
        // remarkimages row.
        ServerRule.await(() -> rule.server.table("remarkimages").size() == 1);
        // The delete icon shows once the picked picture is in place, so the send below carries its
        // address.
        ServerRule.await(() -> activity.findViewById(R.id.imageDelete).getVisibility() == android.view.View.VISIBLE);

        write(activity, 4, "图表讲得很细");
        // A successful submit finishes the screen with RESULT_OK.
        ServerRule.await(activity::isFinishing);

        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        // Filters to account 1, because the seed may hold other accounts' remarks on course 201.
        JsonObject remark = rule.server.find("remarks", "courseId", 201).stream().filter(o -> o.get("accountId").getAsInt() == 1).findFirst().get();
        assertEquals("图表讲得很细", remark.get("content").getAsString());
        assertEquals(4, remark.get("score").getAsInt());
        assertEquals("干货满满", remark.getAsJsonArray("labels").get(0).getAsString());
        // Fetches the stored image address and compares its bytes with the three written to the
        // temp file.
        assertArrayEquals(new byte[]{1, 2, 3}, new URL(remark.get("imgUrls").getAsString()).openStream().readAllBytes());
    }

    @Test
    public void aCommentNeedsTextAndStarsAndIsWrittenOnce() throws Exception {
        LiveCommentActivity activity = openCommentScreen();
        // Text of only spaces counts as no text, and the screen stops at a toast.
        write(activity, 5, "  ");
        assertEquals("请输入评论", ShadowToast.getTextOfLatestToast());
        // Zero stars is refused in the same way, even with text present.
        write(activity, 0, "很好");
        assertEquals("请选择星级", ShadowToast.getTextOfLatestToast());
        // Neither refusal reached the server.
        assertTrue(rule.server.find("remarks", "courseId", 201).stream().noneMatch(o -> o.get("accountId").getAsInt() == 1));

        // An existing remark by account 1 on course 201 makes the next submit a second comment on
        // the same course.
        rule.server.seed("{\"remarks\":[{\"iD\":1990,\"courseId\":201,\"accountId\":1,\"score\":5,\"content\":\"好\"}]}");
        write(activity, 5, "再评一次");
        // The refusal comes from the server, so the toast is awaited rather than read right after
        // the click.
        ServerRule.await(() -> "您已经评价过本课程了".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The seeded remark stays the only one by account 1.
        assertEquals(1, rule.server.find("remarks", "courseId", 201).stream().filter(o -> o.get("accountId").getAsInt() == 1).count());
    }

    /** All replies of a comment, as the course detail's comment list opens them. */
    private LiveReplyAcitivity openReplies(int remarkId, boolean mine) throws Exception {
        // Builds the LiveRemarks extra by parsing the server's own row with Gson, so the screen
        // sees the stored fields.
        LiveRemarks remark = new Gson().fromJson(rule.server.find("remarks", "iD", remarkId).get(0), LiveRemarks.class);
        Intent intent = new Intent(WxApplication.newInstance(), LiveReplyAcitivity.class)
                .putExtra("teacherRend", remark).putExtra("isMyself", mine).putExtra("position", 0);
        LiveReplyAcitivity activity = Robolectric.buildActivity(LiveReplyAcitivity.class, intent).setup().get();
        RecyclerView list = activity.findViewById(R.id.listview);
        // Waits until the list shows as many replies as the server holds for that remark; the
        // count is read fresh on each check.
        ServerRule.await(() -> list.getAdapter().getItemCount() == rule.server.find("remarkreplys", "remarkId", remarkId).size());
        return activity;
    }

    @Test
    public void repliesToACommentAndThumbsItUp() throws Exception {
        LiveReplyAcitivity activity = openReplies(1901, false);
        RecyclerView list = activity.findViewById(R.id.listview);
        // The seed gives remark 1901 one reply.
        assertEquals(1, list.getAdapter().getItemCount());

        ((EditText) activity.findViewById(R.id.et_pravite_message_)).setText("老师，数据透视表也讲讲吧");
        NoDoubleClickUtils.initLastClickTime();
        activity.findViewById(R.id.tv_send_message).performClick();
        // The sent reply is added to the list, taking the count from 1 to 2.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 2);
        assertEquals("老师，数据透视表也讲讲吧", rule.server.find("remarkreplys", "accountId", 1).get(0).get("replyContent").getAsString());

        activity.findViewById(R.id.iv_thumbs).performClick();
        // The thumbs-up click raises the stored thumbNumber of remark 1901 to 4.
        ServerRule.await(() -> rule.server.find("remarks", "iD", 1901).get(0).get("thumbNumber").getAsInt() == 4);
    }

    @Test
    public void onlyTheAuthorDeletesAComment() throws Exception {
        // Remark 1991 is account 1's own, with one reply by another account, so the deletion below
        // has a reply to remove as well.
        rule.server.seed("{\"remarks\":[{\"iD\":1991,\"courseId\":201,\"accountId\":1,\"score\":5,\"content\":\"好\"}],"
                + "\"remarkreplys\":[{\"iD\":1991,\"remarkId\":1991,\"accountId\":1950,\"replyContent\":\"同感\"}]}");
        // Opens remark 1901 with isMyself true, so the delete button is offered. The refusal
        // checked below comes from the server.
        LiveReplyAcitivity other = openReplies(1901, true);
        other.findViewById(R.id.tv_delete).performClick();
        // Delete first asks for confirmation; the sure button sends the request.
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        ServerRule.await(() -> "只能删除自己的评论".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));

        LiveReplyAcitivity mine = openReplies(1991, true);
        mine.findViewById(R.id.tv_delete).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
        // Deleting one's own comment closes the reply screen.
        ServerRule.await(mine::isFinishing);
        assertTrue(rule.server.find("remarks", "iD", 1991).isEmpty());
        // The remark's replies go with it, while remark 1901, which was not deleted, remains.
        assertTrue(rule.server.find("remarkreplys", "remarkId", 1991).isEmpty());
        assertEquals(1, rule.server.find("remarks", "iD", 1901).size());
    }

    /** The quick-comment templates of the course detail's comment button. */
    @Test
    public void picksQuickCommentTemplates() throws Exception {
        // A bare activity is enough to host the popup.
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        CommentListPopupwindow popup = new CommentListPopupwindow(host, 201);
        RecyclerView list = popup.getContentView().findViewById(R.id.recyclerView);
        // Waits for the three seeded templates before any row is touched.
        ServerRule.await(() -> list.getAdapter().getItemCount() == 3);
        // Measuring and laying out the list makes it create its view holders. Without this,
        // findViewHolderForAdapterPosition returns null.
        list.measure(0, 0);
        list.layout(0, 0, 1080, 1200);
        // Picks the second template, expected below to be stored as 内容很实用.
        list.findViewHolderForAdapterPosition(1).itemView.performClick();
        popup.getContentView().findViewById(R.id.complete).performClick();

        ServerRule.await(() -> "点评成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // One quickremarks row for user 1, bound to course 201 through busId.
        List<JsonObject> picked = rule.server.find("quickremarks", "userId", 1);
        assertEquals(1, picked.size());
        assertEquals("内容很实用", picked.get(0).get("content").getAsString());
        assertEquals(201, picked.get(0).get("busId").getAsInt());
    }
}
