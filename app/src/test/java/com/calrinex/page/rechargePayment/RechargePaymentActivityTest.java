/*
 * Logs in as user 7, seeds one product and an existing order CR2-7, and opens the payment page for
 * that product. It checks that the page shows a new order number and that the server stored that
 * order with the product's name and a time. Then it taps layoutAlipay twice: with the unpaid
 * result it expects a toast and no new screen, and after switching to success it expects
 * RechargeSuccessActivity. tearDown puts back the unpaid result and drops the session.
 */
package com.calrinex.page.rechargePayment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.TextView;

import com.calrinex.common.core.model.RechargeResponseModel;
import com.calrinex.page.rechargeSuccess.RechargeSuccessActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.ServerRule;
import com.xgr.easypay.EasyPay;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Buying credits: the order comes from the server; the billing stand-in answers unpaid. */
@RunWith(RobolectricTestRunner.class)
public class RechargePaymentActivityTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @After
    public void tearDown() {
        // The payment result is set through a static call, so without this reset a success set in
        // a test would carry into later ones.
        EasyPay.setTestResult(EasyPay.RESULT_UNPAID);
        WxApplication.newInstance().setToken(null);
    }

    @Test
    public void anUnpaidPaymentStaysOnTheOrder() throws Exception {
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken(rule.server.issueToken(7));
        WxApplication.newInstance().setToken(user);
        // With CR2-7 already stored for user 7, the assertion below expects the new order to be
        // numbered CR3-7.
        rule.server.seed("{\"products\":[{\"productCode\":\"C100\",\"price\":10,\"credits\":100,\"productName\":\"100学币\",\"productType\":1}],"
                + "\"orders\":[{\"orderNumber\":\"CR2-7\",\"userId\":7,\"credits\":60}]}");
        // The product is read back from the server's table, so the page receives exactly the
        // fields the server holds.
        RechargeResponseModel product = new Gson().fromJson(rule.server.table("products").get(0), RechargeResponseModel.class);
        RechargePaymentActivity.Companion.openActivity(WxApplication.newInstance(),
                new RechargePaymentActivity.Params(product, RechargePaymentActivity.Params.TYPE_COIN));
        Intent intent = shadowOf(WxApplication.newInstance()).getNextStartedActivity();
        RechargePaymentActivity activity = Robolectric.buildActivity(RechargePaymentActivity.class, intent).setup().get();
        TextView orderNumber = activity.findViewById(R.id.tvOrderNumber);
        // The order number is filled in asynchronously, so a non-empty text is the sign that the
        // order request has returned.
        ServerRule.await(() -> orderNumber.getText().length() > 0);
        assertEquals("CR3-7", orderNumber.getText().toString());
        JsonObject order = rule.server.find("orders", "orderNumber", "CR3-7").get(0);
        assertEquals("100学币", order.get("productDesc").getAsString());
        // Only checks that a time was stored, not what the time is.
        assertTrue(order.get("orderTime").getAsLong() > 0);

        activity.findViewById(R.id.layoutAlipay).performClick();
        ServerRule.await(() -> "payment service unavailable".equals(ShadowToast.getTextOfLatestToast()));
        // An unpaid answer must leave the user on this page, so the activity must not have started
        // anything.
        assertNull(shadowOf(activity).getNextStartedActivity());

        EasyPay.setTestResult(EasyPay.RESULT_SUCCESS);
        // The wait has to exceed 500 ms, or the second click would be swallowed and the success
        // screen would never come.
        Thread.sleep(600); // the button lets one click through each 500 ms
        activity.findViewById(R.id.layoutAlipay).performClick();
        ServerRule.await(() -> shadowOf(activity).peekNextStartedActivity() != null);
        assertEquals(RechargeSuccessActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
