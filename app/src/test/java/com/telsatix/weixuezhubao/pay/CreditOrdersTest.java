/*
 * Opens the order history of user 7 in @Before and waits until both of that user's orders are
 * listed and user 8's is not. The unpaid order A1 is then paid: its status view opens
 * PaymentActivity, the first method is chosen, and the billing service's refusal must reach
 * PayResultActivity while the order stays unpaid. In edit mode, orders are deleted either all at
 * once or one by one, and user 8's order is never touched. All tests share the history screen
 * through one field.
 */
package com.telsatix.weixuezhubao.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.MenuItem;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.HistoryActivity;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshSwipeMenuListView;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** The user's credits orders: listed, paid through the billing service (which answers unpaid), deleted. */
@RunWith(RobolectricTestRunner.class)
public class CreditOrdersTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Rule
    public Screens screens = new Screens();

    /**
     * Opened anew for each test in openOrders.
     */
    private HistoryActivity history;

    @Before
    public void openOrders() throws Exception {
        // User 7 has A1 (status 1, time 2000) and A2 (status 3, time 1000); B1 belongs to user 8
        // and must never appear.
        rule.server.seed("{\"users\":[{\"id\":7},{\"id\":8}],\"orders\":["
                + "{\"orderNumber\":\"A1\",\"userId\":7,\"productName\":\"60学币\",\"productDesc\":\"60学币\",\"amount\":6,\"credits\":60,\"orderTime\":2000,\"status\":1},"
                + "{\"orderNumber\":\"A2\",\"userId\":7,\"productName\":\"300学币\",\"productDesc\":\"300学币\",\"amount\":30,\"credits\":300,\"orderTime\":1000,\"status\":3},"
                + "{\"orderNumber\":\"B1\",\"userId\":8,\"amount\":6,\"credits\":60,\"orderTime\":3000,\"status\":1}]}");
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken(rule.server.issueToken(7));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        history = screens.open(HistoryActivity.class, new Intent(WxApplication.newInstance(), HistoryActivity.class));
        ServerRule.await(() -> Screens.texts(history).contains("A2"));
        assertTrue(!Screens.texts(history).contains("B1"));
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void anUnpaidOrderIsPaidAndTheServiceAnswersUnpaid() throws Exception {
        // findViewById returns the first matching view in the tree, which sits in the top row, A1,
        // the newest order; only an unpaid order's status view is enabled.
        TextView status = history.findViewById(R.id.tv_order_status);
        assertTrue(status.isEnabled());
        status.performClick();
        Intent toPayment = shadowOf(history).getNextStartedActivity();
        Activity payment = screens.open(PaymentActivity.class, toPayment);
        assertTrue(Screens.texts(payment).contains("A1"));

        ListView methods = payment.findViewById(R.id.lv_payment);
        // Picks the first payment method in the list.
        methods.performItemClick(methods.getAdapter().getView(0, null, methods), 0, 0);
        // peekNextStartedActivity leaves the intent queued, so the next line can still take it.
        ServerRule.await(() -> shadowOf(payment).peekNextStartedActivity() != null);
        Activity result = screens.open(PayResultActivity.class, shadowOf(payment).getNextStartedActivity());

        // The billing service refuses, so the result screen shows its message and the order keeps
        // status 1.
        assertEquals("payment service unavailable", ((TextView) result.findViewById(R.id.tv_pay_status)).getText().toString());
        assertEquals("A1", ((TextView) result.findViewById(R.id.tv_order_id)).getText().toString());
        assertEquals(1, rule.server.find("orders", "orderNumber", "A1").get(0).get("status").getAsInt());
    }

    @Test
    public void selectedOrdersAreDeletedTogether() throws Exception {
        // RoboMenu lets the test build and use the options menu without a real action bar;
        // action_select_all switches the list into edit mode.
        RoboMenu menu = new RoboMenu(history);
        history.onCreateOptionsMenu(menu);
        MenuItem edit = menu.findItem(R.id.action_select_all);
        history.onOptionsItemSelected(edit);
        history.findViewById(R.id.cb_select_all).performClick();
        history.findViewById(R.id.tv_delete).performClick();
        // Selecting all removes only user 7's two orders, so exactly one row, B1, is left.
        ServerRule.await(() -> rule.server.table("orders").size() == 1);
        ServerRule.await(() -> !Screens.texts(history).contains("A2"));

        assertEquals("B1", rule.server.table("orders").get(0).getAsJsonObject().get("orderNumber").getAsString());
    }

    @Test
    public void aSecondDeleteInEditModeDeletesTheNewlySelectedOrder() throws Exception {
        RoboMenu menu = new RoboMenu(history);
        history.onCreateOptionsMenu(menu);
        history.onOptionsItemSelected(menu.findItem(R.id.action_select_all));
        // the newest order (A1) is selected and deleted, then the one left (A2)
        ListView list = ((PullToRefreshSwipeMenuListView) history.findViewById(R.id.pull_to_refresh_list_view)).getRefreshableView();
        // A null view at the first position after the headers selects the top data row, A1.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        history.findViewById(R.id.tv_delete).performClick();
        ServerRule.await(() -> rule.server.find("orders", "orderNumber", "A1").isEmpty() && !Screens.texts(history).contains("A1"));

        // With A1 gone, the same position now holds A2, which shows that selection works again
        // after the first delete.
        list.performItemClick(null, list.getHeaderViewsCount(), 0);
        history.findViewById(R.id.tv_delete).performClick();
        ServerRule.await(() -> rule.server.find("orders", "orderNumber", "A2").isEmpty());
    }
}
