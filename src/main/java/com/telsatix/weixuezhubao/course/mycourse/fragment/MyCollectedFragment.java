/*
 * Lists the user's favorite courses in a paged pull-to-refresh list whose rows can be swiped to
 * cancel the favorite. A pull-down resets page to 1 and sets isPullDown, so the shared response
 * listener replaces the list instead of appending to it. A pull-up advances page only while
 * mTotalSize says more rows remain, and the new page is appended. onFinished clears the flag and
 * ends the refresh animation. The swipe menu's only item sends a cancel request, and its
 * CancelCollectCallback removes the matching course from the list on success.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.adapter.MyCollectedCourseAdapter;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshSwipeMenuListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MyCollectedFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<SwipeMenuListView>, AdapterView.OnItemClickListener,SwipeMenuListView.OnMenuItemClickListener {

    @ViewInject(R.id.pull_to_refresh_swipe_menu_list_view)
    private PullToRefreshSwipeMenuListView mPullToRefreshSwipeMenuListView;

    private SwipeMenuListView mSwipeMenuListView;

    private MyCollectedCourseAdapter mAdapter;

    private CourseLogic courseLogic;

    /**
     * Page number of the current request, starting at 1. psize is the page size and mTotalSize the
     * total the server last reported; together they decide in onPullUpToRefresh whether more pages
     * exist.
     */
    private int page = 1;
    private int psize = 10;
    private int mTotalSize = 0;

    @ViewInject(R.id.tv_tip)
    private TextView tvEmptyTip;

    /**
     * Set by a pull-down so the next successful page replaces the list instead of being appended.
     * It is reset in onFinished and when offline.
     */
    private boolean isPullDown = false;

    private boolean isInit = true;

    /**
     * Backing list shared with mAdapter. Callbacks change it in place and then call
     * notifyDataSetChanged, so it must stay the same instance the adapter was built with.
     */
    private List<Course> mCourse;

    /**
     * Ends the refresh animation after 300 ms, also when the fragment is not resumed; the view is
     * checked again inside the runnable because onDestroy nulls it.
     */
    private void onRefreshComplete() {
        if (null != mPullToRefreshSwipeMenuListView) {
            mPullToRefreshSwipeMenuListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mPullToRefreshSwipeMenuListView) {
                        mPullToRefreshSwipeMenuListView.onRefreshComplete();
                    }
                }
            },300);
        }
    }

    /**
     * Builds one red action item per row, 90 dp wide converted to pixels. It arrives as index 0 in
     * onMenuItemClick, which cancels the favorite.
     */
    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {

            SwipeMenuItem unfollowItem = new SwipeMenuItem(getActivity());
            unfollowItem.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            unfollowItem.setWidth(DensityUtil.dip2px(90));
            unfollowItem.setTitle("取消");
            unfollowItem.setTitleSize(18);
            unfollowItem.setTitleColor(Color.WHITE);
            menu.addMenuItem(unfollowItem);

        }
    };

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_my_collected;
    }

    @Override
    public void initFragmentView(View view) {
        // BOTH enables pull-down, which reloads from page 1, and pull-up, which loads the next
        // page; each is routed to one of the two OnRefreshListener2 methods.
        mPullToRefreshSwipeMenuListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshSwipeMenuListView.setOnRefreshListener(this);
        mSwipeMenuListView = mPullToRefreshSwipeMenuListView.getRefreshableView();
        mSwipeMenuListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mSwipeMenuListView.setDividerHeight(1);
        mSwipeMenuListView.setHeaderDividersEnabled(false);
        mCourse = new ArrayList<>();
        mAdapter = new MyCollectedCourseAdapter(getActivity(), mCourse, 2);
        mSwipeMenuListView.setAdapter(mAdapter);

        mSwipeMenuListView.setOnItemClickListener(this);

        // set creator
        mSwipeMenuListView.setMenuCreator(creator);

        mSwipeMenuListView.setOnMenuItemClickListener(this);

        courseLogic = new CourseLogic(getActivity());

        tvEmptyTip.setText(R.string.tip_mycourse_myfavarites);
    }

    @Override
    public void loadData() {
        super.loadData();
        // Starts the refresh indicator after a 300 ms delay. The null check covers the fragment
        // being destroyed before the runnable runs.
        mPullToRefreshSwipeMenuListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPullToRefreshSwipeMenuListView) {
                    mPullToRefreshSwipeMenuListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    private void loadingData() {
        // With no network nothing is sent, so onFinished never runs and the refresh indicator is
        // ended here instead.
        if (mNetworkConnected) {
            if (null != courseLogic) {
                courseLogic.getMyfavaritesCourse(page, psize, onResponseListener);
            }
        } else {
            isPullDown = false;
            onRefreshComplete();
        }
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

        @Override
        public void onSuccess(int total, List<Course> courses) {
            // onDestroy nulls these fields, so a response arriving after destruction is dropped.
            if (null == mCourse || null == mAdapter || null == tvEmptyTip) {
                return;
            }
            mTotalSize = total;

            if (isPullDown) {
                mCourse.clear();
            }
            // A null or empty page shows the empty tip. The adapter is notified in both branches,
            // so a list cleared by a pull-down is redrawn empty.
            if (null != courses && courses.size() > 0) {
                mCourse.addAll(courses);
                // User info read from the local database is handed to the adapter each time a
                // non-empty page arrives.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                mAdapter.setUserInfo(userInfo);
                tvEmptyTip.setVisibility(View.GONE);
            } else {
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            // A failed load-more undoes the increment made in onPullUpToRefresh, so the next
            // pull-up asks for the same page again: page 3 fails and goes back to 2. A failed
            // pull-down leaves page at 1.
            if (!isPullDown && page > 1) {
                page--;
            }
            isInit = false;
            showToast(message);
        }

        @Override
        public void onFinished() {
            // Runs after success and after failure alike, so the pull flag is cleared and the
            // indicator stopped here.
            super.onFinished();
            isPullDown = false;
            onRefreshComplete();
        }
    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Course course = (Course)parent.getAdapter().getItem(position) ;
        // Courses whose status is 2 do not open the detail screen; any other course passes its id
        // and title as extras.
        if (null != course && course.getStatus() != 2) {
            startActivity(new Intent(getContext(), CourseDetailActivity.class).putExtra("course_id",course.getcId()).putExtra("cTitle",course.getcTitle()));
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isPullDown = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isPullDown = false;
        // No request is made once the loaded pages cover the total. With total 25 and psize 10,
        // page 2 gives 20 < 25 and loads page 3, while page 3 gives 30 >= 25 and stops.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
            return;
        }
        // Offline, loadingData sends nothing, so the page is not advanced and stays in step with
        // the data actually shown.
        if (mNetworkConnected) {
            page++;
        }
        loadingData();
    }

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        if (index == 0) {
            if (null != mAdapter && mAdapter.getCount() > 0) {
                // The position is checked against the adapter size before the course is read, in
                // case the list has shrunk.
                if (mAdapter.getCount() > position) {
                    Course course = mAdapter.getItem(position);
                    courseLogic.collectedCourse(String.valueOf(course.getcId()), 2, new CancelCollectCallback(position, course));
                }
            }
        }
        // Returning false lets the swipe list close the opened menu.
        return false;
    }

    class CancelCollectCallback extends ResponseListener<Object> {

        /**
         * Position is captured when the request is sent; the row holding the same course is removed
         * when the response arrives.
         */
        private int position;

        private Course course;

        public CancelCollectCallback(int position) {
            this.position = position;
        }

        private CancelCollectCallback(int position, Course course) {
            this.position = position;
            this.course = course;
        }

        @Override
        public void onSuccess(int total, Object o) {
            showToast(R.string.my_collected_unfollow_successful);
            // The row is matched by course id, not by the stored position, because the list may
            // have been reloaded or changed while the request was pending. Only the first match is
            // removed.
            if (null != mAdapter && mAdapter.getCount() > 0 && null != mCourse && null != course) {
                String cId = String.valueOf(course.getcId());
                for (int i = 0; i < mCourse.size(); i++) {
                    if (cId.equals(String.valueOf(mCourse.get(i).getcId()))) {
                        mCourse.remove(i);
                        mAdapter.notifyDataSetChanged();
                        break;
                    }
                }
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Clearing and nulling the shared fields makes the null checks in pending callbacks and
        // delayed runnables skip their work.
        if (null != mCourse) {
            mCourse.clear();
        }
        mCourse = null;
        mPullToRefreshSwipeMenuListView = null;
        tvEmptyTip = null;
        mSwipeMenuListView = null;
        mAdapter = null;
        courseLogic = null;
    }
}
