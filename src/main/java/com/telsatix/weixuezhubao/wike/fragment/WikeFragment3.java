/*
 * Wraps a banner WikePosterFragment tagged "banner" and a WikeClassFragment2 tagged "wike" in a
 * pull-to-refresh scroll view. loadData loads the banner, and when the banner reports completion,
 * BannerLoadingComplate refreshes the list, so a full load runs banner first, then list. A pull
 * down refreshes only the list, and a pull up loads its next page, both with the list's HUD
 * suppressed. The list calls back onRefreshComplate after each request, which stops the pull
 * indicator.
 */
package com.telsatix.weixuezhubao.wike.fragment;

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

public class WikeFragment3 extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2<ScrollView>,
		WikeClassFragment2.OnRefreshComplateListener {

	@ViewInject(R.id.pull_to_refresh_scrollview)
	PullToRefreshScrollView mPullToRefreshScrollView;

	private String busId;

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_wike_3;
	}

	@Override
	public void getFragmentArguments(Bundle arguments) {
		super.getFragmentArguments(arguments);
		if (arguments != null) {
			// busId is reset only when arguments exist; it is handed to the list child, which
			// tries to parse it as a class id.
			busId = "";
			if (arguments.containsKey("busId")) {
				busId = arguments.getString("busId");
			}
		}
	}

	@Override
	public void initFragmentView(View parentView) {
		Bundle bundle = new Bundle();
		bundle.putString("busId", busId);
		
		mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);

		// BOTH enables the pull-down and pull-up gestures.
		mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshScrollView.setOnRefreshListener(this);

		FragmentManager childFragmentManager = getChildFragmentManager();
		// Children restored by the fragment manager are reused, so none is added twice under a tag.
		WikePosterFragment bannerFragment = (WikePosterFragment) childFragmentManager.findFragmentByTag("banner");
		if (bannerFragment == null) {
			bannerFragment = (WikePosterFragment) Fragment.instantiate(getActivity(),
					WikePosterFragment.class.getName());
			childFragmentManager
					.beginTransaction()
					.add(R.id.wike_banner_container,
							bannerFragment, "banner").commit();
		}
		// The listener is set on every call, so a child found by tag also reports back to this
		// instance.
		bannerFragment.setOnRefreshComplateListener(new BannerLoadingComplate());

		WikeClassFragment2 wikeClassFragment = (WikeClassFragment2) childFragmentManager.findFragmentByTag("wike");
		if (wikeClassFragment == null) {
			wikeClassFragment = (WikeClassFragment2) Fragment.instantiate(getActivity(),
					WikeClassFragment2.class.getName(), bundle);
			childFragmentManager
					.beginTransaction()
					.add(R.id.wike_container,
							wikeClassFragment, "wike").commit();
		}
		wikeClassFragment.setOnRefreshComplateListener(this);

	}

	@Override
	public void loadData() {
		FragmentManager childFragmentManager = getChildFragmentManager();
		WikePosterFragment fragment = (WikePosterFragment) childFragmentManager
				.findFragmentByTag("banner");
		if (fragment != null) {
			fragment.loadingData();
		}
	}

	private void onRefresh() {

		FragmentManager childFragmentManager = getChildFragmentManager();
		WikeClassFragment2 fragment = (WikeClassFragment2) childFragmentManager
				.findFragmentByTag("wike");
		if (fragment != null) {
			fragment.refreshData();
		}

	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {

		FragmentManager childFragmentManager = getChildFragmentManager();
		WikeClassFragment2 fragment = (WikeClassFragment2) childFragmentManager
				.findFragmentByTag("wike");
		if (fragment != null) {
			// Set before refreshData so the list's onStart skips its HUD for this one request.
			fragment.isHideSVProgressHUD = true;
			fragment.refreshData();
		}

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
		FragmentManager childFragmentManager = getChildFragmentManager();
		WikeClassFragment2 fragment = (WikeClassFragment2) childFragmentManager
				.findFragmentByTag("wike");
		if (fragment != null) {
			fragment.isHideSVProgressHUD = true;
			fragment.loadMoreData();
		}
	}

	@Override
	public void onRefreshComplate() {
		// The indicator is stopped only while resumed. post runs the stop on the view's thread
		// after the current pass.
		if (isResumed()) {
			if(mPullToRefreshScrollView != null){
				mPullToRefreshScrollView.post(new Runnable() {
					
					@Override
					public void run() {
						mPullToRefreshScrollView.onRefreshComplete();
					}
				});
				
			}
		}

	}
	
	/**
	 * Turns the banner's completion into a list refresh via onRefresh.
	 */
	class BannerLoadingComplate implements WikePosterFragment.OnRefreshComplateListener{

		@Override
		public void onRefreshComplate() {
			onRefresh();
		}
		
	}

}
