/*
 * Tests the teacher's course-material screen against the stub server: listing, uploading a picked
 * picture, deleting from the preview, reordering by drag, and a refused upload. Each test opens
 * the screen for a course id and waits until the list holds the number of items the server has for
 * it. The server's livefiles records are then checked directly, with serverOrder giving their ids
 * by sequence.
 */
package com.telsatix.weixuezhubao.livetea;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Environment;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.lzy.imagepicker.bean.ImageItem;
import com.lzy.imagepicker.ui.ImageGridActivity;
import com.lzy.imagepicker.ui.ImagePreviewDelActivity;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.stream.Collectors;

/** The teacher's course materials, opened from the teacher homepage's live list (extra cId). */
@RunWith(RobolectricTestRunner.class)
public class UploadMaterialActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logInAsTeacher() throws Exception {
        // The seed gives course 1901 two material files, with ids 1901 and 1902, and logs in
        // teacher 1900, who owns that course.
        rule.server.seed(new String(Files.readAllBytes(Paths.get("../stubs/data/seed.json")), StandardCharsets.UTF_8));
        UserInfo user = new UserInfo();
        user.setId(1900);
        user.setToken(rule.server.issueToken(1900));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    /**
     * Loading is asynchronous, so open only returns once the list reaches the given size; a wrong
     * count fails through the await instead.
     */
    private UploadMaterialActivity open(String cId, int shown) throws Exception {
        Intent intent = new Intent(WxApplication.newInstance(), UploadMaterialActivity.class).putExtra("cId", cId);
        UploadMaterialActivity activity = Robolectric.buildActivity(UploadMaterialActivity.class, intent).setup().get();
        ServerRule.await(() -> activity.mUpLoadMaterialBeanList.size() == shown);
        return activity;
    }

    /**
     * Records are sorted by ascending sequence, and only their ids are kept. An empty list comes
     * back when the course has no files.
     */
    private List<String> serverOrder(String cId) {
        return rule.server.find("livefiles", "cId", cId).stream()
                .sorted((a, b) -> a.get("sequence").getAsInt() - b.get("sequence").getAsInt())
                .map(o -> o.get("id").getAsString()).collect(Collectors.toList());
    }

    /** A picture picked from the album is uploaded and joins the list. */
    @Test
    public void uploadsAPicturePickedFromTheAlbum() throws Exception {
        UploadMaterialActivity activity = open("1901", 2);
        // External storage is mounted and write permission granted before the add button is used,
        // so the photo-browse path starts the image picker.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);

        activity.findViewById(R.id.iv_add).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_browse_photo).performClick();
        Intent picker = shadowOf(activity).getNextStartedActivity();
        assertEquals(ImageGridActivity.class.getName(), picker.getComponent().getClassName());
        File picture = File.createTempFile("page", ".png");
        // The file only needs some content, here the first bytes of a PNG signature, so the
        // downloaded copy can be compared byte for byte.
        Files.write(picture.toPath(), new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        ImageItem item = new ImageItem();
        item.path = picture.getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The picked item goes back to the screen as the picker's result, under the
        // extra_result_items key, in a one-item list.
        shadowOf(activity).receiveResult(picker, 1004, new Intent().putExtra("extra_result_items", picked));

        ServerRule.await(() -> activity.mUpLoadMaterialBeanList.size() == 3);
        assertEquals(3, rule.server.find("livefiles", "cId", "1901").size());
        // The new item is the third in both lists, and its id must match the one the server
        // stored.
        assertEquals(activity.mUpLoadMaterialBeanList.get(2).getId(),
                rule.server.find("livefiles", "cId", "1901").get(2).get("id").getAsInt());
        assertEquals(View.GONE, activity.tvEmpty.getVisibility());
        // Downloading the item's document address must return exactly the bytes that were
        // uploaded.
        assertArrayEquals(Files.readAllBytes(picture.toPath()),
                new URL(activity.mUpLoadMaterialBeanList.get(2).getDocUrl()).openStream().readAllBytes());
    }

    /** Deleting a page in the preview deletes it on the server. */
    @Test
    public void deletingInThePreviewDeletesTheMaterial() throws Exception {
        UploadMaterialActivity activity = open("1901", 2);
        // A RecyclerView creates view holders only after layout, so without this
        // findViewHolderForAdapterPosition returns null.
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1080, 1600);
        // Position 1 is the second material, id 1902, so after the delete only 1901 remains.
        activity.mRecyclerView.findViewHolderForAdapterPosition(1).itemView.performClick();
        Intent preview = shadowOf(activity).getNextStartedActivity();
        ImagePreviewDelActivity previewActivity = Robolectric.buildActivity(ImagePreviewDelActivity.class, preview).setup().get();
        // The delete button is found by position, as the third child of the preview's top bar, so
        // it depends on the picker library's layout.
        View bar = ((android.view.ViewGroup) ((android.view.ViewGroup) previewActivity.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(0);
        ((android.view.ViewGroup) bar).getChildAt(2).performClick();
        ((android.app.AlertDialog) ShadowDialog.getLatestDialog()).getButton(android.content.DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling delivers the preview's deletion back to the material screen, which then sends the
        // delete request.
        shadowOf(activity.getMainLooper()).idle();

        ServerRule.await(() -> rule.server.find("livefiles", "cId", "1901").size() == 1);
        assertEquals("1901", serverOrder("1901").get(0));
    }

    /** Dragging a page to another place sends the new order, which a later list keeps. */
    @Test
    public void draggingAPageReordersTheMaterials() throws Exception {
        UploadMaterialActivity activity = open("1901", 2);
        activity.mRecyclerView.measure(0, 0);
        activity.mRecyclerView.layout(0, 0, 1080, 1600);
        RecyclerView rv = activity.mRecyclerView;
        ((androidx.recyclerview.widget.ItemTouchHelper.Callback) activity.mCallback)
                .onMove(rv, rv.findViewHolderForAdapterPosition(1), rv.findViewHolderForAdapterPosition(0));

        ServerRule.await(() -> "调序成功".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // The server's sequence values now put 1902 ahead of 1901.
        assertEquals(List.of("1902", "1901"), serverOrder("1901"));
    }

    /** Another teacher's course: the server refuses the upload and nothing is added. */
    @Test
    public void uploadingToAnotherTeachersCourseIsRefused() throws Exception {
        // Course 202 is given one material so the screen opens with a single item.
        rule.server.seed("{\"livefiles\":[{\"id\":1909,\"cId\":202,\"name\":\"p1\",\"sequence\":1}]}");
        UploadMaterialActivity activity = open("202", 1);
        ImageItem item = new ImageItem();
        item.path = File.createTempFile("page", ".png").getPath();
        ArrayList<ImageItem> picked = new ArrayList<>();
        picked.add(item);
        // The result is delivered straight to onActivityResult, skipping the dialog and the
        // picker, since only the server's refusal is under test.
        activity.onActivityResult(UploadMaterialActivity.REQUEST_CODE_SELECT, 1004,
                new Intent().putExtra("extra_result_items", picked));

        ServerRule.await(() -> "不是您的课程".equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        assertEquals(1, activity.mUpLoadMaterialBeanList.size());
        assertEquals(1, rule.server.find("livefiles", "cId", "202").size());
    }
}
