/*
 * Lists the materials of one topic, chosen by the topic_id argument, in a pull-to-refresh list.
 * Pages come from MaterialLogic.getMaterialTopicsList using the keyword, orderby and desc. A
 * pull-down or sortByType restarts at page 1 with isClear set, and a pull-up advances mPage while
 * mTotalSize exceeds the items loaded. The callback's onFinished resets isClear and closes the
 * header after 300 ms. EventBus MaterialEvent updates patch a visible row in place, and LoginEvent
 * only redraws.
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
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.PreviewMaterialActivity;
import com.telsatix.weixuezhubao.material.adapter.NewTopicMaterialAdapter;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialEvent;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class TopicMaterialListFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener{

	@ViewInject(value = R.id.tv_tip)
	private TextView mTip;

	@ViewInject(value = R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;

	private ListView mListView;

	private int mPage = 1;
	/**
	 * Twenty items per page; with mPage it gives the count compared against mTotalSize.
	 */
	private int mPsize = 20;

	/**
	 * orderby is taken from the sortType argument, while desc is changed only by sortByType.
	 */
	private int orderby = 1;
	private int desc = 1;

	private boolean isClear = false;

	/**
	 * Stays 0 when the argument is missing, which makes loadingData skip every request.
	 */
	private int mTopicId;

	private int mTotalSize;

	private String mKeywords = "";

	private List<Material> mItems;

	private NewTopicMaterialAdapter mAdapter;

	private MaterialLogic mMaterialLogic;

	private ResponseListener<List<Material>> callback = new ResponseListener<List<Material>>() {

		@Override
		public void onFinished() {
			super.onFinished();
			// isClear is reset after each request, so only the request that set it replaces the
			// list.
			isClear = false;
			onRefreshComplete();
		}

		@Override
		public void onFailed(String msg) {
			if (isResumed()) {
				showToast(msg);
				// On failure the empty-result tip is hidden and the current items stay.
				mTip.setVisibility(View.GONE);
			}
		}

		@Override
		public void onSuccess(int total, List<Material> orders) {
			if (isResumed()) {
				mTotalSize = total;
				// The list is cleared before the result is checked, so a reload that returns
				// nothing leaves it empty.
				if (isClear) {
					mItems.clear();
				}
				if (orders != null && orders.size() > 0) {
					mItems.addAll(orders);
					mAdapter.notifyDataSetChanged();
					mTip.setVisibility(View.GONE);
				} else {
					// An empty or null page clears mItems whatever isClear is, so an empty pull-up
					// page also empties the list.
					mTip.setVisibility(View.VISIBLE);
					mItems.clear();
				}
				mAdapter.notifyDataSetChanged();
			}
		}

	};

	@Override
	public void getFragmentArguments(Bundle arg0) {
		super.getFragmentArguments(arg0);
		mTopicId = arg0.getInt("topic_id", 0);
		orderby = arg0.getInt("sortType", 1);
	}

	/**
	 * The new keyword is used by the next loadingData call; loadData itself only schedules the
	 * refreshing state.
	 */
	public void setKeywords(String keywords) {
		mKeywords = keywords;
		loadData();
	}

	@Override
	public void initFragmentView(View arg0) {
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mPullToRefreshListView.setOnItemClickListener(this);
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.color_light_gray)));
		mListView.setDividerHeight(2);
		mItems = new ArrayList<Material>();
		mAdapter = new NewTopicMaterialAdapter(getActivity(), mItems);
		mListView.setAdapter(mAdapter);
		mMaterialLogic = new MaterialLogic(getActivity());

		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}

	}

	@Override
	public void loadData() {
		mPullToRefreshListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != mPullToRefreshListView) {
					mPullToRefreshListView.setRefreshing();
				}
			}
		}, 300L);
	}

	private void loadingData() {
		// Requires a network connection and a positive topic id; otherwise nothing is requested
		// and the header is completed.
		if (mNetworkConnected && mTopicId > 0) {
			mMaterialLogic.getMaterialTopicsList(mTopicId, mKeywords, orderby,
					desc, mPage, mPsize, callback);
		} else {
			onRefreshComplete();
		}
	}

	private void onRefreshComplete() {
		if (isResumed() && null != mPullToRefreshListView) {
			// Closed 300 ms later and only while resumed; the inner null check covers the field
			// being nulled by onDestroy.
			mPullToRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (null != mPullToRefreshListView) {
						mPullToRefreshListView.onRefreshComplete();
					}
				}
			}, 300L);
		}
	}

	/**
	 * This resets mPage, so the reload starts from the first page.
	 */
	public void sortByType(int pSortType) {
		// 0 selects ascending order, as isAscending reads it.
		desc = pSortType;
		isClear = true;
		mPage = 1;
		loadingData();
	}

	public boolean isAscending() {
		return (desc == 0) ? true : false;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		Material material = (Material) parent.getItemAtPosition(position);
		if (material != null) {
			Intent intent = new Intent(getActivity(),
					PreviewMaterialActivity.class);
			intent.putExtra("material_id", material.getmId());
			intent.putExtra("type", 0);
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

		// Example with mPsize 20 and a total of 45: page 1 holds 20, so page 2 loads; 40 is still
		// below 45, so page 3 loads; 60 then stops further pages with a toast.
		if (mTotalSize <= mPsize * mPage) {
			showToast(R.string.no_more_data);
			onRefreshComplete();
			return;
		}
		mPage++;
		isClear = false;
		loadingData();
	}

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_topic_material_list;
	}

	/**
	 * Runs on the main thread; flags 0 to 3 select with a count increment, follow, unfollow, or
	 * thumb up with a hots increment. Only a visible row is patched, and with no
	 * notifyDataSetChanged here, items that are off-screen stay unchanged.
	 */
	public void onEventMainThread(final MaterialEvent event) {
		if (event != null) {
			int pos = this.getMaterialPosition(event.getMaterial());
			// Header views are subtracted so firstPos and endPos are adapter indexes that match
			// pos.
			int firstPos = mListView.getFirstVisiblePosition()
					- mListView.getHeaderViewsCount();
			int endPos = mListView.getLastVisiblePosition()
					- mListView.getHeaderViewsCount();

			if (pos != -1) { // 如果找到此资料对象
				// Positions exclude headers.
				if (pos >= firstPos && pos <= endPos) { // 判断资料是否显示在界面上
					if (mAdapter != null) {
						int flag = event.getFlag();
						View view = mListView.getChildAt(pos - firstPos);
						if (view != null) {
							Material material = mAdapter.getItem(pos);
							if (flag == 0) {
								material.setSelected(1);
								material.setSelectNumber(material
										.getSelectNumber() + 1);
							} else if (flag == 1) {
								material.setFollowed(1);
							} else if (flag == 2) {
								material.setFollowed(0);
							} else if (flag == 3) {
								material.setIsThumbUp(1);
								material.setHots(material.getHots() + 1);
							}
							if (view != null) {
								// Re-binds the existing row view to the changed item without
								// notifying the adapter.
								mAdapter.getView(pos, view, mListView);
							}
						}
					}
				}
			}
		}
	}

	/**
	 * Returns the first adapter index whose getmId equals the material's, or -1 when none matches
	 * or the material or adapter is null.
	 */
	private int getMaterialPosition(Material material) {
		int position = -1;
		if (material != null && mAdapter != null) {
			int size = mAdapter.getCount();
			for (int i = 0; i < size; i++) {
				Material objects = mAdapter.getItem(i);
				if (material.getmId().equals(objects.getmId())) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * A login only redraws the rows; unlike a pull-down, no reload is started.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();

		}
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (null != mItems) {
			mItems.clear();
			mItems = null;
		}
		mAdapter = null;
		mListView = null;
		mMaterialLogic = null;
		mPullToRefreshListView = null;
		callback = null;
		super.onDestroy();
	}
}
