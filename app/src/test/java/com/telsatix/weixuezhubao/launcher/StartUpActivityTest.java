package com.telsatix.weixuezhubao.launcher;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CheckBox;

import androidx.fragment.app.DialogFragment;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The first run: nothing starts before the agreement; accepting it leads to the guide. */
@RunWith(RobolectricTestRunner.class)
public class StartUpActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void firstRun() {
        // the app keeps one preferences helper for the process
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean("isAcceptAgreement", false);
        SharedPreferencesUtil.newInstance(WxApplication.newInstance()).putBoolean("isShowGuide", false);
    }

    private static DialogFragment dialog(StartUpActivity activity, String tag) {
        return (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag(tag);
    }

    @Test
    public void acceptingTheAgreementLeadsToTheGuide() throws Exception {
        rule.server.seed("{\"guidepicture\":[]}");
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        DialogFragment consent = dialog(activity, "FirstDialogFragment");
        consent.getDialog().findViewById(R.id.buttonAccept).performClick();
        assertEquals(null, dialog(activity, "PermissionDialogFragment")); // the box is not ticked yet

        ((CheckBox) consent.getDialog().findViewById(R.id.cb_proctol)).setChecked(true);
        consent.getDialog().findViewById(R.id.buttonAccept).performClick();
        shadowOf(activity.getMainLooper()).idle();
        dialog(activity, "PermissionDialogFragment").getDialog().findViewById(R.id.buttonAccept).performClick();

        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(GuideActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(SharedPreferencesUtil.newInstance(activity).getBoolean("isAcceptAgreement"));
    }

    @Test
    public void refusingTwiceClosesTheApp() {
        StartUpActivity activity = Robolectric.buildActivity(StartUpActivity.class).setup().get();
        dialog(activity, "FirstDialogFragment").getDialog().findViewById(R.id.buttonReject).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        dialog(activity, "SecondDialogFragment").getDialog().findViewById(R.id.buttonReject).performClick();
        activity.getSupportFragmentManager().executePendingTransactions();
        DialogFragment third = dialog(activity, "ThirdDialogFragment");
        assertFalse(activity.isFinishing());
        third.getDialog().findViewById(R.id.buttonReject).performClick();
        shadowOf(activity.getMainLooper()).idle();

        assertTrue(activity.isFinishing());
        assertFalse(SharedPreferencesUtil.newInstance(activity).getBoolean("isAcceptAgreement"));
    }
}
