/*
 * Collects a withdrawal request with the amount, payee name, account and bank details, and checks
 * it against the balance passed in the "income" extra. A TextWatcher warns while the amount is
 * typed, but only the withdraw button's checks decide whether ShareLogic.getapplycash is called. A
 * successful reply opens WithdrawSuccessActivity and closes this screen.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.WithdrawSuccessActivity;
import com.telsatix.weixuezhubao.personal.logic.ShareLogic;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ShareWithdrawActivity extends BaseActivity {

    @ViewInject(R.id.et_withdraw_money)
    EditText mTvWithdrawAllmoney;

    @ViewInject(R.id.et_username)
    EditText mTvUserName;

    @ViewInject(R.id.et_withdraw_bankcardnumber)
    EditText mTvWithdrawBankcardnumber;

    @ViewInject(R.id.et_account)
    EditText mTvAccount;

    /**
     * Balance available for withdrawal, read once in initView. It is 0 when the extra is absent,
     * which makes every positive amount fail the upper-limit check.
     */
    private double restIncome;

    private ShareLogic mShareLogic;

    @ViewInject(R.id.tv_rest_money)
    TextView tv_rest_money;


    @Override
    public void initView() {
        getCustomTitleView().setText("提现申请");

        mShareLogic = new ShareLogic(this);


        Intent intent = getIntent();
        restIncome = intent.getDoubleExtra("income", 0);
        tv_rest_money.setText(StringUtils.getPriceStr(restIncome));

        mTvWithdrawAllmoney.addTextChangedListener(watcher);
    }


    private TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        // Warns as soon as a numeric entry exceeds restIncome, but does not block input or change
        // the text; non-numeric text is ignored here.
        @Override
        public void afterTextChanged(Editable s) {
            if (StringUtils.isNumber(s.toString())) {
                if (Double.parseDouble(s.toString()) > restIncome) {
                    showToast("已超出可提现的金额");
                }
            }
        }
    };

    /**
     * The pattern accepts digits only and also matches the empty string, so callers check for
     * blank input first. Spaces are not digits, so " 123" fails.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        if (!isNum.matches()) {
            return false;
        }
        return true;
    }

    @OnClick({
            R.id.btn_withdraw,
            R.id.withdrawal_history
    })
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.withdrawal_history:
                Intent intent = new Intent(this, ShareWithdrawHistoryActivity.class);
                startActivity(intent);
                break;
            // Checks run in order and stop at the first failure: blank, not a number, above
            // restIncome, zero or less, then not a multiple of 50.
            case R.id.btn_withdraw: {

                String allMoneyStr = mTvWithdrawAllmoney.getText().toString();
                if (allMoneyStr.trim().isEmpty()) {
                    showToast("请输入提现金额");
                    return;
                }
                if (StringUtils.isNumber(allMoneyStr) == false) {
                    showToast("请输入正确的提现金额");
                    return;
                }
                double allMoney = Double.parseDouble(allMoneyStr);
                if (allMoney > restIncome) {
                    showToast("超过了最大提现金额");
                    return;
                }

                if (allMoney <= 0) {
                    showToast("请输入正确的提现金额");
                    return;
                }

                // This is a remainder on a double: 150 passes, while 120 leaves 20 and 50.5 leaves
                // 0.5, so both of those are rejected.
                if (allMoney  % 50 != 0) {
                    showToast("提现金额必须为50的倍数");
                    return;
                }


                String userName = mTvUserName.getText().toString();
                if (userName.trim().isEmpty()) {
                    showToast("请输入收款方姓名");
                    return;
                }

                String account = mTvAccount.getText().toString();
                if (account.trim().isEmpty()) {
                    showToast("请输入收款方账号");
                    return;
                }
                if (isNumeric(account) == false) {
                    showToast("请输入正确的账号");
                    return;
                }

                String bankCardNumber = mTvWithdrawBankcardnumber.getText().toString();
                if (bankCardNumber.trim().isEmpty()) {
                    showToast("请输入开户行");
                    return;
                }
                if (isNumeric(bankCardNumber) == false) {
                    showToast("请输入正确的开户行号");
                    return;
                }

                // Sends the amount string as typed rather than the parsed double, together with 3
                // and the payee fields.
                mShareLogic.getapplycash(allMoneyStr,
                        3,
                        bankCardNumber, account, userName,
                        mResponseListener);
                break;
            }
        }
    }

    private ResponseListener<Object> mResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object response) {
            Intent intent = new Intent(ShareWithdrawActivity.this,
                    WithdrawSuccessActivity.class);
            startActivity(intent);
            // Finishing after starting the success page means Back does not return to the
            // filled-in form.
            ShareWithdrawActivity.this.finish();
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };




    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_share_withdraw;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
