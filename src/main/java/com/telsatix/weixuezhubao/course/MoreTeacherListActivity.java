/*
 * Displays a paged list of teachers in a pull-to-refresh list that can be sorted by one of three
 * fields. Pulling down resets to page 1 and marks the list for clearing, and pulling up asks for
 * the next page while mTotalSize shows more rows. Both go through loadingData to
 * CourseLogic.getTeacherLists with the current page, psize, orderby and desc. The shared
 * onResponseListener replaces or appends rows in mCourses, the same list the adapter holds, then
 * notifies the adapter. A sort button tap updates orderby and desc and calls loadData, which only
 * puts the pull view into its refreshing state after a 300 ms delay. Tapping a row opens
 * TeacherHomepageActivity for that teacher.
 */
package com.telsatix.weixuezhubao.course;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.MoreTeacherListAdapter;
import com.telsatix.weixuezhubao.course.adapter.OperateCourse;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.live.bean.TeacherInfo;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.widget.DrawableCenterRadioButton2;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MoreTeacherListActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
    AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener{

    /**
     * The same list instance is handed to the adapter, so rows change only by mutating it in place
     * and then calling notifyDataSetChanged.
     */
    private List<TeacherInfo> mCourses;
    private ListView mListView;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.radio_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radio_button_progress)
    private DrawableCenterRadioButton2 radioButtonProgress;
    @ViewInject(R.id.radio_button_study_time)
    private DrawableCenterRadioButton2 radioButtonStudyTime;
    @ViewInject(R.id.radio_button_choose_time)
    private DrawableCenterRadioButton2 radioButtonChooseTime;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private CourseLogic courseLogic;
    /**
     * True only between a pull-down and the end of its request, and tells onSuccess to drop the
     * old rows before adding the new page.
     */
    private boolean isClear;

    /**
     * Pages are 1-based. onPullUpToRefresh increments page before a request and onFailed steps it
     * back.
     */
    private int page = 1;
    private int psize = 50;

    /**
     * Total row count reported by the server. It starts at 0, so a pull-up before any successful
     * response reports no more data.
     */
    private int mTotalSize;

    private MoreTeacherListAdapter moreCourseAdapter;
    /**
     * orderby and desc are updated by the sort buttons and sent with each request in loadingData.
     */
    public int orderby = 1;//默认按照选择时间 1选择时间 2学习进度 3学习时间
    public int desc = 1;//默认降序   1降序 0升序

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_moreteacher_list;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("名师大咖");
        // Created only when absent, so a repeated initView keeps the existing instance.
        if(courseLogic == null) {
            courseLogic = new CourseLogic(this);
        }

        tvTip.setText(R.string.tip_no_course);

        // BOTH enables pull-down and pull-up, which this activity receives through its
        // OnRefreshListener2 callbacks.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mCourses = new ArrayList<>();
        // The adapter is built over mCourses, and the OperateCourse listener is attached before
        // the adapter is set on the list.
        moreCourseAdapter = new MoreTeacherListAdapter(this, mCourses, 0);
        moreCourseAdapter.setOperateCourseListener(new OperateCourse(this));
        mListView.setAdapter(moreCourseAdapter);
        mListView.setOnItemClickListener(this);

        radioGroup.setOnCheckedChangeListener(this);


        //开始需要绘制选择时间红色线条
        radioButtonChooseTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
        // This starting look matches the defaults orderby = 1 and desc = 1: choose time,
        // descending, with a down arrow.
        radioButtonChooseTime.isCurrent = true;

    }

    @Override
    public void loadData() {
        // The null check matters because onDestroy nulls mPullToRefreshListView, and this runnable
        // can run 300 ms after the activity has gone.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if(mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }

    /**
     * 结束刷新
     */
    private void onRefreshComplete() {
        if(mPullToRefreshListView != null) {
            // Completion is delayed by 300 ms, and both null checks guard against onDestroy having
            // cleared the view in the meantime.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mPullToRefreshListView != null) {
                        mPullToRefreshListView .onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    // 向服务器加载数据
    private void loadingData() {
        // Sends the current page, psize and sort fields. Every response, for refresh or paging,
        // goes to the one onResponseListener.
        courseLogic.getTeacherLists(page, psize, "", orderby, desc, onResponseListener);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        // getItemAtPosition goes through the list's own adapter, so the position is resolved
        // against what that adapter holds, header rows included, rather than indexing mCourses
        // directly.
        final TeacherInfo teacherInfo = (TeacherInfo) parent.getItemAtPosition(position);
        if(teacherInfo != null) {
            Log.e("devlog", "position : " + position);
            Intent intent = new Intent(view.getContext(), TeacherHomepageActivity.class);
            intent.putExtra("teacherId", teacherInfo.getTeacherId());
            intent.putExtra("whereFrom", 0);
            view.getContext().startActivity(intent);
        }
    }

    // 下拉刷新
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Restarting from page 1 with isClear set makes onSuccess replace the rows instead of
        // appending.
        isClear = true;
        page = 1;
        loadingData();
    }

    // 上拉加载更多
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 已加载完全部数据时不再请求，否则加载下一页
        Log.e("devlog","mTotalSize : " + mTotalSize);
        // Paging stops once psize * page reaches the total. With mTotalSize 120: page 1 gives 50 <
        // 120 and loads page 2, page 2 gives 100 < 120 and loads page 3, and page 3 gives 150 >=
        // 120 and shows the no-more toast.
        if(mTotalSize <= (psize * page)) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        } else {
            isClear = false;
            page++;
            loadingData();
        }
    }

    private ResponseListener<List<TeacherInfo>> onResponseListener = new ResponseListener<List<TeacherInfo>>() {
        @Override
        public void onFinished() {
            // Clears isClear after each request so a later pull-up appends, and ends the refresh
            // animation.
            super.onFinished();
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<TeacherInfo> teacherInfoList) {
            // Returns early once onDestroy has nulled these fields, since a response can arrive
            // after the activity is destroyed.
            if (mCourses == null || mPullToRefreshListView == null || moreCourseAdapter == null) {
                return;
            }
            mTotalSize = totalSize;
            // The old rows are dropped only for a pull-down. Pull-up pages are appended to what is
            // already shown.
            if(isClear) {
                mCourses.clear();
            }
            // Visibility follows only the latest page. A non-empty page shows the list, and a null
            // or empty page hides it and shows tvTip.
            if(teacherInfoList != null && teacherInfoList.size() > 0) {
                mCourses.addAll(teacherInfoList);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            } else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }

            moreCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Undoes the increment made by onPullUpToRefresh, so the next pull-up requests the
            // same page again. page never goes below 1.
            if(page > 1) {
                page--;
            }
            showToast(msg);
        }
    };

    private void refreshDate() {
        mCourses.clear();
        page = 1;
        loadData();
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);

        // The fields are cleared so the delayed runnables and late responses see null and skip
        // their work.
        if(mCourses != null) {
            mCourses.clear();
            mCourses = null;
        }
        mPullToRefreshListView = null;
        mListView = null;
        courseLogic = null;

        moreCourseAdapter = null;
        super.onDestroy();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main_search, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The search item opens SearchTeacherActivity and is consumed, and any other item goes to
        // the superclass.
        if (id == R.id.action_search) {
            Log.e("devlog", "跳转搜索老师界面 ");
            startActivity(new Intent(this, SearchTeacherActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * RadioGroup的选择监听
     * @param group
     * @param checkedId
     */
    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Each branch ends with radioGroup.clearCheck(), which calls this listener again with id
        // -1. That call matches no case, and clearing the check lets a second tap on the same
        // button fire a change again.
        switch (group.getCheckedRadioButtonId()) {
            //选择时间
            case R.id.radio_button_choose_time:
                //当前已按此字段排序时切换升降序
                if (radioButtonChooseTime.isCurrent) {
                    // When this field is already the sort key, a tap flips the direction. With
                    // isUp false the list goes ascending (desc = 0, up arrow), otherwise
                    // descending (desc = 1, down arrow).
                    if (radioButtonChooseTime.isUp != true) {
                        //升序排列
                        radioButtonChooseTime.setSelected(true);
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        orderby = 1;
                        desc = 0;
                        loadData();
                    } else {
                        radioButtonChooseTime.setSelected(false);
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                        orderby = 1;
                        desc = 1;
                        loadData();
                    }
                    // The flip comes after the request fields are set. Starting from isUp false,
                    // one tap gives ascending and leaves isUp true.
                    radioButtonChooseTime.isUp = !radioButtonChooseTime.isUp;
                } else {
                    // Coming from another field, the direction saved in isUp is reused unflipped.
                    // Ascending, then tapping progress, then tapping choose time again gives
                    // ascending once more.
                    if (radioButtonChooseTime.isUp == true) {
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        orderby = 1;
                        desc = 0;
                        loadData();
                    } else {
                        radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                        orderby = 1;
                        desc = 1;
                        loadData();
                    }
                }

                radioButtonProgress.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                // The text colors above mark this button as active. The other two buttons are
                // reset to the no-sort icon below.
                radioGroup.clearCheck();

                radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonProgress.isCurrent = false;
                radioButtonStudyTime.isCurrent = false;
                // Exactly one button keeps isCurrent true, and that one decides whether the next
                // tap toggles or restores.
                radioButtonChooseTime.isCurrent = true;
                break;

            //学习进度
            case R.id.radio_button_progress:
                //当前已按此字段排序时切换升降序
                if (radioButtonProgress.isCurrent) {
                    // Same toggle as the choose-time branch, with orderby = 2.
                    if (radioButtonProgress.isUp != true) {
                        //升序排列
                        radioButtonProgress.setSelected(true);
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        orderby = 2;
                        desc = 0;
                        loadData();
                    } else {
                        radioButtonProgress.setSelected(false);
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                        orderby = 2;
                        desc = 1;
                        loadData();
                    }
                    radioButtonProgress.isUp = !radioButtonProgress.isUp;
                } else {
                    // Restores progress's saved direction without flipping it.
                    if (radioButtonProgress.isUp == true) {
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        orderby = 2;
                        desc = 0;
                        loadData();
                    } else {
                        radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                        orderby = 2;
                        desc = 1;
                        loadData();
                    }
                }

                radioButtonProgress.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                // Clears the check for the same re-tap reason given for the choose-time branch.
                radioGroup.clearCheck();

                radioButtonProgress.isCurrent = true;
                radioButtonStudyTime.isCurrent = false;
                radioButtonChooseTime.isCurrent = false;

                radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                break;

            //学习时间
            case R.id.radio_button_study_time:
                //当前已按此字段排序时切换升降序
                if (radioButtonStudyTime.isCurrent) {
                    // Same toggle as the choose-time branch, with orderby = 3.
                    if (radioButtonStudyTime.isUp != true) {
                        //升序排列
                        radioButtonStudyTime.setSelected(true);
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        orderby = 3;
                        desc = 0;
                        loadData();
                    } else {
                        radioButtonStudyTime.setSelected(false);
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                        orderby = 3;
                        desc = 1;
                        loadData();
                    }
                    radioButtonStudyTime.isUp = !radioButtonStudyTime.isUp;
                } else {
                    // Restores study time's saved direction without flipping it.
                    if (radioButtonStudyTime.isUp == true) {
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_up, 0);
                        orderby = 3;
                        desc = 0;
                        loadData();
                    } else {
                        radioButtonStudyTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_down, 0);
                        orderby = 3;
                        desc = 1;
                        loadData();
                    }
                }
                radioButtonProgress.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));
                radioButtonStudyTime.setTextColor(getResources().getColor(R.color.register_action_bar_bg));
                radioButtonChooseTime.setTextColor(getResources().getColor(R.color.wike_status_item_text_normal_color));

                radioButtonProgress.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);
                radioButtonChooseTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_sort_none, 0);

                radioGroup.clearCheck();

                radioButtonProgress.isCurrent = false;
                // Study time becomes the only current sort field, so its next tap toggles
                // direction.
                radioButtonStudyTime.isCurrent = true;
                radioButtonChooseTime.isCurrent = false;
                break;
        }
    }

}
