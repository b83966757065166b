/*
 * Shows a paged pull-to-refresh list from TeacherHomepageLogic.getMyFansList, either for the
 * teacher id passed in the intent or, without one, for the current user's own id. initView fixes
 * the mode once: tag 1 with the title 粉丝 for a passed id, tag 2 with 关注 for the user's own, and
 * tag is handed to the adapter. Pulling down resets page to 1 and sets isClear so the next success
 * replaces the rows; pulling up appends the next page until psize * page reaches the server total.
 * The one response listener fills mCourses, toggles the empty tip, rolls page back on failure and
 * ends the refresh animation.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MyFansListAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.MyFansBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFansActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2 {

    @ViewInject(R.id.pull_to_refresh_list_view) private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    @ViewInject(R.id.tv_tip) private TextView tvTip;

    private MyFansListAdapter moreCourseAdapter;
    private List<MyFansBean> mCourses;

    /**
     * Holds a real id after initView, because -1 is replaced with the current user's id.
     */
    private int mTeacherId;
    private TeacherHomepageLogic courseLogic;
    /**控制是否刷新 */
    private boolean isClear;
    /**当前页 */
    private int page = 1;
    private int psize = 10;
    /**总数 */
    private int mTotalSize;
    /**1从老师主页过来 2从自己主页过来 */
    private int tag;



    @Override
    public void initView() {
        Intent intent = getIntent();
        mTeacherId = intent.getIntExtra("teacherId",-1);
        // -1 is the default, meaning no teacherId extra was passed.
        if (mTeacherId == -1) {
            getCustomTitleView().setText("关注");
            tag = 2;
            mTeacherId = WxApplication.newInstance().getUserInfo().getId();
        } else {
            getCustomTitleView().setText("粉丝");
            tag = 1;
        }

        courseLogic = new TeacherHomepageLogic(this);
        // The empty-state text is the same for both tags.
        tvTip.setText("暂无粉丝");

        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_e8e8e8)));
        mListView.setDividerHeight(3);
        mListView.setHeaderDividersEnabled(false);
        mCourses = new ArrayList<MyFansBean>();
        moreCourseAdapter = new MyFansListAdapter(this, mCourses,tag);
        mListView.setAdapter(moreCourseAdapter);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_myfans_list;
    }

    private ResponseListener<List<MyFansBean>> onResponseListener = new ResponseListener<List<MyFansBean>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            // isClear is cleared after each request, so later responses append unless a pull-down
            // sets it again.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalNum, List<MyFansBean> bean) {
            // The stored total is what onPullUpToRefresh uses to decide whether another page
            // exists.
            mTotalSize = totalNum;
            if (isClear) {
                mCourses.clear();
            }
            // A null or empty page hides the list and shows tvTip, even when earlier pages are
            // still in mCourses.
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
            // Undoes the increment from pull-up. For example, if a request for page 3 fails, page
            // returns to 2 and the next pull-up asks for page 3 again. Page 1 is never lowered
            // below 1.
            if (page > 1) {
                page--;
            }
            showToast(errMsg);
        }
    };

    /**
     * Only enters the refreshing state after 300 ms and sends no request itself; the null check
     * covers a view cleared by onDestroy.
     */
    @Override
    public void loadData() {
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (null != mPullToRefreshListView) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }
    /**
     * The check is repeated inside the runnable because onDestroy may null the view during the 300
     * ms delay.
     */
    private void onRefreshComplete() {
        if (null != mPullToRefreshListView) {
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
        // Uses mTeacherId, which holds either the passed id or the user's own id, and the current
        // page and psize.
        courseLogic.getMyFansList(mTeacherId,page,psize,onResponseListener);
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData();
    }
    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // With mTotalSize 10 and psize 10, page 1 already covers 10 items, so the pull-up ends
        // without a second request. With a total of 11, page 2 is fetched.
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
        // Empties the rows and resets page, then only asks the view to refresh; isClear is left as
        // it is.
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
        // The delayed runnables test this field for null, so clearing it makes them do nothing
        // after destruction.
        mPullToRefreshListView = null;
        mListView = null;
        courseLogic = null;
        moreCourseAdapter = null;
        super.onDestroy();
    }
}
