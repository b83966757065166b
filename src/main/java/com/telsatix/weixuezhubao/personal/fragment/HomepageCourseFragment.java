/*
 * Lists one teacher's courses inside TeacherHomepageActivity, one page at a time. Paging is driven
 * by HomepageCourseEvent posts on EventBus: tag 11 reloads from page 1, and any other tag asks for
 * the next page while more data may remain. The response listener replaces or appends to mCourse,
 * swaps between the list and the empty tip, and records the server's total. It also ends the
 * activity's pull-to-refresh after a short delay. The host must be TeacherHomepageActivity, and
 * the arguments must carry "teacherId".
 */
package com.telsatix.weixuezhubao.personal.fragment;

import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.personal.adapter.TeacherHomepageCourseAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.HomepageCourseEvent;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class HomepageCourseFragment extends BaseFragment {
    private TeacherHomepageActivity activity;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private TeacherHomepageCourseAdapter mTeacherHomepageCourseAdapter;

    @ViewInject(R.id.listview)
    private WxListView mWxListView;

    @ViewInject(R.id.tv_tip)
    private RelativeLayout tv_tip;

    private int mTeacherId;

    /**
     * This list is changed in place and then followed by notifyDataSetChanged, so it must not be
     * reassigned after the adapter is built.
     */
    private List<Course> mCourse = new ArrayList<Course>();
    /**
     * The page number is 1-based and is the page that the next loadData call asks for.
     */
    private int page = 1;
    private int psize = 10;

    private int mTotalSize;

    private boolean mNoMore;//数据是否加载完
    /**
     * When true, the next successful response replaces the list instead of adding to it;
     * onFinished resets it.
     */
    private boolean isClear;

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_home_page;
    }

    @Override
    public void initFragmentView(View view) {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        activity = (TeacherHomepageActivity) getActivity();
        // Bundle.getInt gives 0 when the key is missing; null arguments throw here.
        mTeacherId = getArguments().getInt("teacherId");
        mTeacherHomepageLogic = new TeacherHomepageLogic(activity);

        mTeacherHomepageCourseAdapter = new TeacherHomepageCourseAdapter(activity, mCourse);
        mWxListView.setAdapter(mTeacherHomepageCourseAdapter);
    }

    @Override
    public void loadData() {
        // Sends whatever page and psize hold at the time, so callers set page before calling.
        mTeacherHomepageLogic.getTeacherCourseList(mTeacherId, "", page, psize, courseListOnResponseListener);
    }

    private ResponseListener<List<Course>> courseListOnResponseListener = new ResponseListener<List<Course>>() {
        // The HUD is created only when null, so repeated onStart calls do not stack HUDs;
        // onFinished dismisses it and drops it.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(activity);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;

            if (isClear) {
                isClear = false;
            }
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> responseData) {
            // With psize 10, a reply of 7 items marks the end; a reply of 10 leaves loading open.
            if (responseData.size() < psize) {
                //假如当前返回的数据小于psize, 则说明数据已经取完
                mNoMore = true;
            } else {
                //当前返回的数据不少于psize, 可能还有更多数据
                mNoMore = false;
            }

            mTotalSize = totalSize;
            Log.e("harlow", "mTotalSize : " + mTotalSize);

            // The list is cleared only for a refresh, so a load-more appends after the items
            // already shown.
            if (isClear) {
                mCourse.clear();
            }

            mCourse.addAll(responseData);

            // An empty result after merging hides the list and shows the tip instead.
            if (mCourse.size() > 0) {

                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }

            mTeacherHomepageCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
            // Only a failed load-more rolls back: page 3 failing returns to 2, so the next event
            // asks for 3 again. A refresh keeps page at 1.
            if (!isClear && page > 1) {
                page = page - 1;
            }
        }
    };

    public void onEventMainThread(HomepageCourseEvent courseFragmentEvent) {
        //刷新
        if (courseFragmentEvent.tag == 11) {
            isClear = true;
            page = 1;
            loadData();
        } else {
            // A short last page stops loading here even when mTotalSize suggests more.
            if (mNoMore) {
                Log.e("harlow", "mNoMore");
                onRefreshComplete();
                showToast(R.string.pull_to_refresh_no_more_data);
                return;
            }
            // Loading stops when the pages already requested cover the total, e.g. total 25 with
            // page 3 gives 30 >= 25. Page is advanced before the request and stepped back if the
            // load fails.
            if (mTotalSize <= page * psize) {
                Log.e("harlow", "(mTotalSize <= page * psize");
                onRefreshComplete();
                showToast(R.string.pull_to_refresh_no_more_data);
            } else {
                isClear = false;
                page = page + 1;
                loadData();
            }
        }
    }

    /**
     * 延迟300毫秒结束下拉刷新
     */
    private void onRefreshComplete() {
        // The runnable checks the view again, because it can become null during the 300 ms delay.
        if (activity.mPullToRefreshScrollView != null) {
            activity.mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.mPullToRefreshScrollView != null) {
                        activity.mPullToRefreshScrollView.onRefreshComplete();
                    }
                }
            }, 300L);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Matches the registration in initFragmentView, so a destroyed fragment gets no more
        // events.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
}
