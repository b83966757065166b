/*
 * Shows a summary of share income and a paged list of income records inside a pull-to-refresh
 * scroll view. initView builds the views, shows a progress HUD and asks once for the totals.
 * mResponseListener writes those totals into four labels and keeps them in incomeInfo for the
 * withdraw screen. loadData asks for the current page of records, and shareResponseListener either
 * replaces shareIncomeList or appends to it, depending on isClear. Pull gestures change page and
 * isClear before calling loadData, and a failed request moves page back by one.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MyShareIncomeAdapter;
import com.telsatix.weixuezhubao.personal.logic.ShareLogic;
import com.telsatix.weixuezhubao.personal.model.ShareIncome;
import com.telsatix.weixuezhubao.personal.model.TotalIncome;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的分享.
 */

public class MyShareActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @ViewInject(R.id.btn_left)
    private ImageView btn_left;
    @ViewInject(R.id.tv_balance)
    private TextView tv_balance;
    @ViewInject(R.id.tv_totality)
    private TextView tv_totality;
    @ViewInject(R.id.tv_withdrawal)
    private TextView tv_withdrawal;
    @ViewInject(R.id.tv_course_num)
    private TextView tv_course_num;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;

    /**
     * Created in initView and dismissed and dropped in shareResponseListener.onFinished, so it
     * stays up until the first list request finishes.
     */
    private SVProgressHUD mSVProgressHUD;
    private boolean isClear;
    private ShareLogic shareLogic;
    private int page = 1;
    private int psize = 10;
    private List<ShareIncome> shareIncomeList;
    private MyShareIncomeAdapter mAdapter;

    private TotalIncome incomeInfo;
    /**
     * Built with no looper argument, so it runs on the thread that creates the activity; it ends
     * the refresh at once, but only while the view is still refreshing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (null != mPullToRefreshListView && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };
    /**
     * Total record count from the last successful list response; onPullUpToRefresh uses it.
     */
    private int mTotalSize;

    private ResponseListener<TotalIncome> mResponseListener = new ResponseListener<TotalIncome>() {

        @Override
        public void onSuccess(int totalSize, TotalIncome incomeBean) {
            // Kept so the tv_right click can pass the remaining income to ShareWithdrawActivity.
            incomeInfo = incomeBean;
            tv_balance.setText(StringUtils.getPriceStr(incomeBean.getRmbRestIncome()));
            // Concatenating with "" turns the share count into text before it is set on the label.
            tv_course_num.setText("" + incomeBean.getShareCount());
            tv_totality.setText(StringUtils.getPriceStr(incomeBean.getRmbTotalIncome()));
            tv_withdrawal.setText(StringUtils.getPriceStr(incomeBean.getRmbCashedIncome()));
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };
    private ResponseListener<List<ShareIncome>> shareResponseListener = new ResponseListener<List<ShareIncome>>() {

        @Override
        public void onSuccess(int totalSize, List<ShareIncome> list) {
            mTotalSize = totalSize;
            // After a pull-down the old records are removed before the new page is added.
            if (isClear)
                shareIncomeList.clear();
            if (list != null && list.size() > 0){
                shareIncomeList.addAll(list);
            }
            // The adapter is handed the same accumulated list each time and then told to redraw.
            mAdapter.setItems(shareIncomeList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            // Schedules the delayed end of the refresh, then also posts an immediate one through
            // mHandler, and clears isClear so the next pull-up appends.
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing())
                mSVProgressHUD.dismiss();
            mSVProgressHUD = null;
        }

        @Override
        public void onFailed(String message) {
            // Undoes the page++ from onPullUpToRefresh, so the next pull-up asks for the same page
            // again; page never drops below 1.
            if (page > 1) {
                page--;
            }
            showToast(message);
        }
    };

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_share;
    }



    @Override
    public void initView() {
        shareLogic = new ShareLogic(this);
        // Hides the base activity's app bar; back and withdraw actions come from btn_left and
        // tv_right instead.
        appBarLayout.setVisibility(View.GONE);
        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        // Turning off vertical scrolling leaves the scrolling to the outer scroll view, whose pull
        // gestures then reach this activity.
        LinearLayoutManager mLayout = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        mLayout.setSmoothScrollbarEnabled(true);
        // Auto-measuring lets the list take its full content height inside the scroll view.
        mLayout.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(mLayout);
        shareIncomeList = new ArrayList<>();
        mAdapter = new MyShareIncomeAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
        // The totals are requested only here; pull-down reloads the record list but not the
        // summary.
        shareLogic.getTotalIncome(mResponseListener);
    }


    @Override
    public void loadData() {
        // Requests whatever page the gesture handlers last set; the first call uses page 1.
        shareLogic.getAllShareIncome(page,psize,shareResponseListener);
    }

    @OnClick({R.id.tv_right,R.id.btn_left,R.id.course_layout,R.id.withdrawal_layout})
    public void onSortClick(View view){
        Intent intent = null;
         switch (view.getId()){
             // The income extra is added only when the totals have already arrived; otherwise the
             // withdraw screen opens without it.
             case R.id.tv_right:
                 intent = new Intent(this,ShareWithdrawActivity.class);
                 if (incomeInfo!=null){
                     intent.putExtra("income",incomeInfo.getRmbRestIncome());
                 }
                 startActivity(intent);
                 break;
             case R.id.withdrawal_layout:
                 startActivity(new Intent(this,ShareWithdrawHistoryActivity.class));
                 break;
             case R.id.course_layout:
                 startActivity(new Intent(this,MyShareRecordActivity.class));
                 break;
             case R.id.btn_left:
                 finish();
         }
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null){
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Replaces the list with page 1 on the next success.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("tobias", "mTotalSize : " + mTotalSize);
        // With total 25 and psize 10, pages 1 to 3 load, and then 25 <= 3 * 10 stops paging
        // without a request.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        // The page number goes up before the request; onFailed moves it back if the request fails.
        page++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
