/*
 * Lets the user search teachers by keyword in a paged pull-to-refresh list and open a teacher's
 * homepage by tapping a row. The search button resets to page 1, empties the list and requests
 * that page. Pull-down reloads page 1, and pull-up asks for the next page only while the server
 * total exceeds what has been requested. Each reply goes through onResponseListener, which appends
 * to mCourses, or replaces it when isClear is set, switches between the list and the empty tip,
 * and ends the refresh animation. page, isClear and mTotalSize are shared by the gesture handlers
 * and the listener. A failed request rolls page back.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.MoreTeacherListAdapter;
import com.telsatix.weixuezhubao.course.adapter.OperateCourse;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.live.bean.TeacherInfo;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.widget.ClearEditText;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchTeacherActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    private CourseLogic courseLogic;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;

    private MoreTeacherListAdapter moreCourseAdapter;
    /**
     * Backing list handed to the adapter; each change to it is followed by notifyDataSetChanged.
     */
    private List<TeacherInfo> mCourses;
    /**
     * One-based number of the most recently requested page.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Set by pull-down so the next successful reply replaces the list instead of appending;
     * onFinished resets it.
     */
    private boolean isClear;
    // 服务器返回的总数
    private int mTotalSize;

    /**
     * Becomes true on the first search click; loadData does nothing until then.
     */
    private boolean isFrist = false;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_seaech_teacher_list;
    }

    @ViewInject(R.id.iv_search)
    private ImageView iv_search;
    @ViewInject(R.id.et_keywords)
    private ClearEditText et_keywords;
    @ViewInject(R.id.tvtip)
    private LinearLayout tvTip;

    @Override
    public void initView() {
        getCustomTitleView().setText("名师搜索");
        // 初始化网络访问模块
        if (courseLogic == null) {
            courseLogic = new CourseLogic(this);
        }

        // 初始化下拉刷新模块
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // 下拉刷新视图
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mCourses = new ArrayList<TeacherInfo>();

        moreCourseAdapter = new MoreTeacherListAdapter(this, mCourses, 0);
        moreCourseAdapter.setOperateCourseListener(new OperateCourse(this));
        mListView.setAdapter(moreCourseAdapter);
        mListView.setOnItemClickListener(this);
        iv_search.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A new search resets paging and drops the old results before the keyword check,
                // so an empty keyword still empties the list.
                isFrist = true;
                mCourses.clear();
                moreCourseAdapter.notifyDataSetChanged();
                page = 1;
                // mKeyword keeps the raw text, and only the emptiness check trims it. So "  math "
                // is sent with its spaces, while "   " shows the toast.
                mKeyword = et_keywords.getText().toString();
                if (!mKeyword.trim().isEmpty()) {
                    searchData();
                } else {
                    showToast("请填入搜索内容");
                }
            }
        });
    }

    /**
     * Holds the text from the last search click. A pull gesture made before any click sends this
     * initial value.
     */
    private String mKeyword = "aaa";

    @Override
    public void loadData() {
        if (isFrist) {
            // Stops the refreshing state 300 ms later. The re-check inside the runnable covers the
            // view being nulled by onDestroy in the meantime.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing(false);
                    }
                }
            }, 300);
        }
    }

    /**
     * 延时发消息，避免空指针
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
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

    private void searchData() {
        // Requests the current page with the current keyword; the reply arrives in
        // onResponseListener.
        courseLogic.getTeacherLists(page, psize, mKeyword, 0, 0, onResponseListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        TeacherInfo course = (TeacherInfo) parent
                .getItemAtPosition(position);
        // Rows without an item are ignored.
        if (course != null)
        // 跳转页面
        {
            Intent intent = new Intent(view.getContext(),
                    TeacherHomepageActivity.class);
            intent.putExtra("teacherId", course.getTeacherId());
            intent.putExtra("whereFrom", 0);
            view.getContext().startActivity(intent);
        }
    }

    /**
     * Completes the refresh only if the view is still refreshing. onFinished uses this next to the
     * delayed onRefreshComplete.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null
                    && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

    private ResponseListener<List<TeacherInfo>> onResponseListener = new ResponseListener<List<TeacherInfo>>() {
        // One HUD per request: onStart shows it only if none exists, and onFinished dismisses it
        // and clears the field so the next request shows a new one.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(SearchTeacherActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            // No dismiss is attempted once the activity is finishing.
            if (!isFinishing() && mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int total, List<TeacherInfo> courses) {
            // onDestroy nulls these fields, so a reply arriving after destruction is dropped.
            if (mCourses == null || mPullToRefreshListView == null || moreCourseAdapter == null) {
                return;
            }

            // Kept for onPullUpToRefresh to decide whether another page exists.
            mTotalSize = total;
            // 下拉刷新时清除旧数据，防止重复数据。
            if (isClear)
                mCourses.clear();
            // A null or empty batch hides the list and shows tvTip; any non-empty batch restores
            // the list.
            if (courses != null && courses.size() > 0) {
                mCourses.addAll(courses);
                Log.e("search_debug","1");
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                Log.e("search_debug","2");
                tvTip.setVisibility(View.VISIBLE);
            }
            moreCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the increment made in onPullUpToRefresh, so the next pull-up asks for the
            // same page again. For example, a failed request for page 3 leaves page at 2. Page 1
            // is never lowered.
            if (page > 1) {
                page--;
            }
            showToast(msg);
        }

    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // The list is cleared only when the reply succeeds, so the old rows stay visible while
        // loading.
        isClear = true;
        page = 1;
        searchData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("search_debug", "mTotalSize : " + mTotalSize);
        // 数据总数不超过已加载的分页数据量时，不再执行加载更多
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        } else {
            isClear = false;
            // The page is advanced before the request and is rolled back if the request fails.
            page++;
            searchData();
        }
    }

    private void refreshDate() {
        mCourses.clear();
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (mCourses != null) {
            mCourses.clear();
            mCourses = null;
        }
        mPullToRefreshListView = null;
        mListView = null;
        courseLogic = null;
        moreCourseAdapter = null;
        super.onDestroy();
    }
}
