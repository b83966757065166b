/*
 * Shows a paged, pull-to-refresh list of materials found by MaterialLogic.searchMaterial, filtered
 * by the keyword, category, industry, object, format, sort type and order read from the fragment
 * arguments. A pull-down or sortByType resets to page 1 and sets isClear, so the shared callBack
 * replaces the list. A pull-up appends the next mPsize items until mTotalSize is reached.
 * callBack.onFinished closes the refresh header after 300 ms. EventBus delivers MaterialEvent,
 * which patches a matching visible row, and LoginEvent, which redraws the rows and reloads when
 * the list is empty; registration happens in initFragmentView and is removed in onDestroy.
 */
package com.telsatix.weixuezhubao.material.fragment.materiallibrary;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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
import com.telsatix.weixuezhubao.material.adapter.NewMaterialAdapter;
import com.telsatix.weixuezhubao.material.logic.MaterialLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialEvent;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.umeng.socialize.utils.Log;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class SearchMaterialFragment extends BaseFragment implements
		PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	@ViewInject(value = R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullRefreshListView;

	private ListView mListView;
	private NewMaterialAdapter mAdapter;
	private List<Material> mMaterials;

	/**
	 * mPage is 1-based and mPsize items are requested per page; together they tell pull-up how
	 * many items are already loaded.
	 */
	private int mPage = 1;
	private int mPsize = 10;
	private String mKeywords = "";
	private String mCategoryId = "";
	private int mIndustry = 0;
	private int mObject = 0;
	private int mFormat = 0;
	private int sortType = 1;
	private int desc = 1;

	/**
	 * Total count reported by the last successful response, compared with mPsize * mPage to decide
	 * whether another page exists.
	 */
	private int mTotalSize = 0;

	/**
	 * When true, the next non-empty success clears mMaterials before appending; only pull-up sets
	 * it back to false.
	 */
	private boolean isClear = false;

	@ViewInject(value = R.id.tv_tip)
	private TextView tvMoreMaterialTip;

	/**
	 * When true, a successful response posts a LoginEvent; it is reset to false after every
	 * success while resumed.
	 */
	private boolean isLogined = false;

	private boolean isInit = true;

	private ResponseListener<List<Material>> callBack = new ResponseListener<List<Material>>() {

		@Override
		public void onFinished() {
			super.onFinished();
			onRefreshComplete();
		}

		@Override
		public void onFailed(String msg) {
			if (isResumed()) {
				showToast(msg);
			}
		}

		@Override
		public void onSuccess(int total, List<Material> materials) {
			if (isResumed()) {
				mTotalSize = total;
				// An empty or null page keeps the items already shown and only makes the tip
				// visible.
				if (materials != null && materials.size() > 0) {

					if (isClear) {
						mMaterials.clear();
					}
					mMaterials.addAll(materials);
					mAdapter.notifyDataSetChanged();
					tvMoreMaterialTip.setVisibility(View.GONE);
				} else {
					tvMoreMaterialTip.setVisibility(View.VISIBLE);
				}
				if (isLogined) {
					EventBus.getDefault().post(new LoginEvent());
				}
				isLogined = false;
			}
		}

	};

	private MaterialLogic materialLogic;

	@Override
	public void getFragmentArguments(Bundle arg0) {
		// getString returns null for a missing key, so keywords is normalised to an empty string;
		// mCategoryId is not normalised and may stay null.
		mKeywords = arg0.getString("keywords");
		mKeywords = TextUtils.isEmpty(mKeywords) ? "" : mKeywords;
		mCategoryId = arg0.getString("categoryId");
		// A missing int key yields 0 for industry, object and format, while sortType falls back to
		// 1.
		mIndustry = arg0.getInt("industry");
		mObject = arg0.getInt("object");
		mFormat = arg0.getInt("format");
		sortType = arg0.getInt("sortType", 1);
	}

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_material_more;
	}

	@Override
	public void initFragmentView(View arg0) {
		// Mode.BOTH makes the list report both pull-down (reload) and pull-up (next page) through
		// this fragment's OnRefreshListener2 methods.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(
				R.color.color_light_gray)));
		mListView.setDividerHeight(2);
		mListView.setHeaderDividersEnabled(false);
		mMaterials = new ArrayList<Material>();
		mAdapter = new NewMaterialAdapter(getActivity(), mMaterials);
		mListView.setAdapter(mAdapter);
		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		materialLogic = new MaterialLogic(getActivity());

		tvMoreMaterialTip.setText(R.string.tip_material);

		// The isRegistered guard skips registration when this instance is already registered, for
		// example after its view is built again.
		if (!EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().register(this);
		}
	}

	@Override
	public void loadData() {

		// No request is made here; after 300 ms the list is only put into its refreshing state,
		// and the null check covers a view released by onDestroy in the meantime.
		mPullRefreshListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != mPullRefreshListView) {
					mPullRefreshListView.setRefreshing();
				}

			}
		}, 300L);

	}

	private void loadingData() {
		// With no network, nothing is requested and the refresh header is closed.
		if (mNetworkConnected) {
			if (materialLogic == null) {
				materialLogic = new MaterialLogic(getActivity());
			}
			// When a category id is present, a null keyword is replaced by an empty string before
			// searching.
			if (mCategoryId != null && mKeywords == null) {
				Log.e("search_debug", "keywords : " + mKeywords);
				mKeywords = "";
				materialLogic.searchMaterial(mKeywords, mCategoryId, mIndustry,
						mObject, mFormat, sortType, desc, mPage, mPsize,
						callBack);
			} else {
				Log.e("search_debug", "keywords : " + mKeywords);
				materialLogic.searchMaterial(mKeywords, mCategoryId, mIndustry,
						mObject, mFormat, sortType, desc, mPage, mPsize,
						callBack);
			}
		} else {
			onRefreshComplete();
		}
	}

	/**
	 * This reloads with the new desc value from page 1 and clears the list on success.
	 */
	public void sortByType(int pSortType) {
		// desc is passed to the search as the order flag; 0 means ascending per isAscending.
		desc = pSortType;
		isClear = true;
		mPage = 1;
		loadingData();
	}

	public boolean isAscending() {
		// desc 0 is ascending; any other value is not.
		return (desc == 0) ? true : false;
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
		// Example with mPsize 10 on page 2: 20 items are loaded, so a total of 20 stops here with
		// a toast, while a total of 21 requests page 3.
		if (mTotalSize <= mPsize * mPage) {
			onRefreshComplete();
			showToast(R.string.no_more_data);
			return;
		}

		mPage++;
		loadingData();
	}

	private void onRefreshComplete() {
		if (isResumed() && null != mPullRefreshListView) {
			// The header closes only while resumed, 300 ms later; the runnable checks the field
			// again because onDestroy nulls it.
			mPullRefreshListView.postDelayed(new Runnable() {

				@Override
				public void run() {
					if (null != mPullRefreshListView) {
						mPullRefreshListView.onRefreshComplete();
					}
				}
			}, 300L);

		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// The parent's getItemAtPosition counts any header views, so position can be used as
		// given.
		Material material = (Material) parent.getItemAtPosition(position);
		if (material != null) {
			Intent intent = new Intent(getActivity(),
					PreviewMaterialActivity.class);
			intent.putExtra("material_id", material.getmId());
			intent.putExtra("type", 0);
			startActivity(intent);
		}
	}

	/**
	 * EventBus calls this on the main thread; flag 0 marks the item selected and increments its
	 * select count, 1 follows, 2 unfollows, and 3 thumbs up and increments hots. Only an item in a
	 * visible row is changed.
	 */
	public void onEventMainThread(final MaterialEvent event) {
		if (event != null) {
			int pos = this.getMaterialPosition(event.getMaterial());
			// Visible positions are turned into adapter indexes; with first visible 3 and one
			// header, firstPos is 2, and item 4 is child 2.
			int firstPos = mListView.getFirstVisiblePosition()
					- mListView.getHeaderViewsCount();
			int endPos = mListView.getLastVisiblePosition()
					- mListView.getHeaderViewsCount();

			if (pos != -1) { // 如果找到此资料对象
				// Positions exclude header views.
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
								// Re-binds the existing row view in place, so the change shows
								// without rebuilding the list.
								mAdapter.getView(pos, view, mListView);
							}
						}
					}
				}
			}

			mAdapter.notifyDataSetChanged();

		}
	}

	/**
	 * Linear scan comparing getmId with equals; returns the first matching adapter index or -1
	 * when none matches or the material or adapter is null.
	 */
	private int getMaterialPosition(Material material) {
		int position = -1;
		if (material != null && mAdapter != null) {
			int size = mAdapter.getCount();
			for (int i = 0; i < size; i++) {
				Material objetc = mAdapter.getItem(i);
				if (material.getmId().equals(objetc.getmId())) {
					position = i;
					break;
				}
			}
		}
		return position;
	}

	/**
	 * After a login the rows are redrawn; if nothing is loaded yet, the list restarts at page 1
	 * and a reload is scheduled.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (mAdapter != null) {
			mAdapter.notifyDataSetChanged();

			if (mMaterials == null || mMaterials.size() == 0) {
				if (mMaterials == null) {
					mMaterials = new ArrayList<Material>();
				}
				mPage = 1;
				mMaterials.clear();
				loadData();
			}
		}
	}

	@Override
	public void onDestroy() {
		if (EventBus.getDefault().isRegistered(this)) {
			EventBus.getDefault().unregister(this);
		}
		if (null != mMaterials) {
			mMaterials.clear();
		}

		mAdapter = null;
		mListView = null;
		mPullRefreshListView = null;
		materialLogic = null;
		callBack = null;
		super.onDestroy();
	}

}
