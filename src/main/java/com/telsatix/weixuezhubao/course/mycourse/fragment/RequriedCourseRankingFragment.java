/*
 * Shows a paged, pull-to-refresh list of required-course ranking entries and opens a web page for
 * a tapped entry. loadData only starts the refreshing indicator after 300 ms; data is fetched when
 * the widget reports a pull through onPullDownToRefresh or onPullUpToRefresh, which set mPage and
 * isClear and then call loadingData. loadingData sends the request through the course logic with
 * one shared listener. That listener appends rows, shows the empty tip, rolls the page back on
 * failure, and resets isClear and closes the indicator in onFinished. mPage, isClear and
 * mTotalSize are shared state between these callbacks and must be set before loadingData runs.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.RequriedCourseRankingAdapter;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.logic.ICourseLogic;
import com.telsatix.weixuezhubao.course.model.RequriedCourseRank;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 必修课列表
 */
public class RequriedCourseRankingFragment extends BaseFragment implements AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2{
    /**
     * Created in initFragmentView and released in onDestroy.
     */
    private ICourseLogic courseLogic;

    /**课程排行列表视图*/
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    /**ListView*/
    private ListView mListView;

    /**
     * 列表数据
     */
    private List<RequriedCourseRank> mRequriedCourseRanks;

    /**
     * Shown whenever a reply carries no items.
     */
    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    /**课程排行数据适配器*/
    private RequriedCourseRankingAdapter mAdapter;

    /**每页数据条目数*/
    private int mPageSize = 20;
    /**当前页数*/
    private int mPage = 1;
    /**数据总条数*/
    private int mTotalSize = 0;
    /**请求数据后是否清空数据*/
    private boolean isClear = false;

    /**
     * One listener instance serves every request, so its callbacks read and change mPage, isClear
     * and mTotalSize as left by whichever pull started the request.
     */
    private ResponseListener<List<RequriedCourseRank>> onResponseListener = new ResponseListener<List<RequriedCourseRank>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            // Resetting here means a later pull-up appends rows instead of wiping them, whether
            // the reply succeeded or failed.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<RequriedCourseRank> data) {
            // Stored before the null check so onPullUpToRefresh can compare it with mPage *
            // mPageSize.
            mTotalSize = totalSize;
            // The list is null after onDestroy, so a late reply returns here without touching
            // released views.
            if (null == mRequriedCourseRanks) {
                return;
            }
            // On pull-down the old rows are dropped only once a reply arrives, so they stay
            // visible while loading and remain if the request fails.
            if (isClear) {
                mRequriedCourseRanks.clear();
                mAdapter.notifyDataSetChanged();
            }
            if (null != data && data.size() > 0) {
                mRequriedCourseRanks.addAll(data);
                mAdapter.notifyDataSetChanged();
                mTip.setVisibility(View.GONE);
            } else {
                mTip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String message) {
            // Undoes the increment from onPullUpToRefresh so the next pull retries the same page;
            // e.g. a failed page 3 sets mPage back to 2, while a failed pull-down keeps page 1.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            showToast(message);
        }
    };

    /**
     * 数据加载完成
     */
    private void onRefreshComplete() {

        // When the fragment is not resumed the indicator is closed at once, without the delay.
        if (!isResumed()) {
            // The widget is null after onDestroy.
            if (null != mPullToRefreshListView) {
                mPullToRefreshListView.onRefreshComplete();
            }
            return;
        }

        if (null != mPullToRefreshListView) {
            // Keeps the indicator visible for another 300 ms before closing it.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    @Override
    public void initFragmentView(View view) {
        // 初始化下拉刷新视图
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        // Divider, adapter and click listener are set on the inner ListView, not on the refresh
        // wrapper.
        mListView = mPullToRefreshListView.getRefreshableView();
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        // The adapter holds this same list instance, so the listener's clear and addAll followed
        // by notifyDataSetChanged update the rows.
        mRequriedCourseRanks = new ArrayList<>();
        mAdapter = new RequriedCourseRankingAdapter(getActivity(), mRequriedCourseRanks);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        courseLogic = new CourseLogic(getActivity());

        mTip.setText(R.string.tip_mycourse_required);
    }

    @Override
    public void loadData() {
        // The null check matters because the fragment may be destroyed during the 300 ms delay.
        mPullToRefreshListView.postDelayed(new Runnable() {

            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    private void loadingData() {
        // Without a network no request is sent, so onFinished never fires and the indicator is
        // closed here by an explicit onRefreshComplete.
        if (mNetworkConnected) {
            courseLogic.myRanksCompulsoryRanks(mPage, mPageSize, onResponseListener);
        } else {
            // Same page rollback as onFailed, because no request is sent and so onFailed does not
            // run.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            isClear = false;
            onRefreshComplete();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is read through the parent so the position goes through the list's own adapter
        // lookup.
        RequriedCourseRank ranking = (RequriedCourseRank) parent.getItemAtPosition(position);//跳转到成绩界面
        Intent intent = new Intent(getActivity(), WebViewActivity.class);
        // Passing the rank object as an extra requires it to be Serializable or Parcelable.
        intent.putExtra("rank",ranking);
        intent.putExtra("isBoss",2);     //标识此时课程为必修
        // A fixed page address is passed as the "url" extra for the web view.
        intent.putExtra("url", "https://api2.course-rank.example/api/myranks/compulsoryranks2");
        startActivity(intent);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_required_course_ranking;
    }

    @Override
    public void onDestroy() {

        // Emptied before release so the adapter holds no stale rows.
        if (mRequriedCourseRanks != null) {
            mRequriedCourseRanks.clear();
        }
        mRequriedCourseRanks = null;
        mPullToRefreshListView = null;
        mTip = null;
        mListView = null;
        courseLogic = null;
        mAdapter = null;
        // Clearing the listener keeps later requests from using it; a reply already in flight
        // finds the list released and leaves the views untouched.
        onResponseListener = null;
        // Super is called last, after all references have been dropped.
        super.onDestroy();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarts at page 1 and sets isClear so the reply replaces the listed rows.
        mPage = 1;
        isClear = true;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Example: total 45 at page 2 with size 20 gives 45 > 40, so page 3 is requested; at page
        // 3, 45 <= 60 stops here. Before any reply the total is 0, so pull-up stops at once.
        if (mTotalSize <= mPage * mPageSize) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        // Increments before the request; a failed request or a missing network rolls it back.
        mPage++;
        loadingData();
    }

}
