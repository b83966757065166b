/*
 * Drives the trend screens against the stub server and checks what the server stored. Each test
 * logs a seeded user in and builds a screen with the extras the app passes to it. It then types
 * into the screen's fields, presses send, and polls with ServerRule.await until the app's
 * asynchronous requests have landed, before it reads the server's tables. The click throttle is
 * reset before every test and the stored login is removed after it, so no test inherits either
 * one.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.widget.EditText;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.lzy.imagepicker.bean.ImageItem;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.file.Files;
import java.util.ArrayList;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

/** Posting a trend with pictures, and a trend's comments and replies. */
@RunWith(RobolectricTestRunner.class)
public class TrendTest {

    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * NoDoubleClickUtils keeps its last click time from one test to the next; without this reset,
     * a send pressed soon after an earlier test's click could be dropped as a double click.
     */
    @Before
    public void freshClicks() {
        NoDoubleClickUtils.initLastClickTime();
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    @Test
    public void trendWithAPictureAndTextIsPosted() throws Exception {
        Screens.logIn(rule.server, 2201);
        // A real file with four known bytes, so the upload can later be compared byte for byte
        // with what the server serves back.
        File picture = File.createTempFile("trend", ".png");
        Files.write(picture.toPath(), new byte[]{1, 2, 3, 4});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        GraphicActivity post = Screens.start(GraphicActivity.class, new Intent(WxApplication.newInstance(), GraphicActivity.class)
                .putExtra("image", picked).putExtra("flag", 2));
        // Waits until the screen's upload of the picked picture has reached the server's
        // trendimages table, and only then types and sends.
        ServerRule.await(() -> rule.server.table("trendimages").size() == 1);
        ((EditText) post.findViewById(R.id.edit_message)).setText("课后练习答案");
        shadowOf(post).clickMenuItem(R.id.action_send);

        // The test treats the screen finishing as the end of the post; the trends table is read
        // only after that.
        ServerRule.await(post::isFinishing);
        JsonObject trend = rule.server.find("trends", "trendContent", "课后练习答案").get(0);
        assertEquals(3, trend.get("trendType").getAsInt());
        // Opens the stored image URL and reads it back, so the check passes only if the served
        // bytes are exactly the four written above.
        assertArrayEquals(new byte[]{1, 2, 3, 4}, new URL(trend.get("imageUrls").getAsString()).openStream().readAllBytes());
    }

    @Test
    public void textTrendMustNotBeEmpty() throws Exception {
        Screens.logIn(rule.server, 2201);
        GraphicActivity post = Screens.start(GraphicActivity.class,
                new Intent(WxApplication.newInstance(), GraphicActivity.class).putExtra("flag", 1));
        // flag 1 opens the text-only form, and nothing is typed before send is pressed.
        shadowOf(post).clickMenuItem(R.id.action_send);

        assertEquals("输入的动态内容不能为空！", ShadowToast.getTextOfLatestToast());
        // The trends table still holds the 3 rows the seed left, so the refused post added none.
        assertEquals(3, rule.server.table("trends").size());
    }

    @Test
    public void commentOnATrendAndReplyToIt() throws Exception {
        Screens.logIn(rule.server, 1);
        // Gson turns the seeded trend row into the app's bean, which the comment screen receives
        // as its teacherRend extra.
        TeachetRendBean trend = new Gson().fromJson(rule.server.find("trends", "trendId", 1).get(0), TeachetRendBean.class);
        AllCommentAcitivity comments = Screens.start(AllCommentAcitivity.class, new Intent(WxApplication.newInstance(),
                AllCommentAcitivity.class).putExtra("teacherRend", trend).putExtra("isMyself", false).putExtra("position", 0));
        // Waiting for a seeded comment shows the list has loaded before a new comment is typed.
        Screens.awaitText(comments, "老师辛苦了！");
        ((EditText) comments.findViewById(R.id.et_pravite_message_)).setText("第三题怎么做？");
        comments.findViewById(R.id.tv_send_message).performClick();
        // awaitText skips EditTexts, so this matches only once the sent comment appears in the
        // list, not while the text is still in the input field.
        Screens.awaitText(comments, "第三题怎么做？");

        // The comment, as the server stored it, becomes the reply screen's input; isMyself is
        // true, so the screen opens it as the user's own comment.
        TeachetRendBean.RemarkListBean mine = new Gson().fromJson(
                rule.server.find("trendcomments", "content", "第三题怎么做？").get(0), TeachetRendBean.RemarkListBean.class);
        AllReplyAcitivity replies = Screens.start(AllReplyAcitivity.class, new Intent(WxApplication.newInstance(),
                AllReplyAcitivity.class).putExtra("teacherRend", mine).putExtra("isMyself", true)
                .putExtra("homePosition", 0).putExtra("commentPosition", 0).putExtra("flag", 1));
        ((EditText) replies.findViewById(R.id.et_pravite_message_)).setText("我自己想明白了");
        // The comment send above is now the last recorded click; resetting again lets this second
        // send through.
        NoDoubleClickUtils.initLastClickTime();
        replies.findViewById(R.id.tv_send_message).performClick();
        Screens.awaitText(replies, "我自己想明白了");
        // Exactly one matching reply row, so the single tap posted exactly once.
        assertEquals(1, rule.server.find("trendreplies", "replyContent", "我自己想明白了").size());
    }
}
