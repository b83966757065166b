/*
 * Checks share earnings from the personal centre: the balance and total, a withdrawal through the
 * form, and the lists of withdrawals and shared courses. open starts the screen and waits until
 * the balance shows the expected text. withdrawForm follows the withdrawal link, fills the form
 * and submits it. The tests check the started success screen, a refusal toast, the cash_records
 * table and the loaded lists.
 */
package com.telsatix.weixuezhubao.personal;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

/** Share earnings, opened from the personal centre: the totals, a withdrawal and its history. */
@RunWith(RobolectricTestRunner.class)
public class MyShareActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Before
    public void logIn() throws Exception {
        Personal.logIn(rule, 1);
    }

    @After
    public void logOut() {
        Screens.logOut();
    }

    /**
     * Waits because the balance loads from the server; the wait ends only when it matches the
     * expected text.
     */
    private MyShareActivity open(String balance) throws Exception {
        Intent intent = new Intent(WxApplication.newInstance(), MyShareActivity.class).putExtra("title", "我的分享");
        MyShareActivity share = Robolectric.buildActivity(MyShareActivity.class, intent).setup().get();
        TextView rest = share.findViewById(R.id.tv_balance);
        ServerRule.await(() -> balance.equals(rest.getText().toString()));
        return share;
    }

    private static Activity withdrawForm(MyShareActivity share, String amount) {
        // The top-right link starts the withdrawal form; the form is built from that exact intent.
        share.findViewById(R.id.tv_right).performClick();
        Activity form = Robolectric.buildActivity(ShareWithdrawActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        ((EditText) form.findViewById(R.id.et_withdraw_money)).setText(amount);
        ((EditText) form.findViewById(R.id.et_username)).setText("张伟");
        ((EditText) form.findViewById(R.id.et_account)).setText("6222020200000001");
        ((EditText) form.findViewById(R.id.et_withdraw_bankcardnumber)).setText("6222");
        form.findViewById(R.id.btn_withdraw).performClick();
        return form;
    }

    @Test
    public void withdrawsPartOfTheIncomeLeft() throws Exception {
        MyShareActivity share = open("113.6");
        // The total of 163.6 is 50 above the balance of 113.6.
        assertEquals("163.6", ((TextView) share.findViewById(R.id.tv_totality)).getText().toString());
        Activity form = withdrawForm(share, "100");
        ServerRule.await(() -> shadowOf(form).peekNextStartedActivity() != null);
        assertEquals(WithdrawSuccessActivity.class.getName(), shadowOf(form).getNextStartedActivity().getComponent().getClassName());
        // Reopening shows 113.6 - 100 = 13.6 left.
        MyShareActivity after = open("13.6");
        after.findViewById(R.id.withdrawal_layout).performClick();
        Activity history = Robolectric.buildActivity(ShareWithdrawHistoryActivity.class, shadowOf(after).getNextStartedActivity()).setup().get();
        // The new withdrawal is listed with its review status.
        ServerRule.await(() -> Screens.texts(history).contains("[审核状态] [审核中]"));
    }

    @Test
    public void aWithdrawalMustBeAMultipleOf50() throws Exception {
        // 60 is not a multiple of 50, so the form refuses it before any request.
        Activity form = withdrawForm(open("113.6"), "60");
        ShadowLooper.idleMainLooper();
        assertEquals("提现金额必须为50的倍数", ShadowToast.getTextOfLatestToast());
        // cash_records still holds only its 1 existing row.
        assertEquals(1, rule.server.table("cash_records").size());
    }

    @Test
    public void theWithdrawalsAndTheSharedCoursesAreListed() throws Exception {
        MyShareActivity share = open("113.6");
        share.findViewById(R.id.withdrawal_layout).performClick();
        Activity history = Robolectric.buildActivity(ShareWithdrawHistoryActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        ListView cash = ((com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView) history.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // The adapter is set only once the data loads, so the wait checks for null before counting
        // rows without headers.
        ServerRule.await(() -> cash.getAdapter() != null && cash.getAdapter().getCount() - cash.getHeaderViewsCount() == 1);
        share.findViewById(R.id.course_layout).performClick();
        Activity records = Robolectric.buildActivity(MyShareRecordActivity.class, shadowOf(share).getNextStartedActivity()).setup().get();
        androidx.recyclerview.widget.RecyclerView courses = records.findViewById(R.id.recycler_view);
        // The shared-courses screen uses a RecyclerView; its adapter is likewise null until
        // loaded, and 2 courses are expected.
        ServerRule.await(() -> courses.getAdapter() != null && courses.getAdapter().getItemCount() == 2);
    }
}
