/*
 * Drives the launcher screen through a first run and later runs under Robolectric, against a
 * server that ServerRule seeds per test with guide and splash pictures and users. Every test
 * starts from the flags firstRun writes: agreement not accepted and guide not shown. The tests
 * then click through the consent and permission dialog fragments, found by tag through the dialog
 * helper, and check which activity the launcher starts next. The launcher starts that activity
 * only after the click returns, so the tests wait with ServerRule.await before reading the next
 * started intent. pictures builds the guidepicture JSON that the last two tests seed.
 */
package com.telsatix.weixuezhubao.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;
import androidx.viewpager.widget.ViewPager;

import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.cache.common.WriterCallbacks;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.ProviceDB;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.UserInfoActivity;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.addressdialog.ProviceAdapter;
import com.telsatix.weixuezhubao.widget.wheelview.WheelView;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.nio.file.Files;
import java.nio.file.Paths;

/** The first run: nothing starts before the agreement; accepting it leads to the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    /**
     * A JUnit rule on an instance field, so every test method gets its own server, and seeds do
     * not leak between tests.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void firstRun() {
        // the app keeps one preferences helper for the process
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean("isAcceptAgreement", false);
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean("isShowGuide", false);
    }

    /**
     * Returns null when the activity has not added a fragment under that tag. The first test
     * relies on this to show that no permission dialog appeared.
     */
    private static DialogFragment dialog(StartUpActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void acceptingTheAgreementLeadsToTheGuide() throws Exception {
        // An empty guidepicture list, so the launcher has no server pictures to fetch on this run.
        rule.server.seed("{\"guidepicture\":[]}");
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        DialogFragment consent = dialog(activity, "FirstDialogFragment");
        // Accept is clicked first with the protocol box unticked, to show that the click alone
        // does not move on to the permission step.
        consent.getDialog().findViewById(R.id.buttonAccept).performClick();
        assertEquals(null, dialog(activity, "PermissionDialogFragment")); // the box is not ticked yet

        ((CheckBox) consent.getDialog().findViewById(R.id.cb_proctol)).setChecked(true);
        consent.getDialog().findViewById(R.id.buttonAccept).performClick();
        // Runs the work posted to the main looper, so the permission dialog fragment is added
        // before it is looked up. Without this, dialog(...) could return null here.
        shadowOf(activity.getMainLooper()).idle();
        dialog(activity, "PermissionDialogFragment").getDialog().findViewById(R.id.buttonAccept).performClick();

        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        // The acceptance is persisted, turning the flag that firstRun cleared to true.
        assertTrue(SharedPreferencesUtil.newInstance(activity).getBoolean("isAcceptAgreement"));
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        dialog(activity, "FirstDialogFragment").getDialog().findViewById(R.id.buttonReject).performClick();
        // Commits the fragment transaction the reject click started, so the lookup by the next tag
        // finds the second dialog.
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog(activity, "SecondDialogFragment").getDialog().findViewById(R.id.buttonReject).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment third = dialog(activity, "ThirdDialogFragment");
        // Two refusals leave the activity running; only the third reject below closes it.
        assertFalse(activity.isFinishing());
        third.getDialog().findViewById(R.id.buttonReject).performClick();
        // Lets the posted finish run before isFinishing is checked.
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        // Refusing never stores an acceptance, so a later launch asks again.
        assertFalse(SharedPreferencesUtil.newInstance(activity).getBoolean("isAcceptAgreement"));
    }

    @Test
    public void theFirstRunFillsTheAddressPickerAndTheNextStartSkipsConsentAndGuide() throws Exception {
        // Besides the empty guide list, seeds user 7, whom the profile part of this test logs in
        // as.
        rule.server.seed("{\"guidepicture\":[],\"users\":[{\"id\":7,\"account\":\"13800000007\"}]}");
        // Clears ProviceDB.KEY so that this first run has to fill the address data; the assertion
        // after the launch checks that it did.
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean(ProviceDB.KEY, false);
        StartUpActivity first = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        DialogFragment consent = dialog(first, "FirstDialogFragment");
        ((CheckBox) consent.getDialog().findViewById(R.id.cb_proctol)).setChecked(true);
        consent.getDialog().findViewById(R.id.buttonAccept).performClick();
        shadowOf(first.getMainLooper()).idle();
        dialog(first, "PermissionDialogFragment").getDialog().findViewById(R.id.buttonAccept).performClick();
        ServerRule.await(() -> shadowOf(first).peekNextStartedActivity() != null);
        assertTrue(SharedPreferencesUtil.newInstance(first).getBoolean(ProviceDB.KEY));
        // The guide is opened and left by its enter button before the second launch, which then
        // skips both consent and guide.
        Robolectric.buildActivity(GuideActivity.class, shadowOf(first).getNextStartedActivity()).setup().get()
                .findViewById(R.id.btn_inapp).performClick();

        StartUpActivity second = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // No consent dialog on the second start, because isAcceptAgreement is still true from the
        // first.
        assertNull(dialog(second, "FirstDialogFragment"));
        ServerRule.await(() -> shadowOf(second).peekNextStartedActivity() != null);
        assertEquals(StartBannerActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        // The profile screen needs a logged-in user. The token is issued by the server for id 7,
        // matching the seeded user.
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken(rule.server.issueToken(7));
        WxApplication.newInstance().setToken(user);
        ActivityController<UserInfoActivity> profile = Robolectric.buildActivity(UserInfoActivity.class).setup();
        profile.get().findViewById(R.id.tv_address).performClick();
        // The address picker is whatever dialog the address click showed last.
        Dialog picker = ShadowDialog.getLatestDialog();
        WheelView provinces = picker.findViewById(R.id.wv_provice);
        ProviceAdapter names = (ProviceAdapter) provinces.getViewAdapter();
        // The province wheel is filled from the address data the first run stored, and its first
        // entry is 北京市.
        assertEquals("北京市", names.getItemText(0).toString());
        int guangdong = 0;
        // Finds the index of 广东省 by scanning the adapter's item texts, so the test does not depend
        // on its position.
        while (!"广东省".contentEquals(names.getItemText(guangdong))) {
            guangdong++;
        }
        provinces.setCurrentItem(guangdong);
        // The city adapter is read after the province is selected, so its first entry belongs to
        // the chosen province.
        ProviceAdapter cities = (ProviceAdapter) ((WheelView) picker.findViewById(R.id.wv_city)).getViewAdapter();
        assertEquals("广州市", cities.getItemText(0).toString());
        // Destroys the profile screen and clears the token, so the logged-in state does not reach
        // other tests.
        profile.pause().stop().destroy();
        WxApplication.newInstance().setToken(null);
    }

    /** Pictures of one type (1 splash, 2 guide) at one address, count of them for every screen size. */
    private static String pictures(int type, String url, int count) {
        // Writes `count` pictures for each of the four picsize values. For example, pictures(2,
        // url, 2) gives 8 entries: sizes 1 to 4, each with displayorder 1 and 2, and all with
        // pictype 2 and the same picurl.
        StringBuilder json = new StringBuilder("{\"guidepicture\":[");
        for (int size = 1; size <= 4; size++) {
            for (int order = 1; order <= count; order++) {
                // Adds a comma before every entry except the first, which is the one written right
                // after the opening bracket.
                json.append(json.charAt(json.length() - 1) == '[' ? "" : ",").append("{\"pictype\":").append(type)
                        .append(",\"picsize\":").append(size).append(",\"displayorder\":").append(order)
                        .append(",\"picurl\":\"").append(url).append("\"}");
            }
        }
        return json.append("]}").toString();
    }

    @Test
    public void aGuideOfTwoServerPicturesStillEndsInTheEnterButton() throws Exception {
        // Eight guide entries, two per screen size, all pointing at the same uploaded address.
        rule.server.seed(pictures(2, "/files/uploads/guide.png", 2));
        // Marks the address data as already filled, so this run only exercises consent and the
        // guide.
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean(ProviceDB.KEY, true);
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        DialogFragment consent = dialog(activity, "FirstDialogFragment");
        ((CheckBox) consent.getDialog().findViewById(R.id.cb_proctol)).setChecked(true);
        consent.getDialog().findViewById(R.id.buttonAccept).performClick();
        shadowOf(activity.getMainLooper()).idle();
        dialog(activity, "PermissionDialogFragment").getDialog().findViewById(R.id.buttonAccept).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class, shadowOf(activity).getNextStartedActivity()).setup().get();
        ViewPager pages = guide.findViewById(R.id.viewpager);
        // The pager gets its adapter only once the server's pictures are in, so it is awaited
        // before the page count is read.
        ServerRule.await(() -> pages.getAdapter() != null);
        pages.setCurrentItem(pages.getAdapter().getCount() - 1); // swipes to the last page
        View enter = guide.findViewById(R.id.btn_inapp);
        // The enter button shows on the last page even when the pages come from the server rather
        // than the app.
        assertEquals(View.VISIBLE, enter.getVisibility());
        enter.performClick();
        assertEquals(StartBannerActivity.class.getName(),
                shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aLaterLaunchWithTheSplashAlreadyCachedMovesOn() throws Exception {
        // The path is relative to the test's working directory, and the same bytes serve as both
        // the upload and the cached file.
        byte[] picture = Files.readAllBytes(Paths.get("../stubs/data/files/guide_1.png"));
        rule.server.saveUpload("splash.png", picture);
        // One splash entry per screen size, each at the uploaded file's address on this server.
        rule.server.seed(pictures(1, "/files/uploads/splash.png", 1));
        // All three flags are true, as after an earlier run: no consent, no guide, no address
        // filling.
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean("isAcceptAgreement", true);
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean("isShowGuide", true);
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean(ProviceDB.KEY, true);
        // an earlier launch left the server's splash in the image pipeline's disk cache, under the
        // key the pipeline gives a picture's address (the pipeline's own download never completes
        // under Robolectric)
        Fresco.getImagePipelineFactory().getMainFileCache().insert(
                new SimpleCacheKey(rule.server.url() + "/files/uploads/splash.png"), WriterCallbacks.from(picture));

        StartUpActivity launch = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        // With the splash found in the disk cache, the launcher moves on by itself, without any
        // click.
        ServerRule.await(() -> shadowOf(launch).peekNextStartedActivity() != null);
        assertEquals(StartBannerActivity.class.getName(),
                shadowOf(launch).getNextStartedActivity().getComponent().getClassName());
    }
}
