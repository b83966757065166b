/*
 * Tests the personal centre tab: its profile header, and how the menu's length and positions
 * change for students without a number and for teachers. It also walks the avatar flow end to end.
 * A gallery pick is answered with a generated PNG, the crop screen runs and returns its result to
 * the home screen, and the test then checks that the uploaded bytes match the cropped file. Native
 * graphics mode lets Bitmap really encode and decode the image. Every test logs in user 1 and
 * clears the login afterwards.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Environment;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.widget.crop.CropImageActivity;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;
import java.nio.file.Files;

/** The personal centre tab of the home screen: its header and menu, and a new avatar. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PersonCenterFragmentTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void logOut() {
        Screens.logOut();
    }

    @Test
    public void showsTheProfileAndTheMenuOfAStudent() throws Exception {
        Personal.logIn(rule, 1);
        MainActivity main = Personal.personalTab();
        assertEquals("学习达人", ((TextView) main.findViewById(R.id.tv_user_nickname)).getText().toString());
        assertEquals("学号：XH20240001", ((TextView) main.findViewById(R.id.tv_user_stuent_code)).getText().toString());
        // A student who has a student number gets 13 menu rows.
        assertEquals(13, ((ListView) main.findViewById(R.id.lv_personal)).getAdapter().getCount());
    }

    @Test
    public void withoutAStudentNumberTheMenuOffersToBindOneAndStillReachesTheTasks() throws Exception {
        Personal.logIn(rule, 1);
        // The server row is edited after login but before the tab opens, so the profile the tab
        // fetches has an empty studentCode. The local login copy still holds the seeded one.
        rule.server.find("users", "id", 1).get(0).addProperty("studentCode", "");
        MainActivity main = Personal.personalTab();
        ListView list = main.findViewById(R.id.lv_personal);
        // Awaited rather than asserted, because the fourteenth row, the bind entry, appears only
        // after the profile has loaded.
        ServerRule.await(() -> list.getAdapter().getCount() == 14);
        // With the extra row at position 1, the tasks entry sits at position 8 and still starts
        // TaskActivity with isfirstIn 1.
        list.performItemClick(null, 1, 1);
        assertEquals(BindStudentActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 8, 8);
        Intent task = shadowOf(main).getNextStartedActivity();
        assertEquals(TaskActivity.class.getName(), task.getComponent().getClassName());
        assertEquals(1, task.getIntExtra("isfirstIn", -1));
    }

    @Test
    public void aTeacherAlsoGetsTheHomepageEntry() throws Exception {
        Personal.logIn(rule, 1);
        // Setting isTeacher to 1 adds the homepage entry at position 1, which makes 14 rows and
        // keeps tasks at 8.
        rule.server.find("users", "id", 1).get(0).addProperty("isTeacher", 1);
        MainActivity main = Personal.personalTab();
        ListView list = main.findViewById(R.id.lv_personal);
        assertEquals(14, list.getAdapter().getCount());
        list.performItemClick(null, 1, 1);
        assertEquals(TeacherHomepageActivity.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
        list.performItemClick(null, 8, 8);
        assertEquals(1, shadowOf(main).getNextStartedActivity().getIntExtra("isfirstIn", -1));
    }

    @Test
    public void aPictureFromTheGalleryIsCroppedAndUploadedAsTheAvatar() throws Exception {
        Personal.logIn(rule, 1);
        MainActivity main = Personal.personalTab();
        // Mounted storage and the write permission are set up before the avatar is tapped.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        shadowOf((Application) RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        main.findViewById(R.id.simpleDraweeView).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_browse_photo).performClick();
        ShadowActivity.IntentForResult pick = shadowOf(main).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());

        // A 400 by 300 PNG in the cache directory stands for the picture chosen in the gallery.
        File photo = new File(main.getCacheDir(), "photo.png");
        try (FileOutputStream out = new FileOutputStream(photo)) {
            Bitmap.createBitmap(400, 300, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // Answers the pick request with the file's Uri. The home screen then asks for a crop with
        // a new request for result.
        shadowOf(main).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
        ShadowActivity.IntentForResult crop = shadowOf(main).getNextStartedActivityForResult();
        ActivityController<CropImageActivity> cropper = Robolectric.buildActivity(CropImageActivity.class, crop.intent).setup();
        // The done button is found by position: the content view's first child, then its second
        // child, then that child's second child. A layout change there breaks this lookup.
        Button done = (Button) ((android.view.ViewGroup) ((android.view.ViewGroup) ((android.view.ViewGroup) cropper.get()
                .findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1)).getChildAt(1);
        done.performClick();
        // Waits for the cropper to finish, then hands its result code and intent back to the home
        // screen as if the crop had returned.
        ServerRule.await(() -> cropper.get().isFinishing());
        shadowOf(main).receiveResult(crop.intent, shadowOf(cropper.get()).getResultCode(), shadowOf(cropper.get()).getResultIntent());

        // The server's faceUrl changes to a path under /files/uploads/ once the upload is stored.
        ServerRule.await(() -> rule.server.find("users", "id", 1).get(0).get("faceUrl").getAsString().startsWith("/files/uploads/"));
        String url = rule.server.find("users", "id", 1).get(0).get("faceUrl").getAsString();
        // The cropped image was written to the Uri in the crop request's EXTRA_OUTPUT. It must
        // equal, byte for byte, what the server serves at the new faceUrl.
        File saved = new File(Uri.parse(crop.intent.getParcelableExtra(android.provider.MediaStore.EXTRA_OUTPUT).toString()).getPath());
        assertArrayEquals(Files.readAllBytes(saved.toPath()), new URL(rule.server.url() + url).openStream().readAllBytes());
        ServerRule.await(() -> main.getString(R.string.upload_user_icon_success).equals(ShadowToast.getTextOfLatestToast()));
    }
}
