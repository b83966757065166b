/*
 * Shows a paged list of live courses, filtered by a status and sorted by an order, and loads pages
 * through LiveLogic into a list that the adapter displays. Status changes, sort clicks,
 * refreshData, loadMoreData, login events and a returning detail screen each set mPage and isClear
 * and then call loadingData. The response listener then replaces or extends the list. The listener
 * reads isClear and mPage only when a response arrives, so every caller must set both right before
 * loading. The status filter panel slides open and closed by animation, and course change events
 * redraw a visible row in place.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.widget.SearchView3;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.telsatix.weixuezhubao.wike.WikeSearchResultActivity;
import com.telsatix.weixuezhubao.wike.adapter.WikeClassAdapter;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.telsatix.weixuezhubao.wike.model.WikeEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.animation.ValueAnimator;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class LiveListFragment extends BaseFragment implements AdapterView.OnItemClickListener, SearchView3.OnSearchListener {

    @ViewInject(R.id.rb_wike_status)
    RadioButton mRbWikeStatus;
    @ViewInject(R.id.search_3)
    private SearchView3 mSearchView3;

    @ViewInject(R.id.framelayout_wike_search)
    private View mSearchView;

    @ViewInject(R.id.listview)
    private WxListView mWxListView;

    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    /**
     * 1-based index of the last requested page. loadMoreData increments it, and a failed or
     * offline appended load steps it back.
     */
    private int mPage = 1;
    private int mPsize = 10;
    /**
     * Total item count from the last successful response, compared with mPsize * mPage to decide
     * whether another page exists.
     */
    private int mTotalSize;

    private WikeClassAdapter mAdapter;

    private List<WikeClass> mWikeClasses;

    private LiveLogic mLiveLogic;
    /**
     * Ordinal of WikeStauts sent as the status filter: ALL_CLASS 0, NOT_CLASS 1, STARTING 2,
     * HISTORY 3.
     */
    private int mWikeStatus = 0;

    @ViewInject(R.id.rg_wike_status)
    RadioGroup mWikeStatusRg;
    @ViewInject(R.id.rl_wike_type)
    private RelativeLayout mRelativeLayout;

    public PullToRefreshScrollView pullToRefreshScrollView;

    /**
     * Measured once after the first layout. It is the slide distance of the status panel and is
     * added to mWikeSortRgHeight to size mRelativeLayout.
     */
    private int mWikeStatusRgHeight;
    private int mWikeSortRgHeight;
    @ViewInject(R.id.rg_wike_sort)
    RadioGroup mWikeSortRg;
    /**
     * True while the status panel is open; it also picks the start point of the closing animation.
     */
    private boolean isShowWikeStatusFilter = false;

    /**
     * Sort code sent with each request; a status change resets it to SORT_BY_STATUS.
     */
    private int mOrderBy = SORT_BY_STATUS;
    private static final int SORT_BY_START_TIME = 1;
    private static final int SORT_BY_SIGNUP = 2;
    private static final int SORT_BY_STATUS = 3;

    /**
     * Every message ends a running pull-to-refresh on the parent's scroll view, and the message
     * content is ignored, so callers send an empty message.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (pullToRefreshScrollView != null && pullToRefreshScrollView.isRefreshing()) {
                pullToRefreshScrollView.onRefreshComplete();
            }
        }
    };

    public boolean isHideSVProgressHUD;
    /**
     * When true, the next successful response replaces the list instead of appending to it.
     * onFinished sets it back to false, so each caller sets it again before loading.
     */
    private boolean isClear = true;

    public enum WikeStauts {ALL_CLASS, NOT_CLASS, STARTING, HISTORY}

    @Override
    public void getFragmentArguments(Bundle arguments) {
        // A non-zero numeric busId opens that course's detail screen with request code 2000, which
        // onActivityResult matches to reload the list. A missing, zero or unparsable id opens
        // nothing, because parse errors are swallowed.
        if (arguments != null && arguments.containsKey("busId")) {
            String courseId = arguments.getString("busId");
            try {
                long cId = Long.parseLong(courseId);
                if (0 != cId) {
                    Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
                    intent.putExtra("isLiveCourse", true);//课程直播标记
                    intent.putExtra("wike_class_id", cId);
                    startActivityForResult(intent, 2000);
                }
            } catch (Exception e) {
            }
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_live_list;
    }

    @Override
    public void initFragmentView(View view) {
        // Heights are only known after layout, so each listener reads its group's height once and
        // then removes itself so it does not run on every later layout pass.
        mWikeStatusRg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWikeStatusRg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mWikeStatusRgHeight = mWikeStatusRg.getHeight();
            }
        });
        mWikeSortRg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                mWikeSortRg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                mWikeSortRgHeight = mWikeSortRg.getHeight() + 1;
            }
        });
        tvTip.setText(R.string.tip_wike);

        mLiveLogic = new LiveLogic(getActivity());
        mWikeClasses = new ArrayList<WikeClass>();
        // Responses change mWikeClasses in place and then notify this adapter.
        mAdapter = new WikeClassAdapter(getActivity(), mWikeClasses,0);
        mWxListView.setAdapter(mAdapter);
        mWxListView.setOnItemClickListener(this);
        mSearchView3.setOnSearchListener(this);

        //注册事件
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
        RadioButton radioButton = (RadioButton) mWikeStatusRg.findViewById(R.id.rg_wike_all);
        mRbWikeStatus.setText(radioButton.getText());
        // The default selection is made before the change listener is attached below, so setting
        // it does not trigger a load.
        mWikeSortRg.check(R.id.rb_wike_status);
        mWikeStatusRg.check(R.id.rg_wike_all);
        mWikeStatusRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any status choice checks the status sort button, closes the panel and copies the
                // chosen label onto that button.
                mRbWikeStatus.setChecked(true);
                showOrHiddenFilterWikeStatusType(false);
                RadioButton rb = (RadioButton) mWikeStatusRg.findViewById(checkedId);
                mRbWikeStatus.setText(rb.getText());
                switch (checkedId) {
                    case R.id.rg_wike_all:
                        mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
                        break;
                    case R.id.rg_wike_history:
                        mWikeStatus = WikeStauts.HISTORY.ordinal();
                        break;
                    case R.id.rg_wike_no_class:
                        mWikeStatus = WikeStauts.NOT_CLASS.ordinal();
                        break;
                    case R.id.rg_wike_starting:
                        mWikeStatus = WikeStauts.STARTING.ordinal();
                        break;
                    default:
                        mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
                        break;
                }
                // A new status always restarts at page 1, sorted by status, with the list
                // replaced.
                mOrderBy = SORT_BY_STATUS;
                mPage = 1;
                isClear = true;
                loadingData();
            }
        });
        // The parent fragment must be a LiveFragment; the handler ends the refresh on this scroll
        // view.
        pullToRefreshScrollView = ((LiveFragment) getParentFragment()).mPullToRefreshScrollView;
    }

    /**
     * Offline calls send no request; they end the refresh and step back a page advanced by
     * loadMoreData.
     */
    private void loadingData() {
        if (mNetworkConnected) {
            //请求网络
            mLiveLogic.getLiveCourseList(mWikeStatus, mPage, mPsize, mOrderBy, 1, "", onResponseListener);
        } else {
            if (!isClear && mPage > 1) {
                mPage--;
            }
            mHandler.sendEmptyMessage(0);
        }
    }

    /**
     * 显示或隐藏微课状态选择框
     *
     * @param show
     */
    private void showOrHiddenFilterWikeStatusType(boolean show) {
        ObjectAnimator objectAnimator;
        if (show) {
            // Opening slides the panel from 0 down by its measured height. Closing starts from
            // that height only if the panel was open, so closing an already closed panel animates
            // from 0 to 0.
            objectAnimator = ObjectAnimator.ofFloat(mWikeStatusRg, "translationY", 0, mWikeStatusRgHeight);
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mWikeStatusRg, "translationY", isShowWikeStatusFilter ? mWikeStatusRgHeight : 0, 0);
        }
        isShowWikeStatusFilter = show;
        // The arrow icon follows the new open state.
        mRbWikeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShowWikeStatusFilter ? R.drawable.expand_down : R.drawable.expand_up, 0);//down up
        objectAnimator.setDuration(300);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Each frame moves the panel to the animated offset and sets mRelativeLayout to
                // the sort bar height plus that offset. For example, with a stored sort height of
                // 61 and a status height of 80, a fully open panel gives a container of 141.
                float fraction = (float) animation.getAnimatedValue();
                Log.e("ObjectAnimator", "Y = " + fraction);
                mWikeStatusRg.setY(fraction);
                LinearLayout.LayoutParams layoutParams2 = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams2.height = mWikeSortRgHeight + (int) fraction;
                mRelativeLayout.setLayoutParams(layoutParams2);
            }
        });
        objectAnimator.start();
    }

    /**
     * Both sort buttons restart at page 1 and replace the list. The status button only toggles the
     * filter panel and loads nothing.
     */
    @OnClick({R.id.rb_sort_by_singup, R.id.rb_sort_by_starttime, R.id.rb_wike_status})
    public void onSortClick(View view) {
        switch (view.getId()) {
            case R.id.rb_sort_by_singup:
                mOrderBy = SORT_BY_SIGNUP;
                isClear = true;
                mPage = 1;
                showOrHiddenFilterWikeStatusType(false);
                loadingData();
                break;
            case R.id.rb_sort_by_starttime:
                mOrderBy = SORT_BY_START_TIME;
                isClear = true;
                mPage = 1;
                showOrHiddenFilterWikeStatusType(false);
                loadingData();
                break;
            case R.id.rb_wike_status:
                showOrHiddenFilterWikeStatusType(!isShowWikeStatusFilter);
                break;
            default:
                break;
        }
    }

    /**
     * Restarts from page 1; on success the list is replaced.
     */
    public void refreshData() {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    public void loadMoreData() {
        // With 25 items and a page size of 10, page 2 checks 25 <= 20, which is false, so page 3
        // loads. Page 3 then checks 25 <= 30, which is true, so it shows the no-more-data toast
        // and ends the refresh.
        if (mTotalSize <= mPsize * mPage) {
            showToast(R.string.no_more_data);
            mHandler.sendEmptyMessage(0);
        } else {
            isClear = false;
            mPage++;
            loadingData();
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long l) {

        // Opens the detail screen without requesting a result, unlike the busId path, so coming
        // back does not trigger a reload.
        WikeClass wikeClasses = (WikeClass) parent.getItemAtPosition(position);
        if (wikeClasses != null) {
            Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
            intent.putExtra("isLiveCourse", true);//课程直播标记
            intent.putExtra("wike_class_id", wikeClasses.getcId());
            startActivity(intent);
        }
    }

    @Override
    public void onTextChange(String text) {

    }

    @Override
    public void onSearch(View view, String key) {
        // An empty key shows a prompt instead of opening the search result screen.
        if (!TextUtils.isEmpty(key)) {
            Intent intent = new Intent(getActivity(), WikeSearchResultActivity.class);
            intent.putExtra("isLiveCourse", true);//课程直播标记
            intent.putExtra("keywords", key); //搜索词
            startActivity(intent);
        } else {
            showToast("请输入搜索内容");
        }
    }

    /**
     * The callbacks read isClear and mPage as they stand when the response arrives, so they
     * reflect whatever the latest caller set.
     */
    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // Only one HUD is created per request cycle; onFinished clears the field so the next
            // onStart shows a new one.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(getContext());
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            // With isClear cleared here, a later load appends unless its caller sets isClear
            // again.
            isClear = false;
            mHandler.sendEmptyMessage(0);
            // Dismissing is skipped when the activity is gone or finishing, but the field is
            // cleared either way.
            if (getActivity() != null && !getActivity().isFinishing() && mSVProgressHUD != null) {
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> wikeClasses) {
            // A response that arrives while the fragment is not resumed is dropped, so the list
            // and mTotalSize stay as they were.
            if (isResumed()) {
                mTotalSize = totalSize;
                if (isClear) {
                    mWikeClasses.clear();
                }

                // An empty page shows the tip even when it was an appended page; earlier items
                // stay in the list.
                if (wikeClasses != null && wikeClasses.size() > 0) {
                    mWikeClasses.addAll(wikeClasses);
                    tvTip.setVisibility(View.GONE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String error) {
            // A failed appended page undoes the increment from loadMoreData, so the next load-more
            // asks for the same page again.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            if (isResumed()) {
                showToast(error);
            }
        }
    };

    /**
     * 更新列表中对应微课的可见条目
     *
     * @param wikeEvent
     */
    public void onEventMainThread(WikeEvent wikeEvent) {
        if (wikeEvent != null) {
            WikeClass eventWikeClass = wikeEvent.getWikeClass();
            int index = getWikeClassPosition(eventWikeClass);//获取微课索引
            // List positions include header views, so they are shifted to adapter indexes before
            // being compared with index.
            int firstVisiblePosition = mWxListView.getFirstVisiblePosition() - mWxListView.getHeaderViewsCount();
            int lastVisiblePosition = mWxListView.getLastVisiblePosition() - mWxListView.getHeaderViewsCount();
            if (index != -1) {
                if (index > firstVisiblePosition && index <= lastVisiblePosition) {//可见区
                    WikeClass wikeClass = mAdapter.getItem(index);
                    wikeClass.setSelected(1);
                    wikeClass.setStudents(eventWikeClass.getStudents());
                    // Rebinding the existing row view through getView redraws only that row
                    // without notifying the whole adapter. Items outside the visible range are not
                    // changed.
                    View convertView = mWxListView.getChildAt(index - firstVisiblePosition);
                    if (convertView != null) {
                        mAdapter.getView(index, convertView, mWxListView);
                    }
                }
            }

        }
    }


    /**
     * Scans the adapter in order and returns the index of the first item with a matching cId. It
     * returns -1 when wc is null, the adapter is gone or nothing matches.
     */
    private int getWikeClassPosition(WikeClass wc) {
        int index = -1;
        if (wc != null && mAdapter != null) {
            int count = mAdapter.getCount();
            for (int i = 0; i < count; i++) {
                WikeClass wikeClass = mAdapter.getItem(i);
                if (wc.getcId() == wikeClass.getcId()) {
                    index = i;
                    break;
                }
            }
        }
        return index;
    }

    /**
     * 登录成功后重新加载列表
     *
     * @param event
     */
    public void onEventMainThread(LoginEvent event) {
        // A cancelled login leaves the list unchanged.
        if (event != null && !event.isCancel()) {
            isClear = true;
            mPage = 1;
            loadingData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering stops event callbacks once the fragment is destroyed; the references are
        // then dropped.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);//解除注册
        }
        onResponseListener = null;
        tvTip = null;
        mLiveLogic = null;
        mWxListView = null;
        if (mWikeClasses != null) {
            mWikeClasses.clear();
        }
        mWikeClasses = null;
        mAdapter = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        //延时重新加载
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            // The reload waits one second after the detail page returns; it restarts from page 1
            // and replaces the list.
            Handler handler = new Handler();
            handler.postDelayed(new Runnable() {
                @Override
                public void run() {
                    // onDestroy sets mLiveLogic to null, so this check skips the reload if the
                    // fragment was destroyed during the one-second delay.
                    if (mLiveLogic != null) {
                        isClear = true;
                        mPage = 1;
                        loadingData();
                    }
                }
            }, 1000);

        }
    }
}
