/*
 * Shows a paged, pull-to-refresh list of the user's courses, either required or optional as chosen
 * by the compulsory argument. Every request goes through CourseLogic.getMyCourses with the current
 * page, psize, sort and filter fields, and onResponseListener either replaces the list (isPullDown
 * true) or appends to it, then toggles the empty tip. The parent changes filters through
 * sortByTypeOrSearch and sortByEffect, which restart from page 1. Optional courses also get a
 * swipe delete menu and take new entries from CourseEvent. A busId argument opens the course
 * detail screen at start with request code 1000, and an OK result from it reloads the list.
 */
package com.telsatix.weixuezhubao.course.mycourse.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.adapter.ChildCourseAdapter;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseEvent;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshSwipeMenuListView;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 必修课、选修课
 */
public class ChildCourseFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener, SwipeMenuListView.OnMenuItemClickListener {

    @ViewInject(R.id.pull_to_refresh_swipe_menu_list_view)
    private PullToRefreshSwipeMenuListView mPullToRefreshSwipeMenuListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvEmptyTip;

    private SwipeMenuListView mSwipeMenuListView;
    private ChildCourseAdapter mAdapter;

    /**
     * Page numbers start at 1; with psize 10, page 3 covers items 21 to 30.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total count from the last successful response; onPullUpToRefresh compares it with page *
     * psize to decide whether more pages exist.
     */
    private int mTotalSize = 0;
    private List<Course> mCourse;
    private CourseLogic courseLogic;
    /**
     * True makes the next successful response replace mCourse; false makes it append.
     */
    private boolean isPullDown = false;

    /**
     * Passed straight to getMyCourses; the sort methods treat -1 as keep the current value.
     */
    private int desc = 1;
    //搜索
    public String keyword = "";
    //注册堂的ID
    public String srcOrgId;

   private String busId="";


    /**
     * Passed to getMyCourses and changed only by the three-argument sortByTypeOrSearch.
     */
    public int isComplete;
    public boolean isNeedRefrese;
    private int orderby = 3;
    private int compulsory = 1;//1:必修课 0:选修课
    public int status =0 ;
    private boolean isInit = true;

