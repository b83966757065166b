/*
 * Shows the user's credit history as a paged pull-to-refresh list. Pulling down resets to page 1
 * and replaces the list. Pulling up requests the next page of 10, and appends it, only while the
 * server-reported total exceeds what has already been requested. Every request reports back
 * through onResponseListener, which updates the shared list and adapter; its onFinished posts to
 * mHandler to end the refresh animation.
 */
package com.telsatix.weixuezhubao.personal;

import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.CreditRecordAdapter;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.CreditRecordBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class CreditRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(value = R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(value = R.id.tv_tip)
    private TextView mTip;

    private ListView mListView;

    private CreditRecordAdapter mAdapter;

    private List<CreditRecordBean> mList;

    private UserInfoLogic mUserInfoLogic;
    /**
     * Page numbers start at 1; a failed load steps back one page so the next pull asks for it
     * again.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * True for pull-down, which replaces the list, and false for pull-up, which appends to it.
     */
    private boolean isClear = true;
    /**
     * Total record count, taken from the first argument of onSuccess and compared against page *
     * psize to decide whether more pages exist.
     */
    private int mTotalSize; // 总的数目

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_credit_record;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(getIntent().getStringExtra("title"));

        // BOTH enables both the pull-down and the pull-up callbacks below.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setHeaderDividersEnabled(false);

        mUserInfoLogic = new UserInfoLogic(this);

        mList = new ArrayList<CreditRecordBean>();
        mAdapter = new CreditRecordAdapter(this, mList);
        mListView.setAdapter(mAdapter);

        mTip.setText("暂无数据");
    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            // Enters the refresh state after 300 ms, and only when the network is connected; the
            // null check covers the view being gone by then.
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        mUserInfoLogic.getCreditsHistory(page, psize, onResponseListener);
    }

    private ResponseListener<List<CreditRecordBean>> onResponseListener = new ResponseListener<List<CreditRecordBean>>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Sent from onFinished, so the refresh indicator is stopped through the same handler
            // whether the load succeeded or failed.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onSuccess(int code, List<CreditRecordBean> responseData) {
            mTotalSize = code;

            if (isClear) {
                mList.clear();
            }
            if (responseData != null && responseData.size() > 0) {
                mList.addAll(responseData);
                mTip.setVisibility(View.GONE);
            } else
                mTip.setVisibility(View.VISIBLE);

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String failedMsg) {
            // Only pages above 1 are rolled back, so page never drops below 1.
            if (page > 1) {
                page--;
            }
            showToast(failedMsg);
        }
    };

    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }

        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With 25 records and page 2, 25 > 20 loads page 3; at page 3, 25 > 30 is false and the
        // no-more-data toast shows.
        if (mTotalSize > page * psize) {
            ++page;
            loadingData();
        } else {
            showToast(R.string.no_more_data);
            // No request is made on this path, so the message is sent directly to close the
            // pull-up indicator.
            mHandler.sendEmptyMessage(0);
        }
    }

}
