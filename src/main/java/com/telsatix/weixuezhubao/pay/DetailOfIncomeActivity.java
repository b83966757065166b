/*
 * Paged list of income records with pull-down refresh and pull-up loading. page, isClear and
 * mTotalSize are shared between the refresh handlers and mResponseListener. A pull-down resets to
 * page 1 and marks the list for clearing, and a pull-up advances the page only while more records
 * remain. The listener replaces or appends rows, and rolls the page back if a load-more fails.
 * onFinished then resets isClear and ends the refresh animation after a short delay.
 */
package com.telsatix.weixuezhubao.pay;

import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.adapter.DetailOfIncomeAdapter;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.DetailOfIncomeBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class DetailOfIncomeActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {


    @ViewInject(R.id.tv_tip)
    TextView tv_tip;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;

    ListView mListView;

    private int mTotalSize;
    private boolean isClear;// 是否清除已经加载的数据
    List<DetailOfIncomeBean> mDetailOfIncomeBeanList;
    DetailOfIncomeAdapter mAdapter;
    private int page = 1; // 页码
    private int psize = 100;  // 每页条数
    private PayLogic mPayLogic;

    @Override
    public int getContentViewLayoutResId() {
        // Reuses the bank list layout, which must therefore provide both tv_tip and
        // pull_to_refresh_list_view.
        return R.layout.activity_choosebank;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("查看明细");
        mPayLogic = new PayLogic(this);
        mDetailOfIncomeBeanList=new ArrayList<>();
        // Mode BOTH allows pulling from either end, which routes to onPullDownToRefresh and
        // onPullUpToRefresh below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new DetailOfIncomeAdapter(this, mDetailOfIncomeBeanList);
        mListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        mPayLogic.getIncomeDetail(page,psize,mResponseListener);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Stops when the pages already requested cover the total, e.g. with psize 100 and
        // mTotalSize 250: page 1 gives 250 <= 100, false, so page 2 loads; then 250 <= 200, false,
        // so page 3 loads; then 250 <= 300 ends loading. Before any success mTotalSize is 0, so a
        // pull-up reports no more data.
        if (mTotalSize <= page * psize) {
            // No request is sent on this path, so onFinished will not run and the refresh state
            // must be ended here.
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadData();
        }
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Completion is posted 300 ms later, and the null check is repeated when the Runnable
            // actually runs.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    private ResponseListener<List<DetailOfIncomeBean>> mResponseListener = new ResponseListener<List<DetailOfIncomeBean>>() {
        @Override
        public void onSuccess(int total, List<DetailOfIncomeBean> response) {
            // The first callback argument is taken as the total record count, which the page check
            // in onPullUpToRefresh compares against.
            mTotalSize = total;
            if (isClear) {
                mDetailOfIncomeBeanList.clear();
            }
            // An empty or null page hides the list and shows tv_tip instead. This applies to a
            // load-more as well, even though rows appended earlier stay in the list.
            if (response!=null&&response.size()>0){
                mDetailOfIncomeBeanList.addAll(response);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            }else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // A failed load-more undoes the page++ from onPullUpToRefresh, so the next pull-up
            // asks for the same page again. A failed pull-down keeps page at 1.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(msg);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Resetting isClear after every response means the next request appends unless a
            // pull-down sets the flag again.
            isClear = false;
            onRefreshComplete();
        }
    };
}