    @Override
    public void getFragmentArguments(Bundle args) {
        super.getFragmentArguments(args);
        // The null check uses getArguments() while the values below are read from the args
        // parameter.
        if (getArguments() == null)
            return;
        // When keys are missing the list defaults to required courses (1) with orderby 3.
        compulsory = args.getInt("compulsory", 1);
        orderby = args.getInt("orderby", 3);

        if (args.containsKey("busId")) {
            busId=  args.getString("busId");
        }

    }



    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_child_course;
    }

    /**
     * Only stores the id; it takes effect on the next loadingData call and does not reload by
     * itself.
     */
    public void setSrcOrgId(String id){
        srcOrgId = id;
    }

    @Override
    public void initFragmentView(View view) {
        ViewUtils.inject(this, view);
        // BOTH turns on pull-down refresh and pull-up paging.
        mPullToRefreshSwipeMenuListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshSwipeMenuListView.setOnRefreshListener(this);
        mSwipeMenuListView = mPullToRefreshSwipeMenuListView.getRefreshableView();
        mSwipeMenuListView.setDivider(new ColorDrawable(getResources().getColor(
                R.color.color_light_gray)));
        mSwipeMenuListView.setDividerHeight(1);
        mSwipeMenuListView.setHeaderDividersEnabled(false);
        mCourse = new ArrayList<Course>();
        // The adapter shares the mCourse list, so changing the list and calling
        // notifyDataSetChanged updates the view.
        mAdapter = new ChildCourseAdapter(getActivity(), mCourse, compulsory);
        mSwipeMenuListView.setAdapter(mAdapter);
        mSwipeMenuListView.setOnItemClickListener(this);
        // The swipe delete menu is installed only for optional courses (compulsory 0).
        if(compulsory == 0){
            mSwipeMenuListView.setMenuCreator(creator);
            mSwipeMenuListView.setOnMenuItemClickListener(this);
        }
        courseLogic = new CourseLogic(getActivity());
        if(compulsory == 0){
            tvEmptyTip.setText(R.string.tip_mycourse_optionals);
        }else{
            tvEmptyTip.setText(R.string.tip_mycourse_required);
        }
        // Registered on view creation and again in onResume after the unregister in onPause.
        EventBus.getDefault().register(this);
        // busId must parse as an integer, or Integer.parseInt throws NumberFormatException here.
        if (!TextUtils.isEmpty(busId)) {
            startActivityForResult(new Intent(getContext(), CourseDetailActivity.class)
                    .putExtra("course_id", Integer.parseInt(busId)), 1000);
        }




    }

    @Override
    public void onResume() {
        super.onResume();
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Restarts at page 1 in replace mode; for example sortByTypeOrSearch(-1, "java") keeps the
     * current desc and searches for "java".
     */
    public void sortByTypeOrSearch(int desc ,String keyword){
        if(desc != -1){
            this.desc = desc;
        }
        this.page = 1;
        this.isPullDown = true;
        this.keyword = keyword;
        loadingData();
    }

    /**
     * Unlike the two-argument form it leaves page alone here; loadData resets it to 1 after 300
     * ms, and only when the application holds a user.
     */
    public void sortByTypeOrSearch(int desc ,String keyword,int isComplete){
        if(desc != -1){
            this.desc = desc;
        }
        this.isPullDown = true;
        this.isComplete = isComplete;
        this.keyword = keyword;
        loadData();
    }



    /**
     * Restarts at page 1 in replace mode, like the two-argument search.
     */
    public void sortByEffect(int desc ,int status){
        if(desc != -1){
            this.desc = desc;
        }
        this.status = status;
        this.isPullDown = true;
        this.page = 1;
        loadingData();
    }
    @Override
    public void loadData() {
        // The 300 ms delay posts the reload on the list view's handler, so it runs on the main
        // thread.
        if (WxApplication.newInstance().getUserInfo() != null) {
            mPullToRefreshSwipeMenuListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    isPullDown = true;
                    page = 1;
                    loadingData();
                }
            }, 300);

        }
    }

    public boolean isSort(){
        return false;
    }

    public void loadingData() {
        // Offline, the refresh indicator is ended and no request is sent.
        if (!mNetworkConnected) {
            onRefreshComplete();
            return;
        }
        if(courseLogic == null){
            courseLogic = new CourseLogic(getActivity());
        }
        UserInfo userInfo= DBFactory.getInstance().getUserInfoDb().findUserInfo();

        // No stored user or a VIP user (isVip 1) loads either list; a non-VIP user loads optional
        // courses but gets only the empty tip for required ones.
        if(userInfo==null||userInfo.getIsVip()==1){
            courseLogic.getMyCourses(srcOrgId,compulsory, orderby, desc, page, psize,keyword,isComplete,onResponseListener);
        }else if(compulsory==1){
            onRefreshComplete();
            if(tvEmptyTip != null){
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
        }else{
            courseLogic.getMyCourses(srcOrgId,compulsory, orderby, desc, page, psize,keyword,isComplete,onResponseListener);
        }

    }

    @Override
    public void onPause() {
        // Unregistered on every pause; onResume registers again.
        EventBus.getDefault().unregister(this);
        super.onPause();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        Course course = (Course) parent.getAdapter().getItem(position);
        // Courses with status 2 do not open the detail screen.
        if (course != null && course.getStatus() != 2) {
            Intent intent = new Intent(getContext(), CourseDetailActivity.class);
            intent.putExtra("course_id", course.getcId());
            intent.putExtra("cTitle", course.getcTitle());
            startActivity(intent);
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
        // Example: mTotalSize 25 at page 3 gives 25 <= 30, so it stops with a toast; at page 2, 25
        // <= 20 is false and page 3 is requested.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();

            showToast(R.string.no_more_data);
            return;
        }
        // Page advances only when online, because loadingData sends nothing offline and the page
        // would otherwise be skipped.
        if (mNetworkConnected) {
            page++;
        }
        loadingData();
    }

    private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            // Returns to append mode for the next request and ends the refresh indicator after
            // each response.
            isPullDown = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<Course> result) {
            // Returns when onDestroy has already cleared these fields, so a late response touches
            // nothing.
            if (mCourse == null || mAdapter == null || tvEmptyTip == null) {
                return;
            }
            UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();

            mTotalSize = totalSize;
            isInit = false;
            if(isPullDown){
                mCourse.clear();
            }

            // An empty page shows the tip even in append mode, when earlier pages remain in the
            // list.
            if(result != null && result.size() > 0){
                mCourse.addAll(result);
                tvEmptyTip.setVisibility(View.GONE);
            }else{
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
            mAdapter.setUserInfo(userInfo);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // Rolls back the page advanced by a failed pull-up, so the same page is requested next
            // time; for example a failed page 3 returns page to 2.
            if (!isPullDown && page > 1) {
                page--;
            }
            showToast(msg);
            if(tvEmptyTip != null){
                tvEmptyTip.setVisibility(View.VISIBLE);
            }
        }
    };

    private void onRefreshComplete() {
        // Also runs when not resumed, so a response arriving in the background still ends the
        // refresh indicator.
        if (mPullToRefreshSwipeMenuListView != null) {
            mPullToRefreshSwipeMenuListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mPullToRefreshSwipeMenuListView != null) {
                        mPullToRefreshSwipeMenuListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }

    /**
     * Runs alongside onEventMainThread for the same event; the course is added only there, on the
     * main thread.
     */
    public void onEvent(CourseEvent event) {
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mCourse != null){
            mCourse.clear();
        }
        mCourse = null;
        mPullToRefreshSwipeMenuListView = null;
        tvEmptyTip = null;
        mSwipeMenuListView = null;
        mAdapter = null;
        courseLogic = null;
        srcOrgId = null;
        // Once these are nulled, the onSuccess guard ignores any response that still arrives.
        onResponseListener = null;
    }

    public void onEventMainThread(CourseEvent event) {
        // Only the optional list takes new courses, appended at the end.
        if (event != null && compulsory == 0) {
            Course course = event.getCourse();
            mCourse.add(course);
            mAdapter.notifyDataSetChanged();
        }
    }


    private SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            SwipeMenuItem item = new  SwipeMenuItem(getActivity());
            // One red delete item 90 dp wide is added to each row's menu.
            item.setBackground(new ColorDrawable(Color.rgb(0xF9, 0x3F, 0x25)));
            item.setWidth(DensityUtil.dip2px(90));
            item.setTitle("删除");
            item.setTitleSize(18);
            item.setTitleColor(Color.WHITE);
            menu.addMenuItem(item);
        }
    };

    @Override
    public boolean onMenuItemClick(int position, SwipeMenu menu, int index) {
        // Index 0 is the single delete item added by creator.
        switch (index){
            case 0:
                // The position must fall inside the adapter before the course is read.
                if(mAdapter != null && mAdapter.getCount() > 0 && mAdapter.getCount() > position){
                    Course course = mAdapter.getItem(position);
                    // The callback keeps the row position so that row can be removed once the
                    // server confirms.
                    courseLogic.deleteOptionCourse(String.valueOf(course.getcId()), new DeleteOptionCourseCallback(position));
                }
                break;
        }
        return false;
    }

    class DeleteOptionCourseCallback extends ResponseListener<Object>{

        private int position;
        public DeleteOptionCourseCallback(int position){
            this.position = position;
        }

        @Override
        public void onSuccess(int total, Object result) {
            showToast(R.string.my_course_option_delete_successful);
            if(mAdapter != null && mAdapter.getCount() > 0){
                // Removes by the stored index, so the list must not have shifted between the swipe
                // and the response.
                mCourse.remove(position);
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 1000 is the request code used when the busId argument opens the detail screen.
        if (requestCode == 1000 && resultCode==Activity.RESULT_OK) {
            loadingData();
        }
    }
}
