/*
 * Shows a paged pull-to-refresh list of comments, ten per page. Pulling down resets page to 1 and
 * sets isClear, so the success callback replaces the rows. Pulling up increments page and appends,
 * unless an earlier short page set mNoMore or the server total is already covered. Both paths call
 * loadingData1, which sends the request through MtInteractLogic to the one shared listener; that
 * listener fills mCourses, switches between the list and the empty tip, and ends the refresh
 * animation. Thumb clicks from the adapter go to LiveLogic, and a CommentDetailEvent on EventBus
 * either updates one row or reloads from page 1.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.personal.adapter.MyCommentsAdapter;
import com.telsatix.weixuezhubao.personal.logic.MtInteractLogic;
import com.telsatix.weixuezhubao.personal.model.CommentDetailEvent;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.MyRemarkBean;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyCommentsActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2, MyCommentsAdapter.OnMyCommentClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view) private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    @ViewInject(R.id.tv_tip) private TextView tvTip;

    private MtInteractLogic mLogic;
    private LiveLogic mLiveLogic;

    private MyCommentsAdapter moreCourseAdapter;
    private List<MyRemarkBean> mCourses;

    /**标识是否为公共老师*/
    private int mIsPublicTeacher;

    /**
     * Sent as the fourth argument of GetMyremarkParams, and nothing in this class changes it from
     * 0.
     */
    private int type = 0;

    /**
     * Pages start at 1; pull-down resets this and pull-up increments it before the request.
     */
    private int page = 1;
    /**
     * Used both as the request size and as the threshold for detecting the last page.
     */
    private int psize = 10;
    /** 是否已没有下一页 */
    private boolean mNoMore;
    /**
     * Set from totalNum on each success; pull-up compares it with psize * page.
     */
    private int mTotalSize;

    /** 是第几页加载状态(true:第一页 false:非第一页) */
    private boolean isClear;


    @Override
    public void initView() {
        Intent intent = getIntent();
        getCustomTitleView().setText("我的评论");
        // The guard matters because registering the same subscriber twice with greenrobot EventBus
        // throws.
        if(!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mIsPublicTeacher = SharedPreferencesUtil.newInstance(this).getInt("isPublicTeacher");
        intent.getIntExtra("MsgType",-1);
        mLogic = new MtInteractLogic(this);
        mLiveLogic = new LiveLogic(this);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        // onSuccess clears and fills this list in place rather than assigning a new one, then
        // notifies the adapter.
        mCourses = new ArrayList<MyRemarkBean>();
        moreCourseAdapter = new MyCommentsAdapter(this,mCourses);
        //点赞的监听
        moreCourseAdapter.setOnMyCommentClickListener(this);
        mListView.setAdapter(moreCourseAdapter);

    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_notice;
    }


    /**
     * A single listener serves every page request, so the flags isClear and page decide how each
     * response is applied.
     */
    private ResponseListener<List<MyRemarkBean>> onResponseListener = new ResponseListener<List<MyRemarkBean>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            // isClear is reset after every request, so the next response appends unless a
            // pull-down or reload event sets it again.
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalNum, List<MyRemarkBean> bean) {
            // Each successful load posts a Message event, even when the page is empty.
            EventBus.getDefault().post(new Message());
            // A page shorter than psize marks the end. For example, 7 items with psize 10 sets
            // mNoMore, so the next pull-up stops without a request.
            if (bean == null || bean.size() < psize) {
                mNoMore = true;
            }
            mTotalSize = totalNum;
            Log.e("matthew","mTotalSize : "+mTotalSize);
            // After onDestroy, mCourses is null, so a response that arrives late stops here.
            if (null == mCourses) {
                return;
            }
            if (isClear) {
                mCourses.clear();
            }
            // An empty or null page hides the whole list and shows tvTip, even on a later page
            // when earlier rows are still in mCourses.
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
            showToast(errMsg);
        }
    };

    /**
     * Sends no request itself. It only puts the list into its refreshing state after 300 ms, and
     * the null check covers a view cleared by onDestroy during the delay. loadingData1 is reached
     * only from the refresh callbacks and the event handler.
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
    private void loadingData1() {
        // Sends page, psize, the fixed value 30 and type, with onResponseListener receiving the
        // result.
        mLogic.GetMyremarkParams(page,psize,30,type,onResponseListener);
    }

    /**
     * The null check is repeated inside the runnable because onDestroy can clear the field during
     * the 300 ms delay.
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

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadingData1();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // The first stop reuses the short-page flag set in onSuccess, so no request is sent once a
        // page came back short.
        if (mNoMore) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            Log.e("matthew", "mNoMore");
            return;
        }
        // Worked example with mTotalSize 25 and psize 10. On page 1, 25 > 10, so page 2 loads. On
        // page 2, 25 > 20, so page 3 loads. On page 3, 25 <= 30, so loading stops.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            Log.e("matthew", "mTotalSize <= page * psize");
            return;
        }
        isClear = false;
        // page is incremented before the request is sent, so the response is read as that page.
        page ++;
        loadingData1();
    }

    @Override
    public void onDestroy() {
        // Nulling these fields makes the delayed runnables and late callbacks find null and
        // return.
        if (null != mCourses) {
            mCourses.clear();
            mCourses = null;
        }

        mPullToRefreshListView = null;
        mListView = null;
        mLogic = null;
        moreCourseAdapter = null;
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        super.onDestroy();
    }


    /**
     * 监听点赞
     * @param ratingId
     * @param status
     */
    @Override
    public void onThumbsClick(int ratingId,int status) {
        // The id is sent as a string together with the status from the adapter; the list is not
        // changed here.
        mLiveLogic.thumbsUp(String.valueOf(ratingId), status, thumpOnResponseListener);
    }

    /**
     * On success this listener only logs, so any change to the row has to come from the adapter or
     * a later event.
     */
    private ResponseListener<Object> thumpOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int totalNum, Object bean) {
            super.onSuccess(totalNum, bean);
            Log.e("matthew", "MyCommentsActivity 点赞成功 onSuccess");
        }

        @Override
        public void onFailed(String errMsg) {
            Toast.makeText(mContext, errMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    /**
     * greenrobot EventBus delivers CommentDetailEvent to this method on the main thread.
     */
    public void onEventMainThread(CommentDetailEvent detailEvent){
        if (null == detailEvent) return;
        MyRemarkBean myRemarkBean = detailEvent.myRemarkBean;
        int thr_id = detailEvent.position;
        // Without a bean or a valid position, the row cannot be updated in place, so the list is
        // reloaded from page 1 and replaced. Otherwise only the row at that position is refreshed
        // by the adapter.
        if (myRemarkBean == null || thr_id == -1) {
            isClear = true;
            page = 1;
            loadingData1();
        } else {
            moreCourseAdapter.notifyItem(myRemarkBean,thr_id);
        }
    }
}
