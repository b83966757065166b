/*
 * Starts the withdraw-success screen through its full lifecycle and checks two behaviours it gets
 * from its base activity: views injected with click handlers attached, and a network tip that
 * follows connectivity broadcasts.
 */
package com.telsatix.weixuezhubao.base.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.view.View;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BaseActivityTest {

    @Test
    public void injectsTheScreensViewsAndWiresItsClicks() {
        WithdrawSuccessActivity activity = Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get();

        View confirm = activity.findViewById(R.id.btn_confirm);
        // performClick returns true only when a click listener is attached, so this proves the
        // handler was wired, and the finishing flag shows it ran.
        assertTrue(confirm.performClick());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void showsTheNetworkTipWhileOffline() {
        WithdrawSuccessActivity activity = Robolectric.buildActivity(WithdrawSuccessActivity.class).setup().get();
        View tip = activity.findViewById(R.id.tv_base_network_tip);
        assertEquals(View.GONE, tip.getVisibility());

        ConnectivityManager manager = (ConnectivityManager) activity.getSystemService(Context.CONNECTIVITY_SERVICE);
        shadowOf(manager).setActiveNetworkInfo(null);
        // With no active network the broadcast reports offline, and idling the main looper
        // delivers it to the receiver before the tip is checked.
        activity.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        shadowOf(activity.getMainLooper()).idle();
        assertEquals(View.VISIBLE, tip.getVisibility());
    }
}
