/*
 * Lists topic materials in a pull-to-refresh ListView, fetching pages of 10 through MaterialLogic
 * from the organisation or the public source, chosen by the fromOrg argument. Pull-down, a new
 * search key and re-sorting all go back to page 1 and set isClear, so the next successful response
 * replaces the list. Pull-up sets isClear false and asks for the next page only while the loaded
 * pages cover less than the reported total. Responses change the list only while the fragment is
 * resumed, and onFinished ends the refresh indicator. onDestroy nulls the views, list and
 * listener, and the delayed runnables check for this.
 */
package com.telsatix.weixuezhubao.material.fragment.materiallibrary;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.material.TopicMaterialListActivity;
import com.telsatix.weixuezhubao.material.adapter.AllTopicMaterialAdapter;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * 全部专题
 */
public class AllTopicMaterialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private AllTopicMaterialAdapter mAdapter;
    private MaterialLogic mMaterialLogic;
    private List<TopicMaterial> mTopicMaterial;
    /**
     * Total count reported by the last successful response; pull-up compares it with mSize *
     * mPage.
     */
    private int mTotalSize = 0;
    /**
     * 1-based page number sent with each request.
     */
    private int mPage = 1;
    private int mSize = 10;
    private int sortType;
    /**
     * Sort direction sent to the server: 1 by default, 0 reported as ascending by isAscending.
     */
    private int desc = 1;
    private boolean intenFromOrg;
    /**
     * When true, the next successful response clears the list before adding; it stays set until a
     * pull-up sets it false.
     */
    private boolean isClear;
    private String mKeywords = "";
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    @Override
    public void getFragmentArguments(Bundle bundle) {
        super.getFragmentArguments(bundle);
        if (bundle != null) {
            // Bundle.getInt returns 0 when "sortType" is absent, so that is the default sort type.
            sortType = bundle.getInt("sortType");
            intenFromOrg = bundle.getBoolean("fromOrg", false);
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_all_course_topic;
    }

    @Override
    public void initFragmentView(View view) {
        tvTip.setText(getString(R.string.no_course_topic));
        mTopicMaterial = new ArrayList<>();
        // BOTH enables pull-down to reload and pull-up to load more.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(AllTopicMaterialFragment.this);
        mPullToRefreshListView.setOnItemClickListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        // Gray 10dp dividers separate the topic cards.
        mListView.setDividerHeight(DensityUtil.dip2px(10));
        mAdapter = new AllTopicMaterialAdapter(getContext(), mTopicMaterial);
        mListView.setAdapter(mAdapter);
        mMaterialLogic = new MaterialLogic(getContext());
    }

    @Override
    public void loadData() {
        // Shows the refresh indicator after 300 ms; the null check covers a view released in
        // onDestroy before the delay ends.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300);
    }

    /**
     * Re-sorting restarts from page 1 and replaces the current results.
     */
    public void sortByType(int desc) {
        this.desc = desc;
        isClear = true;
        mPage = 1;
        loadingData();
    }

    private void loadingData() {
        // With no network nothing is requested, so the refresh indicator is cleared here.
        if (mNetworkConnected) {
            if (intenFromOrg) {
                // The organisation variant takes no leading empty-string argument; all other
                // parameters match the public call.
                mMaterialLogic.publicmattopicsFromOrg(mKeywords, mPage, mSize, sortType, desc, onResponseListener);
            } else {
                mMaterialLogic.publicmattopics("", mKeywords, mPage, mSize, sortType, desc, onResponseListener);
            }
        } else {
            onRefreshComplete();
        }
    }

    private ResponseListener<List<TopicMaterial>> onResponseListener = new ResponseListener<List<TopicMaterial>>() {

        @Override
        public void onSuccess(int totalSize, List<TopicMaterial> materialList) {
            // A response arriving when the fragment is not resumed is dropped entirely, including
            // its total count.
            if (isResumed()) {
                mTotalSize = totalSize;
                if (isClear) {
                    mTopicMaterial.clear();
                }

                // The tip's visibility is decided by this page alone: an empty page shows it, and
                // a page with items hides it.
                if (materialList != null && materialList.size() > 0) {
                    mTopicMaterial.addAll(materialList);
                    tvTip.setVisibility(View.GONE);
                } else {
                    tvTip.setVisibility(View.VISIBLE);
                }

                // Refreshes the adapter after every accepted response, including one that only
                // cleared the list.
                mAdapter.notifyDataSetChanged();
            }
        }

        // No handling here; the indicator is cleared only through onFinished.
        @Override
        public void onFailed(String reason) {
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
        }
    };

    public void setSearchKey(String keywords) {
        mKeywords = keywords;
        isClear = true;
        mPage = 1;
        loadingData();
    }

    public boolean isAscending() {
        // Ascending means desc is 0; any other value counts as descending.
        return desc == 0;
    }

    public void resetSort() {
        // Only restores the default direction; nothing is reloaded until the next request.
        desc = 1;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item comes from the parent rather than by index into mTopicMaterial, so any header
        // rows the list view adds are accounted for.
        TopicMaterial item = (TopicMaterial) parent.getItemAtPosition(position);
        if (item != null) {
            Intent intent = new Intent(getActivity(), TopicMaterialListActivity.class);
            // Passes the whole TopicMaterial under "topic_material" instead of separate id and
            // name extras.
            intent.putExtra("topic_material", item);
            startActivity(intent);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        mPage = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With mSize 10 and mPage 2, 20 items have been requested. A total of 25 loads page 3,
        // while a total of 20 shows the no-more-data toast and stops the indicator.
        if (mSize * mPage < mTotalSize) {
            mPage += 1;
            loadingData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            onRefreshComplete();
        }
    }

    private void onRefreshComplete() {
        // When not resumed the indicator is left as is; the 300 ms delay lets it show briefly
        // before closing.
        if (isResumed()) {
            if (mPullToRefreshListView != null) {
                mPullToRefreshListView.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // the view may have been released in onDestroy during the delay
                        if (mPullToRefreshListView != null) {
                            mPullToRefreshListView.onRefreshComplete();
                        }
                    }
                }, 300);
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the listener, views and data; the null checks in the delayed runnables depend
        // on these fields being cleared.
        onResponseListener = null;
        mPullToRefreshListView = null;
        if (mTopicMaterial != null) {
            mTopicMaterial.clear();
        }
        mTopicMaterial = null;
        tvTip = null;
        mListView = null;
        mAdapter = null;
        mMaterialLogic = null;
    }
}
