/*
 * Opens PreviewMaterialActivity on material 31, which costs 30 credits, for user 7 with a chosen
 * balance and purchase state. Buying goes through two confirm dialogs. With enough credits, both
 * the server and the local profile must drop by the price and the buy button must lock. With too
 * few credits, the next screen must be the recharge screen. A material that was already bought can
 * be collected, thumbed up and sent by email, each recorded in its own server table.
 */
package com.telsatix.weixuezhubao.material;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.widget.TextView;

import com.calrinex.page.rechargeMoney.RechargeMoneyActivity;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** Previewing a material and what the user does with it: buy, collect, thumb up, send. */
@RunWith(RobolectricTestRunner.class)
public class PreviewMaterialTest {

    @Rule
    public ServerRule rule = new ServerRule();

    @Rule
    public Screens screens = new Screens();

    @After
    public void logOut() {
        WxApplication.newInstance().setToken(null);
    }

    /** Logs in user 7 with credits and opens material 31 (30 credits) as the material lists do. */
    private PreviewMaterialActivity open(double credits, boolean bought) {
        // When bought is true, a matselections row for user 7 and material 31 is added, so the
        // screen opens as already purchased.
        rule.server.seed("{\"users\":[{\"id\":7,\"credits\":" + credits + ",\"email\":\"u7@example.com\"}],"
                + "\"materials\":[{\"mId\":\"31\",\"mTitle\":\"讲义\",\"price\":30,\"matType\":2,\"format\":\"1\","
                + "\"isDownLoad\":1,\"previewurl\":\"/files/m31.png\",\"fileurl\":\"/files/m31.pdf\"}]"
                + (bought ? ",\"matselections\":[{\"userId\":7,\"mId\":\"31\"}]}" : "}"));
        UserInfo user = new UserInfo();
        user.setId(7);
        // The local credits match the seeded ones, so the screen's own balance check and the
        // server agree.
        user.setCredits(credits);
        user.setEmail("u7@example.com");
        user.setToken(rule.server.issueToken(7));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        Intent intent = new Intent(WxApplication.newInstance(), PreviewMaterialActivity.class);
        intent.putExtra("material_id", "31");
        intent.putExtra("type", 0);
        return screens.open(PreviewMaterialActivity.class, intent);
    }

    /** Waits for a new dialog and presses its confirm button. */
    private static void confirm(Dialog before) throws Exception {
        ServerRule.await(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog() != before
                && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_alert_sure).performClick();
    }

    @Test
    public void anUnboughtMaterialIsBoughtWithCoinsAndOpens() throws Exception {
        PreviewMaterialActivity screen = open(100, false);
        // A purchase needs two confirmations: the first dialog, then a second one that only
        // appears after it.
        confirm(null);
        confirm(ShadowDialog.getLatestDialog());
        ServerRule.await(() -> rule.server.table("matselections").size() == 1);
        TextView buy = screen.findViewById(R.id.btn_buttom_buy);
        // Once bought, the button shows the buy_material text and is disabled.
        ServerRule.await(() -> buy.getText().toString().equals(screen.getString(R.string.buy_material)));

        assertFalse(buy.isEnabled());
        // Worked out as 100 - 30 = 70, on the server and in the local database alike.
        assertEquals(70.0, rule.server.find("users", "id", 7).get(0).get("credits").getAsDouble(), 0);
        assertEquals(70.0, DBFactory.getInstance().getUserInfoDb().findUserInfo().getCredits(), 0);
    }

    @Test
    public void tooFewCoinsLeadToRecharge() throws Exception {
        // 5 credits is less than the price of 30, so the purchase must not go through.
        PreviewMaterialActivity screen = open(5, false);
        confirm(null);
        confirm(ShadowDialog.getLatestDialog());
        // Runs the posted work so the start of the recharge screen is recorded before it is
        // checked.
        shadowOf(screen.getMainLooper()).idle();

        assertEquals(RechargeMoneyActivity.class.getName(),
                shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(rule.server.table("matselections").isEmpty());
    }

    @Test
    public void aBoughtMaterialIsCollectedThumbedUpAndSent() throws Exception {
        PreviewMaterialActivity screen = open(0, true);
        TextView thumbsUp = screen.findViewById(R.id.btn_thumbsup);
        // The collect button gets a tag only after the screen has loaded the material's state, so
        // clicks before that would act on unloaded data.
        ServerRule.await(() -> screen.findViewById(R.id.btn_buttom_collect).getTag() != null);
        assertFalse(screen.findViewById(R.id.btn_buttom_buy).isEnabled());

        screen.findViewById(R.id.btn_buttom_collect).performClick();
        ServerRule.await(() -> screen.findViewById(R.id.btn_buttom_collect).isSelected());
        thumbsUp.performClick();
        ServerRule.await(() -> !thumbsUp.isEnabled());
        screen.findViewById(R.id.btn_buttom_send).performClick();
        // Sending asks for one confirmation before the request is made.
        confirm(null);
        ServerRule.await(() -> rule.server.table("matsends").size() == 1);

        assertEquals(1, rule.server.find("matfavs", "userId", 7).size());
        assertEquals(1, rule.server.find("matthumbs", "userId", 7).size());
        // The send goes to the email on the user's profile.
        assertEquals("u7@example.com", rule.server.table("matsends").get(0).getAsJsonObject().get("email").getAsString());
    }
}
