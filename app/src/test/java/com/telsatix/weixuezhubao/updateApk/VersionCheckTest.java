/*
 * Runs the home screen's start-up version check against a versions row seeded on the stub server.
 * Before each test, the local user is removed and the application's consent-time start-up runs.
 * MainActivity is then built to the resumed state and destroyed after the test. The first test
 * follows the newer-version path from the prompt through the download to the install intent. The
 * second asks UpdateApkHelper directly and expects a negative answer and no dialog.
 */
package com.telsatix.weixuezhubao.updateApk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import kotlin.Unit;
import java.util.concurrent.atomic.AtomicReference;

/** The version check the home screen runs on start (checkVersion1), through XUpdate's prompt. */
@RunWith(RobolectricTestRunner.class)
public class VersionCheckTest {

    @Rule
    public ServerRule rule = new ServerRule();

    private ActivityController<MainActivity> home;

    @After
    public void close() {
        home.pause().stop().destroy();
    }

    @Before
    public void loggedOut() {
        DBFactory.getInstance().getUserInfoDb().deleteAll();
        // the SDKs start once the agreement is accepted, as StartUpActivity does
        WxApplication.newInstance().handlerOnCreate();
    }

    /**
     * Seeds one version row for client type 1 whose download URL is under /files; only versionCode
     * and version change from test to test.
     */
    private void release(int versionCode, String version) {
        rule.server.seed("{\"versions\":[{\"clientType\":1,\"versionCode\":" + versionCode + ",\"version\":\"" + version
                + "\",\"url\":\"/files/update-1.5.9.apk\",\"description\":\"学习提醒\",\"isMandatory\":0}]}");
    }

    @Test
    public void aNewerVersionIsOfferedAndDownloaded() throws Exception {
        // Restarts the server on the same port, now serving files from stubs/data/files so that
        // the release URL can be downloaded; the port is taken from the URL the same way
        // ServerRule does it.
        rule.server.stop();
        rule.server.start(Integer.parseInt(rule.server.url().replaceAll(".*:", "")), new File("../stubs/data/files"));
        release(159, "1.5.9");
        home = Robolectric.buildActivity(MainActivity.class).setup();
        AtomicReference<AlertDialog> prompt = new AtomicReference<>();
        // updateAndGet stores the latest alert dialog on every poll, so the prompt serves as both
        // the wait condition and its result.
        ServerRule.await(() -> prompt.updateAndGet(d -> ShadowAlertDialog.getLatestAlertDialog()) != null);
        // The second child of the dialog's custom view is the text that holds the version info.
        TextView info = (TextView) ((ViewGroup) shadowOf(prompt.get()).getView()).getChildAt(1);
        assertTrue(info.getText().toString().startsWith("发现新版本：1.5.9"));

        prompt.get().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // peek leaves the intent queued for the get on the next line.
        ServerRule.await(() -> shadowOf(home.get()).peekNextStartedActivity() != null);
        Intent install = shadowOf(home.get()).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        // The download ends in a view intent with the package-archive type, and the file is saved
        // as update_ plus the versionCode in the apk external files folder.
        assertEquals("application/vnd.android.package-archive", install.getType());
        assertTrue(new File(home.get().getExternalFilesDir("apk"), "update_159.apk").length() > 0);
    }

    @Test
    public void theSameVersionShowsNothing() throws Exception {
        // A versionCode of 158 is expected to count as the installed one, so no update is offered.
        release(158, "1.5.8");
        AtomicReference<Boolean> checked = new AtomicReference<>();
        home = Robolectric.buildActivity(MainActivity.class).setup();
        // The callback has a Kotlin function type, so the Java lambda has to return Unit.INSTANCE.
        UpdateApkHelper.checkVersion(home.get(), null, ok -> {
            checked.set(ok);
            return Unit.INSTANCE;
        });
        ServerRule.await(() -> checked.get() != null);

        assertEquals(false, checked.get());
        // checkVersion reports false, and no alert dialog was shown during the test.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
