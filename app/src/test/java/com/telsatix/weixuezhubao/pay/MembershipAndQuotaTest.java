/*
 * Seeds user 7 and three products: membership card 11 (price "30", first purchase 18), credits
 * product 21 (type 1, 60 credits) and quota product 22 (type 6, 9.5 each). Screens are started
 * through the app's own openActivity calls with the application context, and started checks and
 * opens whatever the application recorded. The tests check which products the recharge screen
 * lists, that a card order is made at the first-time price, and that a boss can buy 4 places from
 * the personal centre. Each one ends by checking the order row on the server.
 */
package com.telsatix.weixuezhubao.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.calrinex.common.core.model.RechargeResponseModel;
import com.calrinex.page.rechargeMoney.RechargeMoneyActivity;
import com.calrinex.page.rechargePayment.RechargePaymentActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The membership cards, credits and quota products, and the orders made for them. */
@RunWith(RobolectricTestRunner.class)
public class MembershipAndQuotaTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Rule
    public Screens screens = new Screens();

    @Before
    public void logIn() {
        rule.server.seed("{\"users\":[{\"id\":7}],"
                + "\"memberproducts\":[{\"productId\":\"11\",\"productName\":\"月卡会员\",\"memberType\":1,\"price\":\"30\",\"firstPrice\":18}],"
                + "\"products\":[{\"productCode\":\"21\",\"productName\":\"60学币\",\"productType\":1,\"price\":6,\"credits\":60},"
                + "{\"productCode\":\"22\",\"productName\":\"学员名额\",\"productType\":6,\"price\":9.5,\"credits\":0}]}");
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken(rule.server.issueToken(7));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
    }

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    /**
     * These starts use the application context, so the intent is recorded on the application's
     * shadow and not on an activity's; the class check fails fast if a different screen opened.
     */
    private Activity started(Class<? extends Activity> type) {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return screens.open(type, intent);
    }

    @Test
    public void theRechargeScreenListsTheCardsAndCredits() throws Exception {
        PayAmountActivity.openActivity(WxApplication.newInstance(), "购买学币", ProductType.STUDENT_BUY_CREDITS.getValue());
        Activity recharge = started(RechargeMoneyActivity.class);
        ServerRule.await(() -> Screens.texts(recharge).contains("[月卡会员]"));
        String texts = Screens.texts(recharge);
        // The credits product appears with its amount, and the quota product (type 6) must not be
        // offered on the recharge screen.
        assertTrue(texts, texts.contains("[60]") && !texts.contains("学员名额"));
    }

    @Test
    public void aCardOrderIsMadeAtTheFirstTimePrice() throws Exception {
        // The card is built from the server's own row with Gson, so the field names of
        // RechargeResponseModel must match the seeded keys.
        RechargeResponseModel card = new Gson().fromJson(rule.server.table("memberproducts").get(0), RechargeResponseModel.class);
        RechargePaymentActivity.Companion.openActivity(WxApplication.newInstance(),
                new RechargePaymentActivity.Params(card, RechargePaymentActivity.Params.TYPE_CARD));
        Activity payment = started(RechargePaymentActivity.class);
        TextView orderNumber = payment.findViewById(R.id.tvOrderNumber);
        // The order number is filled only after the server creates the order, and it then serves
        // as the key to find that order.
        ServerRule.await(() -> orderNumber.getText().length() > 0);

        JsonObject order = rule.server.find("orders", "orderNumber", orderNumber.getText()).get(0);
        // The amount is firstPrice 18 and not price 30, because this user has never bought a card.
        assertEquals(18, order.get("amount").getAsDouble(), 0);
        // A new order starts with status 1.
        assertEquals(1, order.get("status").getAsInt());
    }

    @Test
    public void aBossBuysPlacesFromThePersonalCentre() throws Exception {
        // The flag is set on the row returned by find, and the test relies on that being the
        // server's own row.
        rule.server.find("users", "id", 7).get(0).addProperty("isBoss", 1);
        MainActivity main = screens.open(MainActivity.class, new Intent(WxApplication.newInstance(), MainActivity.class));
        ListView menu = main.findViewById(R.id.lv_menu);
        // Menu entry 5 is the personal centre, where the buy-places entry appears for a boss.
        menu.performItemClick(menu.getAdapter().getView(5, null, menu), 5, 5);
        Screens.awaitText(main, "购买名额").performClick();
        Activity quota = started(QuotaActivity.class);
        TextView total = quota.findViewById(R.id.tv_total_amount);
        // The total first shows the unit price of 9.50 with two decimals, while the count is still
        // 0.
        ServerRule.await(() -> total.getText().toString().contains("9.50"));
        assertTrue(Screens.texts(quota).contains("[0个]"));
        ((EditText) quota.findViewById(R.id.et_quota)).setText("4");
        String texts = Screens.texts(quota);
        // Typing 4 must update the count and the total at once: 4 × 9.5 = 38.00.
        assertTrue(texts, texts.contains("[共计4个名额]") && texts.contains("[¥38.00]"));
        quota.findViewById(R.id.btn_pay).performClick();
        ServerRule.await(() -> shadowOf(quota).peekNextStartedActivity() != null);
        Activity payment = screens.open(PaymentActivity.class, shadowOf(quota).getNextStartedActivity());

        // The only order row is the quota order; its memberCount must be 4, and its number is what
        // the payment screen shows.
        JsonObject order = rule.server.table("orders").get(0).getAsJsonObject();
        assertEquals(4, order.get("memberCount").getAsInt());
        assertEquals(order.get("orderNumber").getAsString(), ((TextView) payment.findViewById(R.id.tv_order_number)).getText().toString());
    }
}
