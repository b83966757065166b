/*
 * Shows the user's withdrawal records as a pull-to-refresh list, paging through results from
 * ShareLogic.getcashrecord. Pulling down reloads page 1 and replaces the list. Pulling up requests
 * the next page and appends it, unless the total the server reported already fits in the pages
 * loaded. The response listener shares the page counter, the clear flag and that total with the
 * pull handlers. initView must run before loadData, because it creates the logic object and the
 * list the adapter renders.
 */
package com.telsatix.weixuezhubao.personal;

import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.ShareHistoryListAdapter;
import com.telsatix.weixuezhubao.personal.logic.ShareLogic;
import com.telsatix.weixuezhubao.personal.model.CashRecord;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class ShareWithdrawHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    private List<CashRecord> withdrawHistoryList;
    private ShareHistoryListAdapter mAdapter;
    /**
     * Set only by a pull-down, so the next successful response replaces the rows instead of
     * appending; it is reset in onFinished.
     */
    private boolean isClear;
    @ViewInject(R.id.tv_tip)
    TextView tv_tip;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_choosebank;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("提现记录");
        mPayLogic = new ShareLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        withdrawHistoryList = new ArrayList<CashRecord>();
        mAdapter = new ShareHistoryListAdapter(this, withdrawHistoryList);
        mPullToRefreshListView.setAdapter(mAdapter);
    }

    @Override
    public void loadData() {
        mPayLogic.getcashrecord(page, psize, mResponseListener);
    }

    private ShareLogic mPayLogic;
    private int mTotalSize;

    private ResponseListener<List<CashRecord>> mResponseListener = new ResponseListener<List<CashRecord>>() {
        @Override
        public void onSuccess(int totalSize, List<CashRecord> cashRecords) {
            // Kept for the next pull-up, which compares it with the number of rows already
            // requested.
            mTotalSize = totalSize;
            if (isClear) {
                withdrawHistoryList.clear();
            }
            // A null or empty page hides the list and shows the tip view instead.
            if (cashRecords != null && cashRecords.size() > 0) {
                withdrawHistoryList.addAll(cashRecords);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // Undoes the page step a pull-up made, so the next pull-up asks for the same page
            // again; page 1 is never decremented.
            if (page > 1) {
                page--;
            }
            showToast(message);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Cleared after success and failure alike, so a failed refresh does not wipe the list
            // on a later load-more.
            isClear = false;
            onRefreshComplete();
        }
    };


    private int page = 1;
    private int psize = 100;

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example with psize 100: a total of 250 lets pages 2 and 3 load; then 250 <= 300 stops
        // further requests and shows the no-more-data toast.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page = page + 1;
        loadData();
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // The refresh animation ends 300 ms later, and the null check is repeated when the
            // runnable fires.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

}
