/*
 * Collects a withdrawal request made of a bank, a card number and a whole amount no larger than
 * the balance passed in the "balanceInfo" extra. The chosen bank is received as a BankBean event
 * on the default EventBus, which this screen registers with in initView and leaves in onDestroy. A
 * watcher flags amounts over the balance while the user types. The withdraw button runs the full
 * checks before calling PayLogic.addApply, and on success it opens WithdrawSuccessActivity and
 * closes this screen.
 */
package com.telsatix.weixuezhubao.pay;

import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.BalanceInfo;
import com.telsatix.weixuezhubao.pay.model.BankBean;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class WithdrawActivity extends BaseActivity {

    @ViewInject(R.id.sdv_bankicon_choosed)
    SimpleDraweeView mSdvBankiconChoosed;

    @ViewInject(R.id.tv_bank_choosed)
    TextView mTvBankChoosed;

    @ViewInject(R.id.tv_withdraw_balance)
    TextView mTvWithdrawBalance;

    @ViewInject(R.id.tv_withdraw_bankcardnumber)
    EditText mTvWithdrawBankcardnumber;

    @ViewInject(R.id.et_withdraw_money)
    EditText mTvWithdrawAllmoney;

    @ViewInject(R.id.tv_withdraw_overrun)
    TextView tv_withdraw_overrun;
    private PayLogic mPayLogic;
    private BalanceInfo balanceInfo;
    /**
     * Id of the bank from the last BankBean event; stays 0 until such an event arrives.
     */
    private int mBankId;

    @Override
    public void initView() {
        getCustomTitleView().setText("提现");
        mPayLogic = new PayLogic(this);
        EventBus.getDefault().register(this);
        Intent intent = getIntent();
        balanceInfo = (BalanceInfo) intent.getSerializableExtra("balanceInfo");
        if (balanceInfo != null) {
            // Without the extra the balance reads "0", and the watcher skips its overrun check.
            mTvWithdrawBalance.setText(StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getBalanceMoney()));
        } else {
            mTvWithdrawBalance.setText("0");
        }

        mTvWithdrawAllmoney.addTextChangedListener(watcher);
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // A valid number toggles the overrun hint against the balance. Any other text, checked
            // after every edit, shows an error toast.
            boolean isNumeric1 = StringUtils.isNumber(s.toString());

            if (isNumeric1) {
                double withdrawMoney = Double.parseDouble(s.toString());
                if (balanceInfo != null && withdrawMoney > balanceInfo.getBalanceInfo().getBalanceMoney()) {
                    tv_withdraw_overrun.setVisibility(View.VISIBLE);
                } else {
                    tv_withdraw_overrun.setVisibility(View.GONE);
                }
            } else {
                showToast("请输入正确的金额");
            }
        }
    };

    /**
     * Matches the whole string against digits only, so spaces, dashes or a sign fail. An empty
     * string does match, which is why the card number is checked for blank first.
     */
    public boolean isNumeric(String str) {
        Pattern pattern = Pattern.compile("[0-9]*");
        Matcher isNum = pattern.matcher(str);
        return isNum.matches();
    }

    @OnClick({ R.id.ll_choosebank, R.id.tv_withdraw_allmoney, R.id.btn_withdraw })
    public void onSortClick(View v) {
        switch (v.getId()) {
            case R.id.ll_choosebank:
                Intent intent = new Intent(this, ChooseBankActivity.class);
                startActivity(intent);
                break;
            case R.id.tv_withdraw_allmoney:
                // Fills the amount field with the full balance, which also triggers the watcher.
                mTvWithdrawAllmoney.setText(StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getBalanceMoney()));
                break;
            case R.id.btn_withdraw:
                // 判断点击的内容是否正确
                if (mTvBankChoosed.getText().toString().trim().isEmpty()) {
                    showToast("请先选择银行");
                    return;
                }

                String cardNumber = mTvWithdrawBankcardnumber.getText().toString();
                if (cardNumber.trim().isEmpty()) {
                    showToast("请输入银行卡号");
                    return;
                }
                // The untrimmed text is tested, so a card number with leading or trailing spaces
                // is rejected here.
                boolean isNumeric = isNumeric(cardNumber);
                if (!isNumeric) {
                    showToast("请输入正确的卡号");
                    return;
                }

                String money = mTvWithdrawAllmoney.getText().toString();
                if (money.trim().isEmpty()) {
                    showToast("请输入金额");
                    return;
                }
                boolean isNumeric1 = StringUtils.isNumber(money);
                if (!isNumeric1) {
                    showToast("请输入正确的金额");
                    return;
                }

                double withdrawMoney = Double.parseDouble(money);
                // The checks run in order: over the balance, then not positive, then not whole.
                // For example, with a balance of 50, "60" fails here and "0" fails the next check.
                if (withdrawMoney > balanceInfo.getBalanceInfo().getBalanceMoney()) {
                    showToast("金额不足");
                    return;
                }

                if (withdrawMoney <= 0.0) {
                    showToast("请输入正确的金额");
                    return;
                }
                // The amount passes StringUtils.isNumber and must be a whole number, since it is
                // submitted as an int.
                if (withdrawMoney != Math.floor(withdrawMoney)) {
                    showToast("请输入正确的金额");
                    return;
                }
                // For example, "200.0" passes the checks above and is sent as 200.
                int moneyint = (int) withdrawMoney;
                // Sends the amount, the fixed value 3, the chosen bank id and the card number as
                // typed; the reply goes to mResponseListener.
                mPayLogic.addApply(moneyint, 3, mBankId, cardNumber, mResponseListener);
                break;
        }
    }

    private ResponseListener<Object> mResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int code, Object result) {
            // On success this screen is replaced by the success screen, so pressing back does not
            // return to the filled form.
            Intent intent = new Intent(WithdrawActivity.this, WithdrawSuccessActivity.class);
            startActivity(intent);
            finish();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    public void onEventMainThread(BankBean bean) {
        if (bean != null) {
            // The bean's id is narrowed to int for addApply, and the bank's name and icon show the
            // choice on screen.
            mBankId = (int) bean.getiD();
            mTvBankChoosed.setText(bean.getBankName());
            FrescoImagetUtil.imageViewLoaderSearch(mSdvBankiconChoosed, bean.getBankUrl());
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_withdraw;
    }
}
