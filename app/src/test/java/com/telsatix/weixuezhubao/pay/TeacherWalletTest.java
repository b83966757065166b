/*
 * Drives a teacher's wallet screens end to end against a seeded server: the setup logs in user 7,
 * waits for the wallet to show its balance and total, then follows the withdrawal click into the
 * withdraw screen that every test shares. chooseTheBank walks the bank picker and clicks the row
 * for the seeded bank. Each test then fills the form and checks either the started success screen
 * and the stored withdrawal rows, or a refusal toast with the withdrawal count still at the seeded
 * one.
 */
package com.telsatix.weixuezhubao.pay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.testing.Screens;
import com.telsatix.weixuezhubao.testing.ServerRule;

import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

/** A teacher's wallet: the balance from the incomes, withdrawing to a bank, and its checks. */
@RunWith(RobolectricTestRunner.class)
public class TeacherWalletTest {

    /**
     * Holds the server whose tables each test seeds and queries, and which issues the login token.
     */
    @Rule
    public ServerRule rule = new ServerRule();

    /**
     * Opens the activities under test; the wallet, withdraw and bank screens all go through it.
     */
    @Rule
    public Screens screens = new Screens();

    /**
     * Set by openWithdrawal before each test, so every test starts on the form with no bank chosen
     * and empty fields.
     */
    private WithdrawActivity withdraw;

    @Before
    public void openWithdrawal() throws Exception {
        // Seeds one teacher (id 7), one income whose total is 200, one earlier withdrawal of 50
        // and one bank with id 3, which the asserts below rely on.
        rule.server.seed("{\"users\":[{\"id\":7,\"isTeacher\":1}],"
                + "\"incomes\":[{\"userId\":7,\"cTitle\":\"直播课\",\"red\":\"20\",\"presents\":\"30\",\"entry\":\"150\",\"totalMoney\":\"200\"}],"
                + "\"withdrawals\":[{\"userId\":7,\"amount\":50,\"status\":2}],"
                + "\"banks\":[{\"iD\":3,\"bankName\":\"招商银行\"}]}");
        // The user is saved to the local database and set on the application, both with a token
        // the server issued for id 7, so the screens load that user's data.
        UserInfo user = new UserInfo();
        user.setId(7);
        user.setToken(rule.server.issueToken(7));
        DBFactory.getInstance().getUserInfoDb().saveUserInfo(user);
        WxApplication.newInstance().setToken(user);
        Activity wallet = screens.open(MyPacketActivity.class, new Intent(WxApplication.newInstance(), MyPacketActivity.class));
        TextView balance = wallet.findViewById(R.id.tv_balance);
        // The balance arrives from the server after the screen opens, so the test waits for it
        // before reading the total label.
        ServerRule.await(() -> balance.getText().toString().equals("150"));
        assertTrue(Screens.texts(wallet).contains("(总收入200)元"));
        wallet.findViewById(R.id.tv_withdrawal).performClick();
        // getNextStartedActivity takes the intent the withdrawal click started, so the form opens
        // exactly as the wallet asked for it.
        withdraw = screens.open(WithdrawActivity.class, shadowOf(wallet).getNextStartedActivity());
    }

    @After
    public void logOut() {
        // Clears the token so the next test does not start logged in.
        WxApplication.newInstance().setToken(null);
    }

    /**
     * Leaves the withdraw screen with the seeded bank chosen; the picker's list loads from the
     * server, hence the wait for its text.
     */
    private void chooseTheBank() throws Exception {
        withdraw.findViewById(R.id.ll_choosebank).performClick();
        Activity banks = screens.open(ChooseBankActivity.class, shadowOf(withdraw).getNextStartedActivity());
        ServerRule.await(() -> Screens.texts(banks).contains("[招商银行]"));
        ArrayList<View> found = new ArrayList<>();
        banks.getWindow().getDecorView().findViewsWithText(found, "招商银行", View.FIND_VIEWS_WITH_TEXT);
        View row = found.get(0);
        // The matched view is the bank name's text, which has no listener itself; the loop climbs
        // to the first ancestor with one, which is the clickable row, and expects such an ancestor
        // to exist.
        while (!row.hasOnClickListeners()) {
            row = (View) row.getParent();
        }
        row.performClick();
    }

    @Test
    public void aWithdrawalWithinTheBalanceIsMade() throws Exception {
        chooseTheBank();
        ((EditText) withdraw.findViewById(R.id.tv_withdraw_bankcardnumber)).setText("6222000011112222");
        ((EditText) withdraw.findViewById(R.id.et_withdraw_money)).setText("100");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // Submitting is asynchronous; peek leaves the intent in place so the next line can still
        // take and check it.
        ServerRule.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);

        assertEquals(WithdrawSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        // One seeded withdrawal plus the one just made gives 2.
        assertEquals(2, rule.server.find("withdrawals", "userId", 7).size());
        // The stored bank is 3, the iD of the seeded bank that chooseTheBank picked.
        assertEquals(3, rule.server.find("withdrawals", "txAccount", "6222000011112222").get(0).get("txBank").getAsInt());
    }

    @Test
    public void anAmountWithAFractionIsRefusedAndAWholeOneWrittenWithAPointIsMade() throws Exception {
        chooseTheBank();
        ((EditText) withdraw.findViewById(R.id.tv_withdraw_bankcardnumber)).setText("6222000011112222");
        EditText money = withdraw.findViewById(R.id.et_withdraw_money);
        money.setText("12.5");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        // 12.5 is refused by the form's own check, so the server still holds only the seeded
        // withdrawal.
        assertEquals("请输入正确的金额", ShadowToast.getTextOfLatestToast());
        assertEquals(1, rule.server.find("withdrawals", "userId", 7).size());

        // 100.0 has no fraction, so the same form accepts it and stores the amount as the whole
        // number 100.
        money.setText("100.0");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        ServerRule.await(() -> shadowOf(withdraw).peekNextStartedActivity() != null);
        assertEquals(WithdrawSuccessActivity.class.getName(), shadowOf(withdraw).getNextStartedActivity().getComponent().getClassName());
        assertEquals(100, rule.server.find("withdrawals", "txAccount", "6222000011112222").get(0).get("amount").getAsInt());
    }

    @Test
    public void aWithdrawalWithAnEmptyFieldIsRefused() throws Exception {
        // The checks run in order: bank first, then card number, then amount, each click stopping
        // at the first empty one.
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请先选择银行", ShadowToast.getTextOfLatestToast());
        chooseTheBank();
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请输入银行卡号", ShadowToast.getTextOfLatestToast());
        ((EditText) withdraw.findViewById(R.id.tv_withdraw_bankcardnumber)).setText("6222000011112222");
        withdraw.findViewById(R.id.btn_withdraw).performClick();
        assertEquals("请输入金额", ShadowToast.getTextOfLatestToast());

        // None of the refused clicks reached the server, so the count stays at the seeded 1.
        assertEquals(1, rule.server.find("withdrawals", "userId", 7).size());
    }
}
