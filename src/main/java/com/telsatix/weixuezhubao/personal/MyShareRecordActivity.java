/*
 * Shows the user's share records as a paged list inside a pull-to-refresh scroll view, with a tip
 * shown in place of the list when there are none. loadData asks shareLogic for the current page,
 * and shareResponseListener appends the results to shareList or replaces it, depending on isClear.
 * Pull-down sets page back to 1 and raises isClear. Pull-up advances page only while mTotalSize
 * exceeds the rows already loaded. A failed request moves page back by one, and onFinished ends
 * both the refresh animation and the HUD shown from initView.
 */
package com.telsatix.weixuezhubao.personal;

import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MyShareRecordAdapter;
import com.telsatix.weixuezhubao.personal.logic.ShareLogic;
import com.telsatix.weixuezhubao.personal.model.ShareRecord;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MyShareRecordActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;
    private ShareLogic shareLogic;

    private MyShareRecordAdapter mAdapter;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Raised by pull-down so the next success replaces shareList; onFinished clears it after each
     * request.
     */
    private boolean isClear;

    private int page = 1;
    private int psize = 10;
    private List<ShareRecord> shareList;
    /**
     * Built with no looper argument, so it runs on the creating thread; it ends the refresh at
     * once when a message arrives, but only while the view is still refreshing.
     */
    private Handler mHandler = new Handler(){
        @Override
        public void handleMessage(Message msg) {
            if (null != mPullToRefreshListView && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };
    private int mTotalSize;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_share_record;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("分享记录");
        shareLogic = new ShareLogic(this);
        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        // Vertical scrolling is turned off here so the outer scroll view scrolls the content and
        // receives the pull gestures.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false){
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        // Adds spacing between items, with 2 dp converted to pixels for the current screen
        // density.
        RecyclerViewAdapter.SpacesItemDecoration itemDecoration = new RecyclerViewAdapter.SpacesItemDecoration(DensityUtil.dip2px(2));
        mRecyclerView.addItemDecoration(itemDecoration);
        shareList = new ArrayList<>();
        mAdapter = new MyShareRecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        // The HUD stays up until onFinished of the first list request dismisses and drops it.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
    }

    @Override
    public void loadData() {
        // Uses the page and psize set by the gesture handlers; the first call asks for page 1.
        shareLogic.getsharerecord(page,psize,shareResponseListener);
    }

    private ResponseListener<List<ShareRecord>> shareResponseListener = new ResponseListener<List<ShareRecord>>() {

        @Override
        public void onSuccess(int totalSize, List<ShareRecord> list) {
            // Total reported by the server; onPullUpToRefresh compares it with page * psize.
            mTotalSize = totalSize;
            if (isClear)
                shareList.clear();
            // Visibility is decided on the accumulated list, not on this page, so an empty page 2
            // still keeps the 10 rows from page 1 on screen.
            shareList.addAll(list);
            if (shareList != null && shareList.size() > 0){
                mRecyclerView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            }else{
                mRecyclerView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }
            // The same list instance is passed each time, followed by a full redraw.
            mAdapter.setItems(shareList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            // Ends the refresh both after a delay and through mHandler, and clears isClear so
            // later pages append.
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing())
                mSVProgressHUD.dismiss();
            mSVProgressHUD = null;
        }

        @Override
        public void onFailed(String message) {
            // Undoes the page++ from pull-up so a retry asks for the same page; page stays at
            // least 1.
            if (page > 1) {
                page--;
            }
            showToast(message);
        }
    };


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
        // Starts again from page 1, and the next success clears the old records.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("tobias", "mTotalSize : " + mTotalSize);
        // With total 25 and psize 10, pages 1 to 3 load, and then 25 <= 3 * 10 shows the
        // no-more-data toast instead of sending a request.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page++;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
