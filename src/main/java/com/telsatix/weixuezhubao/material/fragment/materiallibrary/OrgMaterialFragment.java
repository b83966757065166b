/*
 * Shows organisation materials in a paged, pull-to-refresh list fetched through
 * MaterialLogic.getOrgMaterials. The request carries a keyword, a sort field from the "sortType"
 * argument and a direction set by sortByType. Pull-down and setKeywords go back to page 1 and set
 * isClear so the shared callback replaces the rows, while pull-up moves to the next page and
 * appends. Tapping a row opens the preview screen. A MaterialEvent updates one visible row's
 * counters, and a LoginEvent redraws the rows or, when it is a cancel, closes the host activity.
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
import com.telsatix.weixuezhubao.material.adapter.NewMaterialAdapter;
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

public class OrgMaterialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	private List<Material> mItems;
	private MaterialLogic mMaterialLogic;
	private NewMaterialAdapter mAdapter;

	@ViewInject(R.id.tv_tip)
	private TextView tvTips;

	/**
	 * orderby is the sort field, read from "sortType" with a default of 1. desc is the direction,
	 * and isAscending treats 0 as ascending.
	 */
	private int orderby = 1;
	private int desc = 1;
	
	private int mPage = 1;
	/**
	 * Twenty rows per page. With a total of 45, pull-up loads pages 2 and 3, then stops because 45
	 * <= 20 * 3.
	 */
	private int mPsize = 20;
	private int mTotalSize = 0;
	private boolean isClear = false;
	private String mKeywords = "";

    /**
     * Shared by every request. onFinished closes the header whether the request succeeded or
     * failed.
     */
    private ResponseListener<List<Material>> orgMaterialCallback = new ResponseListener<List<Material>>() {

		@Override
		public void onSuccess(int totalSize, List<Material> result) {
			// Drops results once the fragment is not resumed or onDestroy has nulled the adapter.
			if (!isResumed() || mAdapter == null) {
                return;
            }

			mTotalSize = totalSize;
			if (isClear) {
				mItems.clear();
			} 
			// Any empty page shows the tip, including a pull-up page that returns nothing while
			// earlier rows are still listed.
			if (result !=  null && result.size() > 0) {
				tvTips.setVisibility(View.GONE);
				mItems.addAll(result);
			} else {
                tvTips.setVisibility(View.VISIBLE);
            }
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String result) {
			showToast(result);
		}

		@Override
		public void onFinished() {
			super.onFinished();
			onRefreshComplete();
		}
		
	};

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_org_material;
	}

	@Override
	public void getFragmentArguments(Bundle bundle) {
		super.getFragmentArguments(bundle);
		orderby = bundle.getInt("sortType", 1);
	}

	@Override
	public void initFragmentView(View view) {

		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		mListView = mPullToRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
		mListView.setDividerHeight(2);

		mListView.setHeaderDividersEnabled(false);
		mListView.setOnItemClickListener(this);
		mItems = new ArrayList<Material>();
        mAdapter = new NewMaterialAdapter(getActivity(), mItems);
        mAdapter.setFromOrg(true);

		mListView.setAdapter(mAdapter);
		mMaterialLogic = new MaterialLogic(getActivity());

		// The guard stops a repeated initFragmentView from registering twice. onDestroy
		// unregisters.
		if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
		
	}

	@Override
	public void loadData() {
		// setRefreshing runs 300 ms later. The null check skips it if onDestroy has cleared the
		// view by then.
		mPullToRefreshListView.postDelayed(new Runnable() {
			
			@Override
			public void run() {
				if (null != mPullToRefreshListView) {
                    mPullToRefreshListView.setRefreshing();
                }
			}
		},  300);
	}

	private void loadingData() {
		if (mNetworkConnected) {
            // The empty string and three zeros are fixed arguments. The keyword, sort field,
            // direction and paging vary.
            mMaterialLogic.getOrgMaterials(mKeywords, "", 0, 0,0,
                    orderby, desc, mPage, mPsize, orgMaterialCallback);
        } else {
            onRefreshComplete();
        }
	}

	/**
	 * Calls loadingData directly instead of going through the refresh header. The result replaces
	 * the list because isClear is set.
	 */
	public void setKeywords(String keywords) {
		mKeywords = keywords;
		mPage = 1;
		isClear = true;
		loadingData();
	}

	/**
	 * Sets the direction and flags a clear, then shows the refresh header through loadData. mPage
	 * keeps its current value.
	 */
	public void sortByType(int type){
		this.desc = type;
		isClear = true;
		loadData();
	}

	/**
	 * True only when desc is 0; any other value counts as descending.
	 */
	public boolean isAscending(){
		if (desc == 0) {
            return true;
        } else {
            return  false;
        }
	}
	

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Stops with a toast once the pages loaded so far cover mTotalSize. isClear is left as it
		// was on that path.
		if (mTotalSize <= mPsize * mPage) {
			showToast(R.string.no_more_data);
			onRefreshComplete();
			return;
		}

		mPage +=1;
		isClear = false;
		loadingData();
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		mPage = 1;
		loadingData();
	}

	/**
	 * Does nothing unless the fragment is resumed. Otherwise it closes the header 300 ms later,
	 * provided the view still exists.
	 */
	private void onRefreshComplete() {
		if (!isResumed()) {
            return;
        }
		if (mPullToRefreshListView != null) {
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
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Material m = (Material) parent.getItemAtPosition(position);
		// Every row opens the preview with type 0; rows whose item is null are ignored.
		if (m != null) {
			Intent intent = new Intent(getActivity(),
			 PreviewMaterialActivity.class); 
			 intent.putExtra("material_id", m.getmId());
            intent.putExtra("type",0);
			 startActivity(intent);
		}
	}
	
	public void onEventMainThread(LoginEvent event) {
		if (mAdapter != null ) {
			// A cancel event closes the host activity. In every case the rows are redrawn.
			if (event.isCancel()) {
				getActivity().finish();
			}
			mAdapter.notifyDataSetChanged();
		}
	}
	

	/**
	 * Looks up the event's material by id. If that row is on screen, flag 0 marks it selected and
	 * adds 1 to the select count, flag 1 follows, flag 2 unfollows, and flag 3 thumbs up and adds
	 * 1 to the thumbs-up count. Any other flag changes nothing.
	 */
	public void onEventMainThread(MaterialEvent event) {
		if (event != null) {
			int position = getMaterialPosition(event.getMaterial());

			// Subtracting the header count turns list positions into data indexes, and position -
			// firstPosition gives the child view index.
			int firstPosition = mListView.getFirstVisiblePosition()
					- mListView.getHeaderViewsCount();

			int lastPostion = mListView.getLastVisiblePosition()
					- mListView.getHeaderViewsCount();

			// Every visible row is updated in place, and unlike the other
			// list no full refresh follows.
			if (position != -1 && position >= firstPosition
					&& position <= lastPostion && mAdapter != null) {
                int flag = event.getFlag();
                View view = mListView.getChildAt(position
                        - firstPosition);
                if (view != null) {
					Material m = mAdapter.getItem(position);
					if (flag == 0) {
                        m.setSelected(1);
                        m.setSelectNumber(m.getSelectNumber() + 1);
                    } else if (flag == 1) {
                        m.setFollowed(1);
                    } else if (flag == 2) {
                        m.setFollowed(0);
                    } else if (flag == 3) {
                        m.setIsThumbUp(1);
                        m.setThumbsUpNumber(m.getThumbsUpNumber() + 1);
                    }

					if (view != null) {
                        mAdapter.getView(position, view,
                                mListView);
                    }

				}
			} 
		}
	}

	/**
	 * Linear search by getmId equality. Returns -1 for a null material, a cleared adapter or no
	 * match.
	 */
	private int getMaterialPosition(Material m) {
		if (m == null || mAdapter == null) {
            return -1;
        }
		int count = mAdapter.getCount();
		for (int i = 0; i < count; i++) {
			Material item = mAdapter.getItem(i);
			if (m.getmId().equals(item.getmId())) {
                return i;
            }
		}
		return -1;
	}

	@Override 
	public void onDestroy() {
		// Unregisters before nulling fields, so no event handler runs on the cleared views.
		// Runnables that were already posted see null views and do nothing.
		if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
		if (mItems != null){
			mItems.clear();
			mItems = null;
		}
		mListView = null;
		mMaterialLogic = null;
		mPullToRefreshListView = null;
		mAdapter = null;
		orgMaterialCallback = null;;
		super.onDestroy();
	}


}
