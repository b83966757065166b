/*
 * Shows a paged, pull-to-refresh list of the user's subscribed course topics, and opens a topic's
 * intro screen when a row is tapped. initView builds the list and its adapter over one shared
 * list. The pull callbacks set page and isClear before loadingData asks UserInfoLogic for one
 * page. The response listener replaces or appends rows, and each finished request sends a message
 * to mHandler, which ends the refresh animation on the main thread.
 */
package com.telsatix.weixuezhubao.personal;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.personal.adapter.MySubscribeAdapter;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的订阅
 */
public class MySubcribeActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    private ListView mListView;

    private MySubscribeAdapter mAdapter;

    private List<CourseTopics> mList;

    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    /**
     * 页号
     */
    private int page = 1;

    /**
     * 每页记录数
     */
    private int psize = 10;

    /**
     * When true, the next successful response replaces the rows. Pull-down sets it and pull-up
     * clears it, so later pages are appended instead.
     */
    private boolean isClear = true;

    /**
     * 记录总条数
     */
    private int mTotalSize;

    private UserInfoLogic mUserInfoLogic;

    @Override
    public void initView() {
        getCustomTitleView().setText(getIntent().getStringExtra("title"));
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();

        Drawable lineDrawable = new ColorDrawable(getResources().getColor(
                R.color.color_line_gray));

        mListView.setDivider(lineDrawable);
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);

        mUserInfoLogic = new UserInfoLogic(this);
        mList = new ArrayList<CourseTopics>();
        // The adapter and the response listener share mList, so changes to it show only after
        // notifyDataSetChanged.
        mAdapter = new MySubscribeAdapter(this, mList);
        mListView.setOnItemClickListener(this);

        mListView.setAdapter(mAdapter);

        mTip.setText("暂无数据");
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_subcribe;
    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            // loadingData runs only from the pull callbacks, so the first load relies on this
            // delayed setRefreshing. Nothing is scheduled when there is no network.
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
        mUserInfoLogic.getMySubscribe(page, psize, onResponseListener);
    }

    private ResponseListener<List<CourseTopics>> onResponseListener = new ResponseListener<List<CourseTopics>>() {

        @Override
        public void onStart() {
            super.onStart();

        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Ending the refresh here, rather than in onSuccess or onFailed, ties it to the end of
            // each request.
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onSuccess(int totalSize, List<CourseTopics> list) {
            mTotalSize = totalSize;
            if (isClear) {
                mList.clear();
            }
            if (null != list && list.size() > 0) {
                mList.addAll(list);
                mTip.setVisibility(View.GONE);
            } else {
                mTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
            // same page again. The page never drops below 1.
            if (page > 1) {
                page--;
            }
            showToast(errorMsg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 上拉加载更多
        isClear = false;
        // More pages exist while the total exceeds the rows covered so far. With 25 records at
        // page 2, 25 > 20 holds, so page 3 is requested. At page 3, 25 > 30 fails and the
        // no-more-data toast shows.
        if (mTotalSize > psize * page) {
            page += 1;
            loadingData();
        } else {
            showToast(R.string.no_more_data);
            // No request is made on this path, so this message is what stops the pull-up
            // indicator.
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Reads the row through the parent adapter view. A null item opens nothing.
        CourseTopics bean = (CourseTopics) parent.getItemAtPosition(position);
        if (null != bean) {
            Intent intent = new Intent(this, TopicIntroActivity.class);
            intent.putExtra("topic_id", bean.topicId);
            intent.putExtra("topic_name", bean.topicName);
            startActivity(intent);
        }
    }

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Completes only while a refresh is in progress, so extra messages have no effect.
            if (mPullToRefreshListView != null
                    && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };
}
