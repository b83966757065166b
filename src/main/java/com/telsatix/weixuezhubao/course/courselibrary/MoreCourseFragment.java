/*
 * Shows a paged, pull-to-refresh list of courses of one CourseType, which is taken from the
 * course_type argument. Pulling down reloads page 1 and replaces the list. Pulling up asks
 * CourseLogic.getMoreCourseByType for the next page while the reported total shows more rows. The
 * shared callBack merges the results into mCourses, toggles the empty tip, and steps the page back
 * when a load-more fails. Tapping a row opens CourseDetailActivity with the course name and id.
 */
package com.telsatix.weixuezhubao.course.courselibrary;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.adapter.MoreCourseAdapter;
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

/**
 * 更多课程（推荐/热门），按 MoreCourseActivity 传入的 course_type 分页加载。
 */
public class MoreCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private MoreCourseAdapter mAdapter;
    /**
     * Shared with the adapter by reference and changed in place, so notifyDataSetChanged shows the
     * new rows.
     */
    private List<Course> mCourses = new ArrayList<>();
    private CourseLogic mCourseLogic;
    /**
     * Used when the course_type argument is missing or empty.
     */
    private CourseType mType = CourseType.PROMOTE;
    /**
     * One-based page, raised before a load-more and lowered again if that request fails.
     */
    private int mPage = 1;
    private int mPsize = 10;
    /**
     * Total row count from the last accepted response, used to decide whether another page exists.
     */
    private int mTotalSize = 0;
    /**
     * True means the next success replaces the list; pull-down sets it and pull-up clears it.
     */
    private boolean isClear;

    private ResponseListener<List<Course>> callBack = new ResponseListener<List<Course>>() {
        @Override
        public void onSuccess(int totalSize, List<Course> result) {
            // Responses that arrive while the fragment is not resumed are ignored, total included;
            // onFinished still ends the refresh.
            if (!isResumed()) {
                return;
            }
            mTotalSize = totalSize;
            if (isClear) {
                mCourses.clear();
            }
            if (result != null) {
                mCourses.addAll(result);
            }
            // The tip appears only when the merged list is empty.
            tvTip.setVisibility(mCourses.isEmpty() ? View.VISIBLE : View.GONE);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // After a failed page 3, mPage goes back to 2 so the next pull-up retries page 3. A
            // failed reload stays at page 1.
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
        if (bundle != null && !TextUtils.isEmpty(bundle.getString("course_type"))) {
            // The string must exactly match a CourseType constant name; Enum.valueOf throws
            // IllegalArgumentException otherwise.
            mType = CourseType.valueOf(bundle.getString("course_type"));
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_more_course;
    }

    @Override
    public void initFragmentView(View view) {
        mCourseLogic = new CourseLogic(getActivity());
        tvTip.setText(R.string.tip_no_course);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        // The divider height is 2 raw pixels, with no dp conversion.
        listView.setDividerHeight(2);
        mAdapter = new MoreCourseAdapter(getActivity(), mCourses, 0);
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(this);
    }

    @Override
    public void loadData() {
        // The delayed call checks for null because onDestroy may clear the view within the 300 ms
        // delay.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        // Offline, no request is sent and the spinner is simply stopped.
        if (mNetworkConnected) {
            mCourseLogic.getMoreCourseByType(mType, mPage, mPsize, callBack);
        } else {
            onRefreshComplete();
        }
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
        // With mPsize 10 and mPage 1, a total of 10 (10 ≤ 10) means no more rows. A total of 11
        // leads to a request for page 2.
        if (mTotalSize <= mPsize * mPage) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        mPage += 1;
        loadingData();
    }

    private void onRefreshComplete() {
        // Does nothing unless the fragment is resumed. The spinner is stopped 300 ms later if the
        // view still exists.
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
        // A null row opens nothing.
        Course course = (Course) parent.getItemAtPosition(position);
        if (course != null) {
            Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
            intent.putExtra("course_name", course.getcTitle());
            intent.putExtra("course_id", course.getcId());
            startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Lets delayed runnables posted earlier see null and skip their work.
        mPullToRefreshListView = null;
    }
}
