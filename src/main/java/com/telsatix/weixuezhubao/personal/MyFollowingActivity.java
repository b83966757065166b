/*
 * Shows a paged pull-to-refresh list from TeacherHomepageLogic.getMySubscription, ten per page,
 * under the title 我的关注. Pulling down resets page to 1 and sets isClear so the success callback
 * replaces the rows; pulling up appends the next page until psize * page reaches the server total.
 * The one response listener fills mCourses, switches between the list and the 暂无关注 tip, steps page
 * back after a failed request and ends the refresh animation after a 300 ms delay.
 */
package com.telsatix.weixuezhubao.personal;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MyFollowingListAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.MyFollowingBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 我的关注
 */
public class MyFollowingActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.pull_to_refresh_list_view) private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    @ViewInject(R.id.tv_tip) private TextView tvTip;

    private MyFollowingListAdapter moreCourseAdapter;
    private List<MyFollowingBean> mCourses;

    private TeacherHomepageLogic courseLogic;
    /**控制是否刷新 */
    private boolean isClear;
    /**当前页 */
    private int page = 1;
    /**
     * Sent as the page size and also used with page to decide when the total is reached.
     */
    private int psize = 10;
    /**总数 */
    private int mTotalSize;


    @Override
    public void initView() {
        getCustomTitleView().setText("我的关注");
        if (courseLogic == null) {
            courseLogic = new TeacherHomepageLogic(this);
        }
        tvTip.setText("暂无关注");

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_e8e8e8)));
        mListView.setDividerHeight(3);
        mListView.setHeaderDividersEnabled(false);
        mCourses = new ArrayList<MyFollowingBean>();
        // The adapter receives 0 as its third argument.
        moreCourseAdapter = new MyFollowingListAdapter(this, mCourses,0);
        mListView.setAdapter(moreCourseAdapter);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_myfollowing_list;
    }

    private ResponseListener<List<MyFollowingBean>> onResponseListener = new ResponseListener<List<MyFollowingBean>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            // Resetting isClear here makes any response not started by a pull-down append to the
            // list.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalNum, List<MyFollowingBean> bean) {
            // Kept for the pull-up check against psize * page.
            mTotalSize = totalNum;
            if (isClear) {
                mCourses.clear();
            }
            // An empty or null page hides the list and shows tvTip, including on later pages where
            // earlier rows remain in mCourses.
            if (null != bean && bean.size()>0) {
                mCourses.addAll(bean);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);
            }
            else {
                mPullToRefreshListView.setVisibility(View.GONE);
                tvTip.setVisibility(View.VISIBLE);
            }
            moreCourseAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errMsg) {
            // Restores the page number raised by pull-up. For example, if page 4 fails, page goes
            // back to 3 so the next pull-up retries page 4.
            if (page > 1) {
                page--;
            }
            showToast(errMsg);
        }
    };

    @Override
    public void loadData() {
        // No request starts here. Only the refreshing state is set after 300 ms, guarded against a
        // view already cleared by onDestroy.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPullToRefreshListView) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }
    private void onRefreshComplete() {
        if (null != mPullToRefreshListView) {
            // The field is checked again inside the runnable because onDestroy can null it before
            // the 300 ms delay ends.
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (null != mPullToRefreshListView) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }
    private void loadingData() {
        // Unlike the fans screen, the request carries no id, only page, psize and the shared
        // listener.
        courseLogic.getMySubscription(page,psize,onResponseListener);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // For example, with mTotalSize 23 and psize 10, pages 2 and 3 are fetched, and at page 3
        // the check 23 <= 30 stops further requests.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page ++;
        loadingData();
    }
    /**
     * 刷新数据
     */
    private void refreshDate() {
        // Clears the rows and resets page, then only sets the refreshing state through loadData;
        // isClear is not changed.
        mCourses.clear();
        page = 1;
        loadData();
    }


    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        if (null != mCourses) {
            mCourses.clear();
            mCourses = null;
        }
        // With these fields null, the delayed runnables see a null view and skip their work after
        // destruction.
        mPullToRefreshListView = null;
        mListView = null;
        courseLogic = null;
        moreCourseAdapter = null;
        super.onDestroy();
    }

}
