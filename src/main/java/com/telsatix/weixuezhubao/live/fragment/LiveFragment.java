/*
 * Hosts two child fragments in a pull-to-refresh scroll view: a banner (LivePosterFragment) and a
 * class list (LiveListFragment), found by the tags "banner" and "wike". initFragmentView reuses
 * any children the FragmentManager already holds and adds only the missing ones. loadData loads
 * the banner, and when the banner reports completion, BannerLoadingComplate refreshes the list, so
 * the list refreshes after the banner. A pull-down refreshes only the list, and a pull-up asks the
 * list for more rows.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;

public class LiveFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    public PullToRefreshScrollView mPullToRefreshScrollView;

    private String busId;

    @Override
    public void getFragmentArguments(Bundle args) {
        super.getFragmentArguments(args);
        if (args != null) {
            // A missing key gives an empty string; with no arguments at all, busId stays null.
            busId = args.containsKey("busId") ? args.getString("busId") : "";
        }
    }

    @Override
    public void initFragmentView(View root) {
        Bundle mBundle = new Bundle();
        mBundle.putString("busId", busId);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        FragmentManager fgm = getChildFragmentManager();
        //轮播图
        Fragment bannerFragment = fgm.findFragmentByTag("banner");
        // Looking up the tag reuses a banner the FragmentManager already holds instead of adding a
        // second one; the completion listener is then set on either the new or the reused banner.
        boolean addBanner = bannerFragment == null;
        if (addBanner) {
            bannerFragment = Fragment.instantiate(getActivity(), LivePosterFragment.class.getName());
        }
        ((LivePosterFragment) bannerFragment).setOnRefreshComplateListener(new BannerLoadingComplate());
        if (addBanner) {
            fgm.beginTransaction().add(R.id.wike_banner_container, bannerFragment, "banner").commit();
        }
        //微课列表
        if (fgm.findFragmentByTag("wike") == null) {
            // The list is added only once, and it receives busId through mBundle.
            Fragment wikeFragment = Fragment.instantiate(getActivity(), LiveListFragment.class.getName(), mBundle);
            fgm.beginTransaction().add(R.id.wike_container, wikeFragment, "wike").commit();
        }

    }

    @Override
    public void loadData() {
        //此处获取轮播图
        LivePosterFragment mLivePosterFragment = (LivePosterFragment) getChildFragmentManager().findFragmentByTag("banner");
        // When the banner is not yet registered under its tag, nothing loads here, and the list is
        // not refreshed through the banner path.
        if (mLivePosterFragment != null) {
            mLivePosterFragment.loadingData();
        }
    }

    class BannerLoadingComplate implements LivePosterFragment.OnRefreshComplateListener {

        @Override
        public void onRefreshComplate() {
            // Refreshing the list here ties its reload to the moment the banner finishes.
            onRefresh();
        }
    }

    private void onRefresh() {
        LiveListFragment mLiveListFragment = (LiveListFragment) getChildFragmentManager().findFragmentByTag("wike");
        if (mLiveListFragment != null) {
            mLiveListFragment.refreshData();
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        LiveListFragment mLiveListFragment = (LiveListFragment) getChildFragmentManager().findFragmentByTag("wike");
        if (mLiveListFragment != null) {
            // The flag is set on the list before each pull-triggered call, while the
            // banner-completion path leaves it as it is.
            mLiveListFragment.isHideSVProgressHUD = true;
            mLiveListFragment.refreshData();
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> pullToRefreshBase) {
        LiveListFragment mLiveListFragment = (LiveListFragment) getChildFragmentManager().findFragmentByTag("wike");
        if (mLiveListFragment != null) {
            mLiveListFragment.isHideSVProgressHUD = true;
            // Paging is left entirely to the list fragment; this fragment does not track pages.
            mLiveListFragment.loadMoreData();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_live;
    }
}
