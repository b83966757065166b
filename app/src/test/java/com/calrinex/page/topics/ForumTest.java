/*
 * Drives the forum screens as user 2300 against the shared seed: browsing topics and posts, liking
 * and commenting, following an author, publishing with and without content, and saving a previewed
 * picture. Each test opens the forum or a post through the app's own openActivity and rebuilds
 * every started screen with next(). It then checks the visible texts through texts(), toasts, and
 * rows in the server's tables. The picker, the topic chooser and the comment dialog are reached
 * through the picker's static listener, a hand-built activity whose result is delivered back, and
 * a fragment looked up by tag.
 */
package com.calrinex.page.topics;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import com.blankj.utilcode.util.GsonUtils;
import com.calrinex.common.widgets.picturesVideoSelector.PicturesVideoSelectorView;
import com.calrinex.page.dynamicDetail.DynamicDetailActivity;
import com.calrinex.page.topicsMore.TopicsMoreActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.luck.picture.lib.config.PictureSelectionConfig;
import com.luck.picture.lib.entity.LocalMedia;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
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
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;
import java.util.Collections;

/** The forum (圈子) as user 2300: topics and posts, a post's comments, publishing a post. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h2000dp")
public class ForumTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        // Each test starts from the same seed, so the fixed counts below (three trends, the seeded
        // comment) hold in every test.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        JsonObject user = rule.server.find("users", "id", 2300).get(0).deepCopy();
        user.addProperty("token", rule.server.issueToken(2300));
        // Only the session is set here, unlike the org-area tests, which also cache a profile.
        WxApplication.newInstance().setToken(GsonUtils.fromJson(user.toString(), UserInfo.class));
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void aTopicsPostTakesAComment() throws Exception {
        Activity forum = openForum();
        ServerRule.await(() -> texts(forum).contains("[有没有推荐的Python入门书？]"));
        // The label order inside one string checks that 热门话题, 更多 and the first topic sit side by
        // side.
        assertTrue(texts(forum), texts(forum).contains("[热门话题] [更多] [每日学习打卡]"));

        Views.click(forum.getWindow().getDecorView(), "职场效率分享");
        Activity topic = next();
        ServerRule.await(() -> texts(topic).contains("用数据透视表做月报"));
        // The double spaces are part of the labels as the screen shows them.
        assertTrue(texts(topic), texts(topic).contains("[参与人数  1] [点赞数  1]"));

        Views.click(topic.getWindow().getDecorView(), "用数据透视表做月报");
        FragmentActivity post = (FragmentActivity) next();
        ServerRule.await(() -> texts(post).contains("[学到了，马上试试。]"));
        // The like count goes from the seeded 1 to 2 only if the server accepted the like.
        Views.click(post.getWindow().getDecorView(), "点赞(1)");
        ServerRule.await(() -> texts(post).contains("[点赞(2)]"));
        Views.click(post.getWindow().getDecorView(), "写评论");
        // The dialog is added through a fragment transaction, so it is looked up by tag once it
        // exists and not right after the click.
        ServerRule.await(() -> post.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment") != null);
        View dialog = ((DialogFragment) post.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment")).getView();
        ((EditText) dialog.findViewById(R.id.et_pravite_message_)).setText("收藏了，谢谢分享");
        dialog.findViewById(R.id.tv_send_message).performClick();

        ServerRule.await(() -> texts(post).contains("[收藏了，谢谢分享]"));
        assertTrue(texts(post), texts(post).contains("[评论(2)]"));
        // Two comments for trend 2300: the seeded one plus the one just sent.
        assertEquals(2, rule.server.find("forumcomments", "trendId", 2300).size());
    }

    @Test
    public void followingAPostsAuthorFillsTheFollowedTab() throws Exception {
        Activity forum = openForum();
        ServerRule.await(() -> texts(forum).contains("[有没有推荐的Python入门书？]"));
        // findViewById returns the first imageFollow in the tree, meaning the first post's author.
        // The server records the follow as a busType 3 mark.
        forum.findViewById(R.id.imageFollow).performClick();
        ServerRule.await(() -> rule.server.find("forummarks", "busType", 3).size() == 1);
        Views.click(forum.getWindow().getDecorView(), "关注");
        // The 关注 tab must show the followed author's post and drop the post by someone not
        // followed.
        ServerRule.await(() -> texts(forum).contains("用数据透视表做月报") && !texts(forum).contains("今天学完了"));
        assertTrue(texts(forum), texts(forum).contains("[有没有推荐的Python入门书？]"));
    }

    @Test
    public void aPostWithAPictureIsPublishedToTheChosenTopic() throws Exception {
        // Granting these beforehand lets the picture picker open without a permission prompt.
        shadowOf(WxApplication.newInstance()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
        Activity forum = openForum();
        forum.findViewById(R.id.imagePublich).performClick();
        Activity publish = next();
        ServerRule.await(() -> texts(publish).contains("选择话题"));
        find(publish.getWindow().getDecorView(), EditText.class).setText("第一次发帖，请多关照");

        Views.click(publish.getWindow().getDecorView(), "选择话题");
        // The topic chooser is started for a result, so it is built by hand from that intent and
        // its result is passed back to the publish screen.
        Intent pick = shadowOf(publish).getNextStartedActivityForResult().intent;
        Activity topics = Robolectric.buildActivity(TopicsMoreActivity.class, pick).setup().get();
        ServerRule.await(() -> texts(topics).contains("[读书笔记]"));
        Views.click(topics.getWindow().getDecorView(), "读书笔记");
        shadowOf(publish).receiveResult(pick, shadowOf(topics).getResultCode(), shadowOf(topics).getResultIntent());
        ServerRule.await(() -> texts(publish).contains("[读书笔记]"));

        // The picture is copied to a temporary file so that the path handed to the publish screen
        // points at a real readable image.
        File picture = File.createTempFile("picked", ".png");
        Files.copy(Paths.get("../stubs/data/files/topic_3.png"), picture.toPath(), StandardCopyOption.REPLACE_EXISTING);
        RecyclerView tiles = find(find(publish.getWindow().getDecorView(), PicturesVideoSelectorView.class), RecyclerView.class);
        // The selector starts with a single tile, and tapping it opens the picker.
        ServerRule.await(() -> tiles.getChildCount() == 1);
        tiles.getChildAt(0).performClick();
        // The picker's listener is static and set only once the picker opens, so the wait guards
        // the onResult call that stands in for a user's choice.
        ServerRule.await(() -> PictureSelectionConfig.listener != null);
        LocalMedia media = new LocalMedia();
        media.setPath(picture.getPath());
        media.setMimeType("image/png");
        PictureSelectionConfig.listener.onResult(Collections.singletonList(media));

        Views.click(publish.getWindow().getDecorView(), "发布");
        // The wait also needs browseImage, so the check runs only after the upload has been
        // recorded.
        ServerRule.await(() -> rule.server.find("forumtrends", "content", "第一次发帖，请多关照").size() == 1
                && rule.server.find("forumtrends", "content", "第一次发帖，请多关照").get(0).has("browseImage"));
        JsonObject trend = rule.server.find("forumtrends", "content", "第一次发帖，请多关照").get(0);
        // 2302 is the topicId the server stored for the chosen 读书笔记 topic.
        assertEquals("2302", trend.get("topicId").getAsString());
        JsonElement url = trend.getAsJsonArray("browseImage").get(0);
        // Takes the first file in the cache's luban folder as the compressed upload, which assumes
        // it is the only one there.
        File compressed = new File(WxApplication.newInstance().getCacheDir(), "luban").listFiles()[0];
        // The image the server serves must match the compressed file byte for byte, so what was
        // uploaded is the compressed copy.
        assertArrayEquals(Files.readAllBytes(compressed.toPath()), new URL(rule.server.url() + url.getAsString()).openStream().readAllBytes());
    }

    @Test
    public void aPostWithNothingInItIsRefused() throws Exception {
        Activity forum = openForum();
        forum.findViewById(R.id.imagePublich).performClick();
        Activity publish = next();
        ServerRule.await(() -> texts(publish).contains("选择话题"));
        Views.click(publish.getWindow().getDecorView(), "发布");
        // The toast is expected at once after the click, with no wait, so the refusal happens
        // before any request.
        assertEquals("请输入内容", ShadowToast.getTextOfLatestToast());
        // The seed holds three trends, so an unchanged count shows that nothing was posted.
        assertEquals(3, rule.server.table("forumtrends").size());
    }

    @Test
    public void aCommentNeedsTextAndASession() throws Exception {
        // Opens post 2302 directly, without going through the forum.
        DynamicDetailActivity.Companion.openActivity(WxApplication.newInstance(), new DynamicDetailActivity.Params(2302));
        FragmentActivity post = (FragmentActivity) next();
        ServerRule.await(() -> texts(post).contains("[写评论]"));
        Views.click(post.getWindow().getDecorView(), "写评论");
        ServerRule.await(() -> post.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment") != null);
        View dialog = ((DialogFragment) post.getSupportFragmentManager().findFragmentByTag("CommentDialogFragment")).getView();
        dialog.findViewById(R.id.tv_send_message).performClick();
        // An empty comment must be refused on the device, before any request.
        assertEquals("请输入要评论的内容", ShadowToast.getTextOfLatestToast());

        // Issuing a second token for 2300 leaves the app holding the earlier one. The send is then
        // expected to be refused with this toast and no comment stored.
        rule.server.issueToken(2300);
        ((EditText) dialog.findViewById(R.id.et_pravite_message_)).setText("顶一下");
        // Waits past the send button's 500 ms click spacing so the second click goes through.
        Thread.sleep(600);
        dialog.findViewById(R.id.tv_send_message).performClick();
        ServerRule.await(() -> "账号已在其他设备登录".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(0, rule.server.find("forumcomments", "trendId", 2302).size());
    }

    @Test
    public void aPreviewedPictureIsSavedToTheGallery() throws Exception {
        rule.server.stop();
        // Restarts the server on the same port, now serving stubs/data/files, so the post's
        // picture URL resolves. The regex strips everything up to the last colon, so a URL ending
        // in :8123 gives 8123.
        rule.server.start(Integer.parseInt(rule.server.url().replaceAll(".*:", "")), new File("../stubs/data/files"));
        // The gallery folder is created beforehand, and the test expects exactly one file to land
        // in it.
        File camera = new File(Environment.getExternalStorageDirectory(), Environment.DIRECTORY_DCIM + "/Camera");
        camera.mkdirs();
        Activity forum = openForum();
        ServerRule.await(() -> forum.findViewById(R.id.image1) != null);
        forum.findViewById(R.id.image1).performClick();
        Activity preview = next();
        // 1/1 shows that the preview opened on the single picture of that post.
        assertTrue(texts(preview), texts(preview).contains("[1/1]"));
        Views.click(preview.getWindow().getDecorView(), "保存");
        ServerRule.await(() -> camera.list().length == 1);
    }

    /** The forum as the app starts it. */
    private static Activity openForum() throws Exception {
        TopicsActivity.Companion.openActivity(WxApplication.newInstance());
        return next();
    }

    private static String texts(Activity activity) {
        // The flattened texts of the whole window, including dialogs' host views only if they are
        // part of this decor view.
        return Views.texts(activity.getWindow().getDecorView());
    }

    /**
     * The same depth-first search as in the org-area tests: the root first, then the children in
     * order, or null when nothing matches.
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

    /** The screen the app started last, built as the system would. */
    private static Activity next() throws Exception {
        // Pops the newest intent the application context recorded. With nothing started, intent is
        // null and the next line throws.
        Intent intent = shadowOf(WxApplication.newInstance()).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }
}
