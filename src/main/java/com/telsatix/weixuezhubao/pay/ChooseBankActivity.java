/*
 * Shows a list of banks loaded through PayLogic and hands the tapped one back to whoever asked for
 * it. initView builds the adapter over bankList before loadData fills it. The listener replaces
 * that list's contents in place, and a tap posts the chosen BankBean on the default EventBus and
 * closes the screen.
 */
package com.telsatix.weixuezhubao.pay;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.adapter.BankListAdapter;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.BankBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class ChooseBankActivity extends BaseActivity implements BankListAdapter.OnItemClickListener{


    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;     // 列表控件
    private List<BankBean> bankList;
    private PayLogic mPayLogic;
    private BankListAdapter mAdapter;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_choosebank;
    }
    @Override
    public void initView() {
        getCustomTitleView().setText("选择银行卡");
        mPayLogic = new PayLogic(this);
        bankList = new ArrayList<>();
        mAdapter = new BankListAdapter(this, bankList);
        mPullToRefreshListView.setAdapter(mAdapter);
        mAdapter.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        mPayLogic.getBankList(mResponseListener);
    }

    private ResponseListener<List<BankBean>> mResponseListener = new ResponseListener<List<BankBean>>() {

        @Override
        public void onSuccess(int code, List<BankBean> response) {
            // Clearing and refilling the same list the adapter was built with, rather than
            // assigning a new list, is what lets notifyDataSetChanged show the new rows.
            bankList.clear();
            bankList.addAll(response);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };

    @Override
    public void OnItemClickListener(BankBean bankBean) {
        // The selection goes out as an EventBus event rather than an activity result, so any
        // subscriber registered for BankBean events receives it.
        EventBus.getDefault().post(bankBean);
       finish();
    }
}
