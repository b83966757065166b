/*
 * Shows a paged list of classes fetched through WikeLogic, narrowed by a status filter panel and
 * ordered by a sort choice. Every filter, sort, refresh or login change resets paging to page 1
 * with isClear set, so onResponseListener replaces the list; loadMoreData clears isClear and
 * advances the page, so results are appended. The listener stores the total count, rolls the page
 * back when an appended page is not applied, and tells an OnRefreshComplateListener when each
 * request finishes. EventBus delivers WikeEvent, which patches one visible row in place, and
 * LoginEvent, which reloads. A numeric busId argument opens the detail screen at once, and a
 * successful return from it reloads after a delay.
 */
package com.telsatix.weixuezhubao.wike.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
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
import com.telsatix.weixuezhubao.widget.SearchView3;
import com.telsatix.weixuezhubao.widget.WxListView;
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

public class WikeClassFragment2 extends BaseFragment implements
		AdapterView.OnItemClickListener, SearchView3.OnSearchListener {

	/**
	 * Values sent to WikeLogic.getWikeClass as the order argument: the sign-up button selects 2,
	 * while the start-time button and every status change select 1.
	 */
	private static final int SORT_BY_SIGNUP = 2;
	private static final int SORT_BY_START_TIME = 1;

	@ViewInject(R.id.listview)
	private WxListView mWxListView;
	@ViewInject(R.id.search_3)
	private SearchView3 mSearchView3;
	@ViewInject(R.id.tv_tip)
	private TextView tvTip;
	@ViewInject(R.id.framelayout_wike_search)
	private View mSearchView;
	@ViewInject(R.id.rg_wike_status)
	RadioGroup mWikeStatusRg;
	@ViewInject(R.id.rg_wike_sort)
	RadioGroup mWikeSortRg;
	@ViewInject(R.id.rb_wike_status)
	RadioButton mRbWikeStatus;
	@ViewInject(R.id.rl_wike_type)
	private RelativeLayout mRelativeLayout;

	/**
	 * Sort bar height plus one, refreshed on each layout pass; it is the base height of
	 * mRelativeLayout while the status panel animates.
	 */
	private int mWikeSortRgHeight;

	private WikeLogic wikeLogic;
	private List<WikeClass> mWikeClasses;
	private WikeClassAdapter mAdapter;

	/**
	 * Status panel height from layout; it is how far the panel travels when opened.
	 */
	private int mWikeStatusRgHeight;

	/**
	 * One-based page index sent with each request; paired with mPsize, it decides in loadMoreData
	 * whether another page exists.
	 */
	private int mPage = 1;
	private int mPsize = 10;
	/**
	 * Ordinal of WikeStauts sent as the status argument.
	 */
	private int mWikeStatus = 0;
	/**
	 * Total count reported by the last applied response.
	 */
	private int mTotalSize;
	/**
	 * True makes the next applied response replace the list, false makes it append.
	 */
	private boolean isClear = true;
	/**
	 * Whether the status panel is open; closing uses it to pick the start position of the
	 * animation.
	 */
	private boolean isShowWikeStatusFilter = false;
	private int mOrderBy = SORT_BY_START_TIME;

	/**
	 * 是否隐藏 SVProgressHUD 加载框，下拉刷新和上拉加载更多时会隐藏一次
	 */
	public boolean isHideSVProgressHUD;

	/**
	 * 接口回调刷新完成
	 */
	public interface OnRefreshComplateListener {
		public void onRefreshComplate();
	}

	public void setOnRefreshComplateListener(OnRefreshComplateListener onRefreshComplateListener) {
		this.onRefreshComplateListener = onRefreshComplateListener;
	}

	/**
	 * Notified after every finished request and when loadMoreData finds no further page, so a
	 * parent can stop its pull indicator.
	 */
	private OnRefreshComplateListener onRefreshComplateListener;

	/**
	 * The ordinals, 0 to 3 in declaration order, are the status values sent to the server.
	 */
	public enum WikeStauts {
		ALL_CLASS, /* 所有微课 */
		NOT_CLASS, /* 未开课 */
		STARTING, /* 进行中 */
		HISTORY /* 往期微课 */
	};

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_wike_class2;
	}

	@Override
	public void getFragmentArguments(Bundle arguments) {
		if (arguments != null) {
			if (arguments.containsKey("busId")) {
				try {
					long wikeId = Long.parseLong(arguments.getString("busId"));
					if (wikeId != 0) {
						Intent intent = new Intent(getActivity(),
								WikeClassDetialActivity.class);
						intent.putExtra("wike_class_id",wikeId);
						startActivityForResult(intent, 2000);
					}
				} catch (Exception e) {
				}
			}
		}
	}

	@Override
	public void initFragmentView(View parentView) {
		// Both layout listeners stay registered, so the stored heights follow every later layout,
		// not only the first.
		mWikeStatusRg.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mWikeStatusRgHeight = mWikeStatusRg.getHeight();
					}
				});

		mWikeSortRg.getViewTreeObserver().addOnGlobalLayoutListener(
				new ViewTreeObserver.OnGlobalLayoutListener() {
					@Override
					public void onGlobalLayout() {
						mWikeSortRgHeight = mWikeSortRg.getHeight() + 1;
					}
				});

		tvTip.setText(R.string.tip_wike);
		wikeLogic = new WikeLogic(getActivity());

		mWikeClasses = new ArrayList<WikeClass>();

		mAdapter = new WikeClassAdapter(getActivity(), mWikeClasses, 0);

		mWxListView.setAdapter(mAdapter);
		mWxListView.setOnItemClickListener(this);

		mSearchView3.setOnSearchListener(this);

		// The guard keeps a second initFragmentView on the same instance from registering twice,
		// which this EventBus rejects with an exception.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
		mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
		RadioButton checkedRadioButton = (RadioButton) mWikeStatusRg
				.findViewById(R.id.rg_wike_all);
		mRbWikeStatus.setText(checkedRadioButton.getText());

		// These checks run before the change listener is attached, so choosing "all" here starts
		// no request.
		mWikeSortRg.check(R.id.rb_wike_status);
		mWikeStatusRg.check(R.id.rg_wike_all);
		mWikeStatusRg
				.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
					@Override
					public void onCheckedChanged(RadioGroup group, int checkedId) {
						// Checking the status button inside the sort group unchecks the two sort
						// buttons there.
						mRbWikeStatus.setChecked(true);
						// 收起WikeStatus筛选
						showOrHiddenFilterWikeStatusType(false);

						RadioButton checkedRadioButton = (RadioButton) mWikeStatusRg
								.findViewById(checkedId);
						mRbWikeStatus.setText(checkedRadioButton.getText());

						switch (checkedId) {
						case R.id.rg_wike_all:
							mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
							break;
						case R.id.rg_wike_no_class:
							mWikeStatus = WikeStauts.NOT_CLASS.ordinal();
							break;
						case R.id.rg_wike_starting:
							mWikeStatus = WikeStauts.STARTING.ordinal();
							break;
						case R.id.rg_wike_history:
							mWikeStatus = WikeStauts.HISTORY.ordinal();
							break;
						default:
							mWikeStatus = WikeStauts.ALL_CLASS.ordinal();
							break;
						}
						// A new status always restarts at page 1 sorted by start time, replacing
						// whatever list was shown.
						mOrderBy = SORT_BY_START_TIME;
						mPage = 1;
						isClear = true;
						loadingData();
					}
				});

	}

	private void loadingData() {
		// While offline, no request is made, so no listener callback runs and no completion is
		// reported from here.
		if (!mNetworkConnected) {
			return;
		}

		// The empty first argument and the trailing 1 are passed as they are; status, page, size
		// and order come from the fields.
		wikeLogic.getWikeClass("", 
				mWikeStatus, mPage, mPsize, mOrderBy, 1,
				onResponseListener);
	}

	/**
	 * 微课信息监听器
	 */
	private com.telsatix.weixuezhubao.base.params.ResponseListener<List<WikeClass>> onResponseListener = new com.telsatix.weixuezhubao.base.params.ResponseListener<List<WikeClass>>() {
		// One HUD serves one request: onStart creates it only if none exists, and onFinished
		// dismisses and drops it.
		SVProgressHUD mSVProgressHUD;

		@Override
		public void onStart() {
			super.onStart();
			// Pull gestures set isHideSVProgressHUD first, so only the pull indicator shows during
			// them.
			if (mSVProgressHUD == null && !isHideSVProgressHUD) {
				mSVProgressHUD = new SVProgressHUD(getContext());
				
				mSVProgressHUD.showWithStatus("正在加载数据...");
			}
		}

		@Override
		public void onFinished() {
			super.onFinished();
			// Runs after success and failure alike, so the parent's pull indicator stops either
			// way.
			if (onRefreshComplateListener != null) {
				onRefreshComplateListener.onRefreshComplate();
			}
			// The HUD is dismissed only while the hosting activity is alive and not finishing.
			if (getActivity() != null && !getActivity().isFinishing()) {
				if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
					mSVProgressHUD.dismiss();
				}
			}
			// Clearing both makes the HUD suppression last for one request only.
			mSVProgressHUD = null;
			isHideSVProgressHUD = false;
		}

		@Override
		public void onSuccess(int totalSize, List<WikeClass> data) {
			// Data is applied only while resumed. If an appended page arrives while paused, the
			// page index is rolled back, so requesting page 3 leaves mPage at 2 and the next
			// load-more asks for page 3 again.
			if (isResumed()) {
				mTotalSize = totalSize;

				if (isClear) {
					mWikeClasses.clear();
				}
				// The tip's visibility follows only this response, so an empty appended page shows
				// it even when earlier items remain.
				if (data != null && data.size() > 0) {
					mWikeClasses.addAll(data);
					tvTip.setVisibility(View.GONE);
				} else {
					tvTip.setVisibility(View.VISIBLE);
				}
				mAdapter.notifyDataSetChanged();
			} else if (!isClear) {
				mPage -= 1;
			}
		}

		@Override
		public void onFailed(String msg) {
			// A failed append rolls back its page the same way; a failed replace leaves mPage at
			// 1.
			if (!isClear) {
				mPage -= 1;
			}
			if (isResumed()) {
				showToast(msg);
			}
		}
	};

	/**
	 * Opening animates translationY from 0 to the panel height. Closing animates from that height
	 * if the panel was open, or from 0, down to 0. Each frame also sets the container height to
	 * sort height plus offset: with a sort height of 49 and a panel of 120, the container grows
	 * from 49 to 169.
	 */
	private void showOrHiddenFilterWikeStatusType(boolean isShowList) {
		ObjectAnimator animator;
		if (isShowList) {
			animator = ObjectAnimator.ofFloat(mWikeStatusRg, "translationY",
					0.0f, mWikeStatusRgHeight);
		} else {
			animator = ObjectAnimator.ofFloat(mWikeStatusRg, "translationY",
					isShowWikeStatusFilter ? mWikeStatusRgHeight : 0.0f, 0.0f);
		}
		// The flag changes before the animation runs, so a tap during the animation toggles from
		// the new state.
		isShowWikeStatusFilter = isShowList;
		// The arrow shows expand_down while the panel is open and expand_up while it is closed.
		mRbWikeStatus.setCompoundDrawablesWithIntrinsicBounds(0, 0,
				isShowList ? R.drawable.expand_down : R.drawable.expand_up, 0);
		animator.setDuration(300);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) { 
				float currentY = (float) animation.getAnimatedValue();
				Log.e("ObjectAnimator", "Y = " + currentY);
				mWikeStatusRg.setY(currentY);

				LinearLayout.LayoutParams rl_wike_typeLayoutParams = (LinearLayout.LayoutParams) mRelativeLayout
						.getLayoutParams();
				rl_wike_typeLayoutParams.height = mWikeSortRgHeight
						+ (int) currentY;

				mRelativeLayout.setLayoutParams(rl_wike_typeLayoutParams);
			}
		});
		animator.start();
	}

	/**
	 * Both sort buttons reload page 1 and close the panel; the status button only toggles the
	 * panel and loads nothing.
	 */
	@OnClick({ R.id.rb_wike_status, R.id.rb_sort_by_singup,
			R.id.rb_sort_by_starttime })
	public void onSortClick(View v) {

		switch (v.getId()) {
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
	 * 下拉刷新数据
	 */
	public void refreshData() {
		isClear = true;
		mPage = 1;
		loadingData();
	}

	/**
	 * 加载更多数据
	 */
	public void loadMoreData() {
		// With a total of 25 and a page size of 10, page 2 gives 25 <= 20, which is false, so page
		// 3 is loaded. On page 3, 25 <= 30 holds, so no request is made and the listener is
		// notified directly.
		if (mTotalSize <= mPage * mPsize) {
			showToast(R.string.no_more_data);
			if (onRefreshComplateListener != null) {
				onRefreshComplateListener.onRefreshComplate();
			}
		} else {
			isClear = false;
			mPage += 1;
			loadingData();
			// loadingData returns at once while offline, so the page increment is undone here.
			if (!mNetworkConnected) {
				mPage -= 1;
			}
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// getItemAtPosition takes header views into account; a null item opens nothing.
		WikeClass wikeClass = (WikeClass) parent.getItemAtPosition(position);
		if (wikeClass != null) {
			Intent intent = new Intent(getActivity(), WikeClassDetialActivity.class);
			intent.putExtra("wike_class_id", wikeClass.getcId());
			startActivity(intent);
		}

	}

	@Override
	public void onSearch(View v, String query) {
		if (!TextUtils.isEmpty(query)) {
			startActivity(new Intent(getActivity(), WikeSearchResultActivity.class).putExtra("keywords", query));
		} else {
			showToast("请输入搜索内容");
		}

	}

	@Override
	public void onTextChange(String query) {

	}

	/**
	 * The row is updated only if it is on screen. Visible positions are converted to adapter
	 * positions by subtracting the header count: with a first visible position of 3 and one
	 * header, adapter position 5 is child 3. The item is marked selected, takes the event's
	 * student count, and is rebound through getView without notifyDataSetChanged; rows off screen
	 * are left unchanged.
	 */
	public void onEventMainThread(WikeEvent event) {
		if (event != null) {
			WikeClass eventWikeClass = event.getWikeClass();
			int position = getWikeClassPosition(eventWikeClass);

			int firstVisiblePosition = mWxListView.getFirstVisiblePosition()
					- mWxListView.getHeaderViewsCount();
			int lastVisiblePosition = mWxListView.getLastVisiblePosition()
					- mWxListView.getHeaderViewsCount();
			// 只有数据在当前页有显示才刷新列表
			if (position != -1 && position >= firstVisiblePosition
					&& position <= lastVisiblePosition) {
				WikeClass wc = mAdapter.getItem(position);
				wc.setSelected(1);
				wc.setStudents(eventWikeClass.getStudents());
				View view = mWxListView.getChildAt(position
						- firstVisiblePosition);
				if (view != null) {
					mAdapter.getView(position, view, mWxListView);
				}
			}
		}
	}

	/**
	 * Linear search comparing getcId values; returns the first matching index, or -1 for a null
	 * class, a missing adapter or no match.
	 */
	private int getWikeClassPosition(WikeClass wc) {
		int position = -1;
		if (wc != null && mAdapter != null) {
			int count = mAdapter.getCount();
			WikeClass itemWc = null;
			for (int i = 0; i < count; i++) {
				itemWc = mAdapter.getItem(i);
				if (wc.getcId() == itemWc.getcId()) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * A completed login reloads from page 1; a cancelled one is ignored.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (event != null) {
			if (!event.isCancel()) {
				isClear = true;
				mPage = 1;
				loadingData();
			}
		}
	}

	@Override
	public void onDestroy() {
		// Unregistering stops events reaching this fragment after destruction.
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		onResponseListener = null;
		tvTip = null;
		wikeLogic = null;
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
		// Request code 2000 matches the detail screen started in getFragmentArguments. After 1000
		// ms it reloads with the current page and isClear values. The wikeLogic check skips the
		// reload if onDestroy has already run.
		if (requestCode == 2000 && resultCode == Activity.RESULT_OK) {
			new Handler().postDelayed(new Runnable() {
				@Override
				public void run() {
					if (wikeLogic != null) {
						loadingData();
					}
				}
			}, 1000);
		}

	}
}
