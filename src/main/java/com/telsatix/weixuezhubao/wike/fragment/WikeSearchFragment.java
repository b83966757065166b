/*
 * Lists courses matching a keyword in a pull-to-refresh list, twenty per page. The courseType
 * argument picks one of four queries, and the two "my" list queries receive no sort parameters.
 * Pulling down resets to page 1 and replaces the list. Pulling up advances the page and appends,
 * unless the known total is already covered. The fields page, isClear and totalSize link each
 * request to its response: isClear decides whether results replace or append, and cancelLoading
 * rolls back a page increment when no request was sent. Tapping a row opens the course detail
 * screen.
 */
package com.telsatix.weixuezhubao.wike.fragment;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.telsatix.weixuezhubao.wike.adapter.WikeClassAdapter;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class WikeSearchFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, AdapterView.OnItemClickListener {
    /**
     * Course type codes compared against courseType in loadingData; any other value loads nothing.
     */
    public static int WIKE_COURSE = 0;

    public static int MY_WIKE_COURSE = 1;

    public static int LIVE_COURSE = 2;

    public static int MY_LIVE_COURSE = 3;

    /**
     * Sort direction sent only when sorting by time; 0 means ascending, and it starts at 1.
     */
    int desc = 1;

    boolean isDesc = false;

    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;

    String mKeywords;

    List<WikeClass> mWikeClasses;

    WikeClassAdapter mAdapter;

    int mSortType = SORT_BY_TIME;

    public final static int SORT_BY_TIME = 1;

    public final static int SORT_BY_SIGNUP = 2;
    @ViewInject(R.id.tv_tip)
    TextView tvTip;

    /**
     * True when desc == 0 (ascending). The isDesc field is separate and is not touched by
     * setDesc.
     */
    public boolean isAscending() {
        return desc == 0;
    }

    /**
     * Reloads right away from page 1, so the new order replaces the current list.
     */
    public void setDesc(int desc) {
        this.desc = desc;
        isClear = true;
        page = 1;
        loadingData();
    }

    int page = 1;

    /**
     * Page size; together with totalSize it decides whether pull-up can load more.
     */
    int psize = 20;

    int totalSize = 0;

    WikeLogic mWikeLogic;

    /**
     * True means the next successful response replaces the list; false means it is appended.
     */
    boolean isClear = true;

    int courseType;
    String busId = "";

    @Override
    public void getFragmentArguments(Bundle arguments) {
        super.getFragmentArguments(arguments);
        // keywords defaults to an empty string, but busId has no default and may be null.
        mKeywords = arguments.getString("keywords", "");
        mSortType = arguments.getInt("sort_type", SORT_BY_TIME);
        courseType = arguments.getInt("courseType", 0);
        busId = arguments.getString("busId");
        isLiveCourse = arguments.getBoolean("isLiveCourse",false);
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_wike_search;
    }


    boolean isLiveCourse;

    @Override
    public void initFragmentView(View mainView) {
        mWikeLogic = new WikeLogic(getActivity());
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        ListView listView = mPullToRefreshListView.getRefreshableView();
        listView.setDivider(new ColorDrawable(Color.LTGRAY));
        listView.setDividerHeight(DensityUtil.dip2px(1f));
        listView.setOnItemClickListener(this);
        mWikeClasses = new ArrayList<WikeClass>();
        listView.setAdapter(mAdapter = new WikeClassAdapter(getActivity(), mWikeClasses, courseType));
        tvTip.setText(getContext().getString(R.string
                .live_course_no_data));
        // A non-empty busId opens that course's detail screen at once; a non-numeric busId makes
        // parseLong throw NumberFormatException.
        if (!TextUtils.isEmpty(busId)) {
            startActivity(new Intent(getActivity(), WikeClassDetialActivity.class)
                    .putExtra("isLiveCourse", true)
                    .putExtra("wike_class_id", Long.parseLong(busId)));
        }
    }

    @Override
    public void loadData() {
        // Starts the refresh state after 300 ms; the null check covers the view being gone by
        // then.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    private void loadingData() {
        if (mNetworkConnected && mWikeLogic != null) {
            if (courseType == LIVE_COURSE) {
                // When not sorting by time, 1 is sent in place of desc.
                mWikeLogic.getLiveCourseList(0, page, psize, mSortType, mSortType == SORT_BY_TIME ? desc : 1, mKeywords, responseListener);
            } else if(courseType == MY_LIVE_COURSE){
                mWikeLogic.getMyLiveList(0,page, psize, mKeywords,responseListener);
            } else if(courseType == WIKE_COURSE){
                mWikeLogic.getWikeClass(mKeywords, 0, page, psize, mSortType, mSortType == SORT_BY_TIME ? desc : 1, responseListener);
            } else if (courseType == MY_WIKE_COURSE && WxApplication.newInstance().getUserInfo() != null) {
                mWikeLogic.getMyWikeClass(0, page, psize, mKeywords, responseListener);
            } else {
                cancelLoading();
            }
        } else {
            cancelLoading();
        }
    }

    private void cancelLoading() {
        // A pull-up has already incremented page, so skipping the request undoes it; for example,
        // page 3 goes back to 2. A refresh is left at 1.
        if (!isClear) {
            page--;
        }
        complateRefresh();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefreshBase) {
        // For example, with page 2, psize 20 and totalSize 40, 2 * 20 >= 40, so nothing more is
        // loaded; with a totalSize of 45, page 3 is requested.
        if (page * psize >= totalSize) {
            complateRefresh();
            showToast("没有更多数据");
        } else {
            page++;
            isClear = false;
            loadingData();
        }
    }

    ResponseListener<List<WikeClass>> responseListener = new ResponseListener<List<WikeClass>>() {
        @Override
        public void onFinished() {
            complateRefresh();
        }

        @Override
        public void onSuccess(int totalSize, List<WikeClass> data) {
            // Stored for the next pull-up check.
            WikeSearchFragment.this.totalSize = totalSize;
            // The list is cleared before data is checked, so an empty first page shows an empty
            // list with the tip. An empty appended page keeps the earlier rows but still shows the
            // tip.
            if (isClear) {
                mWikeClasses.clear();
            }
            if (data != null && data.size() > 0) {
                mWikeClasses.addAll(data);
                tvTip.setVisibility(View.GONE);
            } else {
                tvTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    private void complateRefresh() {
        // Skipped when the fragment is not resumed. Otherwise the refresh state ends after a 100
        // ms delay.
        if (isResumed() && mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.onRefreshComplete();
                    }
                }
            }, 100);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int i, long id) {
        // getItemAtPosition on the AdapterView goes through the list's adapter, so the position
        // maps to the correct course even when the list has header rows.
        WikeClass wikeclass = (WikeClass) adapterView.getItemAtPosition(i);
        if (wikeclass != null) {
            // isLiveCourse is sent as true for every row, whatever the courseType.
            startActivity(new Intent(getActivity(), WikeClassDetialActivity.class)
                    .putExtra("isLiveCourse",true)
                    .putExtra("wike_class_id", wikeclass.getcId()));
        }
    }
}
