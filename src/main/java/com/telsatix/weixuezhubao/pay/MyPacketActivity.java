/*
 * Wallet screen that hides the shared app bar, asks PayLogic for the teacher balance in loadData,
 * and fills balance, total income, red packet, present and entry fee from the nested balance
 * object. The received BalanceInfo is kept on the activity so the withdrawal button can pass it to
 * WithdrawActivity as the extra balanceInfo. The other buttons close the screen, open the income
 * detail list, or open the withdrawal history.
 */
package com.telsatix.weixuezhubao.pay;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.BalanceInfo;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.text.DecimalFormat;

/**
 * 我的钱包
 */

public class MyPacketActivity extends BaseActivity {

    @ViewInject(R.id.btn_left)
    private ImageView btn_left;
    @ViewInject(R.id.tv_withdrawal)
    private TextView tv_withdrawal;
    @ViewInject(R.id.withdrawal_history)
    private TextView withdrawal_history;
    @ViewInject(R.id.tv_red_packet)
    private TextView tv_red_packet;
    @ViewInject(R.id.tv_present)
    private TextView tv_present;
    @ViewInject(R.id.tv_entry_free)
    private TextView tv_entry_free;
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.tv_totality)
    private TextView tv_totality;
    private PayLogic mPayLogic;
    private BalanceInfo balanceInfo;


    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_packet;
    }

    /**
     * The pattern always prints two decimals and at least one integer digit, e.g. 0.5 becomes 0.50
     * because of the 0 before the point.
     */
    private String decimalFormat(Double num){
        //构造方法的字符格式这里如果小数不足2位,会以0补足.
        DecimalFormat decimalFormat=new DecimalFormat("#####0.00");
        return decimalFormat.format(num);
    }
    @Override
    public void initView() {
        // The layout supplies its own back button, btn_left, which the click handler below uses to
        // finish the screen.
        appBarLayout.setVisibility(View.GONE);
        mPayLogic = new PayLogic(this);
    }

    @Override
    public void loadData() {
        mPayLogic.getteacherbalance(mResponseListener);
    }

    /**
     * tv_right is bound only for clicks here and has no injected field; it opens the income detail
     * list.
     */
    @OnClick({R.id.btn_left,R.id.tv_right,R.id.tv_withdrawal,
            R.id.withdrawal_history})
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.btn_left:
                finish();
                break;
            case R.id.tv_right:
                startActivity(new Intent(this,DetailOfIncomeActivity.class));
                break;
            case R.id.tv_withdrawal:
                Intent intent=new Intent(this,WithdrawActivity.class);
                // balanceInfo stays null until the first successful load, so the extra carries
                // whatever the listener last stored.
                intent.putExtra("balanceInfo",balanceInfo);
                startActivity(intent);
                break;
            case R.id.withdrawal_history:
                startActivity(new Intent(this,WithdrawHistoryActivity.class));
                break;
        }
    }

    private ResponseListener<BalanceInfo> mResponseListener = new ResponseListener<BalanceInfo>() {
        @Override
        public void onSuccess(int code, BalanceInfo balanceInfo) {
            // A null body leaves the shown values and the stored balanceInfo unchanged. Every
            // figure is read from getBalanceInfo(), the nested object, and formatted through
            // StringUtils.getPriceStr.
            if(balanceInfo != null){
                // Assigned to the activity field, not the parameter of the same name, so later
                // withdrawal clicks can pass it on.
                MyPacketActivity.this.balanceInfo=balanceInfo;
                tv_balance.setText(StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getBalanceMoney())); // 余额
                tv_totality.setText("(总收入"+StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getTotalMoney())+")元"); // 总收入
                tv_red_packet.setText(StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getRedPacket()));
                tv_present.setText(StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getPresent()));
                tv_entry_free.setText(StringUtils.getPriceStr(balanceInfo.getBalanceInfo().getEntryFree()));
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
