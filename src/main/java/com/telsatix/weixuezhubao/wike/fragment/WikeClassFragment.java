/*
 * Shows a paged list of classes loaded through WikeLogic, with pull-down reload, pull-up paging, a
 * sliding status filter panel and two sort orders; the type argument decides which request is
 * made. Every reload path sets mPage and isClear and then calls loadingData. The one shared
 * response listener either replaces or appends to mWikeClasses, refreshes the adapter and resets
 * isClear once the request finishes. A class id in the arguments opens the detail screen for a
 * result, and a successful return reloads page one. EventBus events update a visible row in place,
 * or reload the list after login.
 */
package com.telsatix.weixuezhubao.wike.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewTreeObserver;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.widget.SearchView3;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.telsatix.weixuezhubao.wike.WikeSearchResultActivity;
import com.telsatix.weixuezhubao.wike.adapter.WikeClassAdapter;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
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

import org.xutils.common.util.DensityUtil;

public class WikeClassFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener, SearchView3.OnSearchListener {

    /**
     * Values passed as the order argument of getWikeClass; only the WIKE_CLASS request sends
     * mOrderBy.
     */
    private static final int SORT_BY_START_TIME = 1;
    private static final int SORT_BY_SIGNUP = 2;
    private WikeType mWikeType;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;
    @ViewInject(R.id.framelayout_wike_search)
    private View mSearchView;
    @ViewInject(R.id.rb_wike_status)
    RadioButton mRbWikeStatus;
    @ViewInject(R.id.rg_wike_status)
    RadioGroup mWikeStatusRg;
    @ViewInject(R.id.rg_wike_sort)
    RadioGroup mWikeSortRg;
    @ViewInject(R.id.rl_wike_type)
    private RelativeLayout mRelativeLayout;

