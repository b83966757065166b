/*
 * Shows one paged, pull-to-refresh list of course topics. The host activity may set keys, mPage
 * and the flags directly, and may call loadingData or sortByType. Pulling down reloads page 1 and
 * replaces the list. Pulling up fetches the next page only while more rows remain. loadingData
 * picks one of three CourseLogic requests from the fromOrg and mechanismTopic arguments. The
 * shared callBack either replaces or extends mTopics, toggles the empty tip, and steps the page
 * back after a failed load-more. Tapping a row opens TopicIntroActivity.
 */
package com.telsatix.weixuezhubao.course.courselibrary;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.adapter.AllCourseTopicAdapter;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程专题列表的一页（人气/上新），AllCourseTopicActivity 设置关键字、页码与刷新标记。
 */
public class AllCourseTopicFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    /**
     * One-based page number, public so the host can set it. It is raised before a load-more
     * request and lowered again if that request fails.
     */
    public int mPage = 1;
    /**
     * When true, the next successful response replaces the list instead of appending to it.
     * Pull-down and sortByType set it; pull-up clears it.
     */
    public boolean isClear;
    public boolean isNeedRefresh;
    /**
     * Keyword sent with every request; the empty string means no keyword.
     */
    public String keys = "";

    /**
     * Page size used both in the request and in the "more pages?" test.
     */
    private int mSize = 10;
    /**
     * Total row count from the last accepted response; pull-up compares it with mSize * mPage.
     */
    private int mTotalSize = 0;
    /**
     * Read from the sortType argument (0 when absent). It is sent with each request and given to
     * the adapter.
     */
    private int sortType;
    /** 1 降序（默认），0 升序 */
    private int desc = 1;
    /**
     * When both fromOrg and mechanismTopic are set, fromOrg wins in loadingData.
     */
    private boolean fromOrg;
    private boolean mechanismTopic;
    private AllCourseTopicAdapter mAdapter;
    /**
     * The same list instance is given to the adapter and changed in place, so notifyDataSetChanged
     * is enough to show new rows.
     */
    private List<CourseTopics> mTopics = new ArrayList<>();
    private CourseLogic mCourseLogic;

    private ResponseListener<List<CourseTopics>> callBack = new ResponseListener<List<CourseTopics>>() {
        @Override
        public void onSuccess(int totalSize, List<CourseTopics> result) {
            // A response that arrives while the fragment is not resumed is dropped entirely,
            // including its total. onFinished still stops the spinner.
            if (!isResumed()) {
                return;
            }
            mTotalSize = totalSize;
            if (isClear) {
                mTopics.clear();
            }
            if (result != null) {
                mTopics.addAll(result);
            }
            // The "no topics" tip shows only when the merged list is empty.
            tvTip.setVisibility(mTopics.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // Undoes the page increment from onPullUpToRefresh so a retry asks for the same page.
            // If loading page 3 fails, mPage returns to 2 and the next pull-up requests 3 again. A
            // failed reload keeps page 1.
            if (!isClear && mPage > 1) {
                mPage -= 1;
            }
            showToast(error);
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
        }
    };

    @Override
    public void getFragmentArguments(Bundle bundle) {
        if (bundle != null) {
            // getInt returns 0 when sortType is absent; the two booleans default to false.
            sortType = bundle.getInt("sortType");
            fromOrg = bundle.getBoolean("fromOrg", false);
            mechanismTopic = bundle.getBoolean("mechanismTopic", false);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_all_course_topic;
    }

    @Override
    public void initFragmentView(View view) {
        mCourseLogic = new CourseLogic(getActivity());
        tvTip.setText(R.string.no_course_topic);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        // The 10 dp gap between rows is converted to pixels for the divider.
        listView.setDividerHeight(DensityUtil.dip2px(10));
        mAdapter = new AllCourseTopicAdapter(getActivity(), mTopics, sortType);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        // The null check covers onDestroy clearing the view during the 300 ms delay.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    public void loadingData() {
        // When offline, or before initFragmentView has created mCourseLogic, no request is sent
        // and only the spinner is stopped.
        if (!mNetworkConnected || mCourseLogic == null) {
            onRefreshComplete();
            return;
        }
        if (fromOrg) {
            mCourseLogic.publiccoursetopicsFromOrg(keys, mPage, mSize, sortType, desc, callBack);
        } else if (mechanismTopic) {
            mCourseLogic.publiccoursetopicsFromMechanismTopic(keys, mPage, mSize, sortType, desc, callBack);
        } else {
            // The general request passes an empty first argument and the current keys.
            mCourseLogic.publiccoursetopics("", keys, mPage, mSize, sortType, desc, callBack);
        }
    }

    /** desc: 1 降序，0 升序；从第一页重新加载。 */
    public void sortByType(int desc) {
        // Changing the order always reloads from page 1 and replaces the list.
        this.desc = desc;
        isClear = true;
        mPage = 1;
        loadingData();
    }

    /**
     * True only for desc 0; any other value counts as descending.
     */
    public boolean isAscending() {
        return desc == 0;
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With mSize 10 and mTotalSize 25, page 2 (20 < 25) leads to page 3. Page 3 (30 ≥ 25)
        // shows the "no more data" toast instead.
        if (mSize * mPage < mTotalSize) {
            mPage += 1;
            loadingData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            onRefreshComplete();
        }
    }

    private void onRefreshComplete() {
        // Skipped when the fragment is not resumed. Otherwise the spinner is stopped after 300 ms,
        // and the null check again guards against onDestroy.
        if (isResumed() && mPullToRefreshListView != null) {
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

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The row is read through the AdapterView, and a null item opens nothing.
        CourseTopics item = (CourseTopics) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), TopicIntroActivity.class);
            intent.putExtra("topic_name", item.topicName);
            intent.putExtra("topic_id", item.topicId);
            // Besides its name and id, the whole topic object is attached for TopicIntroActivity.
            intent.putExtra("courseTopics", item);
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Cleared so that runnables posted with a delay find null and do nothing after the
        // fragment is destroyed.
        mPullToRefreshListView = null;
    }
}
