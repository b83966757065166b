/*
 * Runs the first launch against a stub server seeded from stubs/data, stepping through consent,
 * permissions, splash, the guide pages, the banner and home. After each step it calls settle to
 * let the main looper and the server catch up. show prints a screen's texts and draws its view
 * tree into a numbered PNG, and the shot counter keeps the files in visiting order. The server URL
 * goes to the app through a system property that is set before launch and cleared in finally,
 * along with stopping the server.
 */
package com.telsatix.weixuezhubao;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;

import com.telsatix.stubserver.StubServer;
import com.telsatix.weixuezhubao.base.config.ServerSetting;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.launcher.StartUpActivity;
import com.telsatix.weixuezhubao.testing.Views;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/**
 * The start command (see README): runs the launcher under Robolectric against stubs/server seeded
 * from stubs/data/seed.json and goes through the first run as a new user does (consent, guide,
 * banner, home), printing each screen's visible texts and writing a PNG of each screen to
 * app/target/screens/. Not a test: surefire runs it only when asked by name (-Dtest=StartRun).
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartRun {

    /**
     * A relative path, so the files go under the working directory's target folder.
     */
    private final File screens = new File("target/screens");
    /**
     * Raised before each save, so the first screen is 01, and the field keeps the count across all
     * show calls within the run.
     */
    private int shot;

    @Test
    public void firstRun() throws Exception {
        File data = new File("../stubs/data");
        StubServer server = new StubServer();
        server.seed(new String(Files.readAllBytes(new File(data, "seed.json").toPath()), StandardCharsets.UTF_8));
        // Port 0 lets the server pick a free port, which url() then reports to the app.
        server.start(0, new File(data, "files"));
        // Must be set before the launcher activity is built, so the app's first requests already
        // reach this server.
        System.setProperty(ServerSetting.PROPERTY, server.url());
        screens.mkdirs();
        try {
            Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClassName(WxApplication.newInstance(), StartUpActivity.class.getName());
            ActivityController<StartUpActivity> start = Robolectric.buildActivity(StartUpActivity.class, launcher).setup();
            // The consent dialog is shown after creation, so it is only looked up once the looper
            // has run.
            settle(1);
            DialogFragment consent = dialog(start.get(), "FirstDialogFragment");
            show("consent", consent.getDialog());
            ((CheckBox) consent.getDialog().findViewById(R.id.cb_proctol)).setChecked(true);
            consent.getDialog().findViewById(R.id.buttonAccept).performClick();
            settle(1);
            DialogFragment permissions = dialog(start.get(), "PermissionDialogFragment");
            show("permissions", permissions.getDialog());
            permissions.getDialog().findViewById(R.id.buttonAccept).performClick();
            settle(1);
            show("splash", start.get());
            // the first run loads the region table before it moves on
            for (int i = 0; i < 30 && shadowOf(start.get()).peekNextStartedActivity() == null; i++) {
                settle(1);
            }

            Activity guide = next(start.get());
            ViewPager pages = guide.findViewById(R.id.viewpager);
            // Visits every guide page so each one gets its own screenshot.
            for (int page = 0; page < pages.getAdapter().getCount(); page++) {
                pages.setCurrentItem(page);
                settle(1);
                show("guide-" + (page + 1), guide);
            }
            guide.findViewById(R.id.btn_inapp).performClick();
            settle(1);

            Activity banner = next(guide);
            show("banner", banner);
            // Six seconds lets the banner screen move on to home by itself.
            settle(6);
            Activity home = next(banner);
            settle(3);
            show("home", home);
            assertEquals(MainActivity.class, home.getClass());
        } finally {
            System.clearProperty(ServerSetting.PROPERTY);
            server.stop();
        }
    }

    /** Lets the app's timers and the server's answers run for about that many seconds. */
    private static void settle(int seconds) throws InterruptedException {
        // Each step advances main-looper time by 100 ms and then sleeps 20 ms of real time for
        // server answers. settle(2) is therefore 20 steps: 2 s of looper time and about 0.4 s of
        // real time.
        for (int i = 0; i < seconds * 10; i++) {
            ShadowLooper.idleMainLooper(100, java.util.concurrent.TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
    }

    private static DialogFragment dialog(FragmentActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    /** The activity that from started last, built and shown as the system would. */
    private static Activity next(Activity from) throws Exception {
        // Pops the newest intent started by from. With nothing started, intent is null and the
        // following line throws.
        Intent intent = shadowOf(from).getNextStartedActivity();
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        Activity activity = Robolectric.buildActivity(type, intent).setup().get();
        // Two seconds lets the new screen's first requests and timers complete before it is shown.
        settle(2);
        return activity;
    }

    private void show(String name, Activity activity) throws Exception {
        show(name, activity.getWindow().getDecorView(), activity.getClass().getSimpleName());
    }

    private void show(String name, Dialog dialog) throws Exception {
        show(name, dialog.getWindow().getDecorView(), "dialog");
    }

    private void show(String name, View root, String what) throws Exception {
        System.out.println("== " + name + " (" + what + "):" + Views.texts(root));
        // A root that was never laid out, such as one not yet attached, is measured 1080 wide and
        // up to 1920 high so that it draws at a real size.
        if (root.getWidth() == 0) {
            root.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.AT_MOST));
            root.layout(0, 0, root.getMeasuredWidth(), root.getMeasuredHeight());
        }
        // The sizes are floored at 1 so a view that still measures zero yields a 1x1 image rather
        // than a failed createBitmap.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // For example, the third shot named splash is saved as 03-splash.png.
        try (FileOutputStream out = new FileOutputStream(new File(screens, String.format("%02d-%s.png", ++shot, name)))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