    private WikeLogic wikeLogic;
    private ListView mListView;
    // 开始页码
    private int mPage = 1;
    // 每页的条数
    private int mPsize = 10;
    private List<WikeClass> mWikeClasses;
    private WikeClassAdapter mAdapter;
    /**
     * Total item count from the last successful response; onPullUpToRefresh compares it with mPage
     * * mPsize to decide whether another page exists.
     */
    private int mTotalSize;
    /**
     * True when the next successful response must replace the list rather than append to it; it
     * starts true so the first load replaces, and onFinished sets it back to false after every
     * request.
     */
    private boolean isClear = true;
    /**
     * Ordinal of a WikeStauts constant, sent as the status filter by both request kinds.
     */
    private int mWikeStatus;
    /**
     * Whether the status panel is slid down; it picks the start point of the hide animation and
     * decides what a tap on the status button does.
     */
    private boolean isShowWikeStatusFilter = false;
    /**
     * Measured by the global layout listeners, so it is zero until the first layout pass and a
     * slide run before then moves the panel nowhere.
     */
    private int mWikeStatusRgHeight;
    private int mWikeSortRgHeight;
    private int mOrderBy = SORT_BY_START_TIME;
    @ViewInject(R.id.search_3)
    private SearchView3 mSearchView3;
    private ResponseListener<List<WikeClass>> onResponseListener = new ResponseListener<List<WikeClass>>() {

        @Override
        public void onSuccess(int totalSize, List<WikeClass> data) {
            // Responses that arrive while the fragment is not resumed are dropped, which leaves
            // both the list and mTotalSize unchanged.
            if (isResumed()) {
                mTotalSize = totalSize;
                if (isClear) {
                    mWikeClasses.clear();
                }
                // The tip is shown whenever the returned page is empty, whether that page was
                // replacing or appending.
                if (data != null && data.size() > 0) {
                    mWikeClasses.addAll(data);
                    tvTip.setVisibility(View.GONE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }
                mAdapter.notifyDataSetChanged();
            }
        }

        @Override
        public void onFailed(String message) {
            // A failed append undoes the page increment made in onPullUpToRefresh, so the next
            // pull-up asks for the same page again; this runs even when the fragment is not
            // resumed.
            if (!isClear && mPage > 1) {
                mPage--;
            }
            if (isResumed()) {
                showToast(message);
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Runs after success and after failure, so any later load that does not set isClear
            // itself appends.
            isClear = false;
            onRefreshComplete();
        }
    };

    /**
     * Ends the refresh indicator 300 ms later on the list's queue; the inner null check covers
     * onDestroy clearing the field during that delay.
     */
    private void onRefreshComplete() {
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
    public void getFragmentArguments(Bundle fragmentArgs) {
        // "wike_type" must hold the exact name of a WikeType constant; valueOf throws on any other
        // name and on null.
        String type = fragmentArgs.getString("wike_type");
        mWikeType = WikeType.valueOf(type);

        // 如果有busId就直接转到课程详情页
        if (fragmentArgs.containsKey("busId")) {
            // A "busId" that does not parse as a long, or that parses to zero, is ignored; "42"
            // opens the detail screen for class 42 under request code 2000.
            try {
                String busId = fragmentArgs.getString("busId");
                long wikeClassId = Long.parseLong(busId);
                if (wikeClassId != 0) {
                    startActivityForResult(new Intent(getActivity(), WikeClassDetialActivity.class).putExtra("wike_class_id", wikeClassId), 2000);
                }
            }catch (Exception e){
            }
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_wike_class;
    }

    @Override
    public void initFragmentView(View rootView) {
        // These listeners stay attached, so both heights are measured again on every layout pass.
        mWikeStatusRg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                mWikeStatusRgHeight = mWikeStatusRg.getHeight();
            }
        });
        mWikeSortRg.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            @Override
            public void onGlobalLayout() {
                // One pixel is added to the measured height; this sum is the base height that the
                // animation gives mRelativeLayout on each frame.
                mWikeSortRgHeight = mWikeSortRg.getHeight() + 1;
            }
        });
        // The search bar is hidden when the fragment itself is of the search type.
        mSearchView.setVisibility(WikeType.WIKE_SEARCH == mWikeType ? View.GONE : View.VISIBLE);
        tvTip.setText(R.string.tip_wike);
        wikeLogic = new WikeLogic(getActivity());
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(Color.parseColor("#CFCFCF")));
        mListView.setDividerHeight(DensityUtil.dip2px(1));
        mListView.setHeaderDividersEnabled(false);
        mWikeClasses = new ArrayList<WikeClass>();
        mAdapter = new WikeClassAdapter(getActivity(), mWikeClasses, 0);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);
        mSearchView3.setOnSearchListener(this);

        // EventBus throws if an already registered subscriber registers again, so the check guards
        // against initFragmentView running a second time; onDestroy unregisters.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The initial checks are made before the change listener is attached below, so setting the
        // defaults does not start a load.
        mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
        RadioButton rbAll = (RadioButton) mWikeStatusRg.findViewById(R.id.rg_wike_all);
        mRbWikeStatus.setText(rbAll.getText());
        mWikeSortRg.check(R.id.rb_wike_status);
        mWikeStatusRg.check(R.id.rg_wike_all);
        mWikeStatusRg.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any status choice re-checks the status tab, slides the panel away and copies the
                // chosen label onto the tab. It then resets to start-time order and page one and
                // makes a replacing load.
                mRbWikeStatus.setChecked(true);
                showOrHiddenFilterWikeStatusType(false);
                RadioButton checkedRadioButton = (RadioButton) mWikeStatusRg.findViewById(checkedId);
                mRbWikeStatus.setText(checkedRadioButton.getText());
                switch (checkedId) {
                    case R.id.rg_wike_no_class:
                        mWikeStatus = WikeStauts.NOT_CLASS.ordinal();
                        break;
                    case R.id.rg_wike_all:
                        mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
                        break;
                    case R.id.rg_wike_history:
                        mWikeStatus = WikeStauts.HISTORY.ordinal();
                        break;
                    case R.id.rg_wike_starting:
                        mWikeStatus = WikeStauts.STARTING.ordinal();
                        break;
                    default:
                        mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
                        break;
                }
                mOrderBy = SORT_BY_START_TIME;
                mPage = 1;
                isClear = true;
                loadingData();
            }
        });
    }

    @Override
    public void onTextChange(String text) {
    }

    @Override
    public void loadData() {
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                // 显示下拉刷新
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        // Without a connection nothing is requested and onFinished never runs, so a refresh
        // started by the pull gesture is completed, and a page advanced by it stepped back, here.
        if (!mNetworkConnected || mWikeType == null) {
            if (!isClear && mPage > 1) {
                mPage--;
            }
            onRefreshComplete();
            return;
        }
        // WIKE_SEARCH makes no request from here.
        switch (mWikeType) {
            case WIKE_CLASS:
                wikeLogic.getWikeClass("", mWikeStatus, mPage, mPsize, mOrderBy, 1, onResponseListener);
                break;
            case MY_WIKE:
                wikeLogic.getMyWikeClass(mWikeStatus, mPage, mPsize, "", onResponseListener);
                break;
            case WIKE_SEARCH:
                break;
            default:
                break;
        }
    }

    /**
     * Showing slides the panel from 0 down to its measured height, for example 0 to 120 when the
     * height is 120. Hiding starts from that height only if the panel was shown, so hiding a
     * hidden panel animates from 0 to 0.
     */
    private void showOrHiddenFilterWikeStatusType(boolean isShow) {
        ObjectAnimator objectAnimator = null;
        if (isShow) {
            objectAnimator = ObjectAnimator.ofFloat(mWikeStatusRg, "translationY", new float[]{0, mWikeStatusRgHeight});
        } else {
            objectAnimator = ObjectAnimator.ofFloat(mWikeStatusRg, "translationY", new float[]{isShowWikeStatusFilter ? mWikeStatusRgHeight : 0, 0});
        }
        // The flag changes before the animation starts, so a quick second tap on the status tab
        // reverses the slide at once.
        isShowWikeStatusFilter = isShow;
        mRbWikeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0, isShow ? R.drawable.expand_down : R.drawable.expand_up, 0);
        objectAnimator.setDuration(300);
        objectAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float y = (Float) animation.getAnimatedValue();
                Log.e("ObjectAnimator", "Y = " + y);
                // Each frame sets Y directly and resizes the container to the sort bar height plus
                // the offset. With a sort height of 101 and y of 60 the container becomes 161
                // tall, which keeps the slid panel inside it.
                mWikeStatusRg.setY(y);
                // This cast needs mRelativeLayout's parent to be a LinearLayout; any other parent
                // would throw ClassCastException here.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mRelativeLayout.getLayoutParams();
                layoutParams.height = mWikeSortRgHeight + (int) y;
                mRelativeLayout.setLayoutParams(layoutParams);
            }
        });
        objectAnimator.start();
    }

    /**
     * Desc 按排序条件查询
     *
     * @param v
     */
    @OnClick({R.id.rb_sort_by_starttime, R.id.rb_sort_by_singup, R.id.rb_wike_status})
    public void onSortClick(View v) {
        // Both sort buttons slide the panel away and reload page one in place. The status button
        // only toggles the panel, because a status choice starts its own reload through the change
        // listener.
        switch (v.getId()) {
            case R.id.rb_sort_by_starttime:
                mOrderBy = SORT_BY_START_TIME;
                isClear = true;
                mPage = 1;
                showOrHiddenFilterWikeStatusType(false);
                loadingData();
                break;
            case R.id.rb_sort_by_singup:
                mOrderBy = SORT_BY_SIGNUP;
                isClear = true;
                mPage = 1;
                showOrHiddenFilterWikeStatusType(false);
                loadingData();
                break;
            case R.id.rb_wike_status:
                showOrHiddenFilterWikeStatusType(isShowWikeStatusFilter ? false : true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Opens the detail screen without a request code, so coming back from it does not reload
        // the list, unlike the path in getFragmentArguments.
        WikeClass wikeClass = (WikeClass) parent.getItemAtPosition(position);
        if (wikeClass != null) {
            Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
            intent.putExtra("wike_class_id", wikeClass.getcId());
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        // With a total of 25 and a page size of 10, page 2 gives 25 > 20, so page 3 is requested.
        // On page 3, 25 <= 30, so the pull ends with the no-more-data toast.
        if (mTotalSize <= mPage * mPsize) {
            onRefreshComplete();
            showToast(R.string.no_more_data);
        } else {
            isClear = false;
            // The page is advanced before the request. If that request fails, onFailed steps
            // mPage back.
            mPage++;
            loadingData();
        }
    }

    @Override
    public void onSearch(View view, String query) {
        if (!TextUtils.isEmpty(query)) {
            startActivity(new Intent(getActivity(), WikeSearchResultActivity.class).putExtra("keywords", query));
        } else {
            showToast("请输入搜索内容");
        }
    }

    /**
     * Marks the matching class as selected and copies its students value, but only when that row
     * is on screen; rows off screen are left unchanged. First and last are list positions turned
     * into adapter indexes by taking away the header count. With 1 header and visible positions 3
     * to 8, indexes 2 to 7 match, and index 5 is child 3. getView is called with the existing
     * child to bind it again in place.
     */
    public void onEventMainThread(WikeEvent wikeEvent) {
        if (wikeEvent != null) {
            WikeClass wikeClass = wikeEvent.getWikeClass();
            int pos = getWikeClassPosition(wikeClass);
            int first = mListView.getFirstVisiblePosition() - mListView.getHeaderViewsCount();
            int last = mListView.getLastVisiblePosition() - mListView.getHeaderViewsCount();
            if (pos != -1 && pos >= first && pos <= last) {
                WikeClass wc = mAdapter.getItem(pos);
                wc.setSelected(1);
                wc.setStudents(wikeClass.getStudents());
                View v = mListView.getChildAt(pos - first);
                if (v != null) {
                    mAdapter.getView(pos, v, mListView);
                }
            }
        }
    }

    /**
     * Desc 获取WikeClass所在的位置
     *
     * @param wc
     * @return
     */
    private int getWikeClassPosition(WikeClass wc) {
        // A linear search by getcId in which the first match wins; the result is -1 when wc or the
        // adapter is null, or when no item matches.
        int pos = -1;
        if (wc == null || mAdapter == null) {
            return pos;
        }
        int count = mAdapter.getCount();
        for (int i = 0; i < count; i++) {
            WikeClass item = mAdapter.getItem(i);
            if (wc.getcId() == item.getcId()) {
                pos = i;
                break;
            }
        }
        return pos;
    }

    /**
     * Reloads page one only while the fragment is resumed; a login event that arrives at any other
     * time is dropped, not deferred.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            if (!isResumed()) {
                return;
            }
            isClear = true;
            mPage = 1;
            loadingData();
        }
    }

    @Override
    public void onDestroy() {
        // Unregistering comes first, so no event handler can run against the fields cleared below.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        onResponseListener = null;
        mPullToRefreshListView = null;
        tvTip = null;
        wikeLogic = null;
        mListView = null;
        if (mWikeClasses != null) {
            mWikeClasses.clear();
        }
        mWikeClasses = null;
        mAdapter = null;
        mWikeType = null;
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 详情页返回成功后重新刷新列表
        if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
            isClear = true;
            mPage = 1;
            loadingData();
        }
    }

    /**
     * The constant names must match the "wike_type" argument string, since they are resolved with
     * valueOf.
     */
    public enum WikeType {
        MY_WIKE, WIKE_CLASS, WIKE_SEARCH
    }

    /**
     * 课程状态
     */
    public enum WikeStauts {
        ALL_CLASS, NOT_CLASS, STARTING, HISTORY
    }

}
