/*
 * Shows a paged, pull-to-refresh list of materials for one category and opens a preview screen
 * when a row is tapped. The category comes from the "from" argument and is turned into a query in
 * initFragmentView. Pull-down and pull-up set the shared mPage and isClear before loadingData
 * sends a request through MaterialLogic. The single shared callback reads isClear to decide
 * between replacing and appending rows, then closes the refresh header. EventBus events keep rows
 * current: a MaterialEvent patches one row's counters, and a LoginEvent redraws the rows and
 * reloads an empty list.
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
import com.telsatix.weixuezhubao.course.enums.CourseType;
import com.telsatix.weixuezhubao.course.model.CourseMaterial;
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

public class MoreMaterialFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener {

	/**
	 * Values of the "from" argument. NEW, HOT and COMMEND each pick a CourseType, and ORG switches
	 * to the organisation query. ALL, or any other value, falls through to CourseType.NEW.
	 */
	public static final int TYPE_NEW = 1;
	public static final int TYPE_HOT = 2;
	public static final int TYPE_COMMEND = 3;
	public static final int TYPE_ALL = 0;
    public static final int TYPE_ORG = 4;
	private NewMaterialAdapter mAdapter;
	/**
	 * Holds -1 until getFragmentArguments reads "from", which defaults to TYPE_COMMEND when the
	 * key is absent.
	 */
	private int mType = -1;

	@ViewInject(R.id.pull_to_refresh_list_view)
	private PullToRefreshListView mPullRefreshListView;

	@ViewInject(R.id.tv_tip)
	private TextView tvMoreMaterialTip;

	private ListView mListView;

	private List<Material> mMaterials;

	private MaterialLogic materialLogic;

	/**
	 * mPage is 1-based and mPsize is the number of rows per page. mTotalSize is the server total
	 * from the last success, and pull-up compares it with mPsize * mPage.
	 */
	private int mPage = 1;
	private int mPsize = 10;
	private int mTotalSize = 0;
	/**
	 * isClear makes the next success replace the list instead of appending. When isLogined is
	 * true, the next success posts a LoginEvent and then resets it.
	 */
	private boolean isClear = false;
	private boolean isLogined = false;

	private String mKeyword = "";

	/**
	 * Shared by every request. onFinished closes the header whether the request succeeded or
	 * failed.
	 */
	private ResponseListener<List<Material>> callBack = new ResponseListener<List<Material>>() {

		@Override
		public void onFinished() {
			super.onFinished();
			onRefreshComplete();
		}

		@Override
		public void onSuccess(int totalSize, List<Material> result) {
			// Results that arrive after the fragment leaves the resumed state are dropped, leaving
			// the list and mTotalSize as they were.
			if (!isResumed()) {
                return;
            }

			mTotalSize = totalSize;

			if (isClear) {
                mMaterials.clear();
            }
			if (result != null && result.size() > 0) {
				mMaterials.addAll(result);
				tvMoreMaterialTip.setVisibility(View.GONE);
			} 
			// The tip shows whenever the adapter reports no rows, for example when page 1 comes
			// back empty after a clear.
			if (mAdapter.getCount() == 0) {
                tvMoreMaterialTip.setVisibility(View.VISIBLE);
            }

			if (isLogined) {
                EventBus.getDefault().post(new LoginEvent());
            }
			isLogined = false;
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String result) {
			showToast(result);
		}
	};

    /**
     * The CourseType sent with every non-ORG query. It is set from mType in initFragmentView.
     */
    CourseType type ;

	/**
	 * Stores the keyword used by every later request, then starts a refresh through loadData.
	 */
	public void setKeywords(String keyword) {
		mKeyword = keyword;
		loadData();
	}

	@Override
	public int getFragmentContentView() {
		return R.layout.fragment_material_more;
	}

	@Override
	public void getFragmentArguments(Bundle bundle) {
		super.getFragmentArguments(bundle);
		mType = bundle.getInt("from", TYPE_COMMEND);
	}

	@Override
	public void initFragmentView(View view) {

        if (materialLogic == null) {
            materialLogic = new MaterialLogic(getActivity());
        }

		// Starts from NEW, so TYPE_ALL, TYPE_ORG and unknown values keep CourseType.NEW.
		type = CourseType.NEW;
		switch (mType) {
		case TYPE_NEW:
			type = CourseType.NEW;
			break;

		case TYPE_HOT:
			type = CourseType.HOT;
			break;

		case TYPE_COMMEND:
			type = CourseType.PROMOTE;
			break;

		default:
			break;
		}

		// BOTH enables pull-down for a fresh page 1 and pull-up for the next page; both callbacks
		// go to this fragment.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);

		mListView = mPullRefreshListView.getRefreshableView();
		mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
		mListView.setDividerHeight(2);

        mListView.setHeaderDividersEnabled(false);

		mMaterials = new ArrayList<Material>();
		mAdapter = new NewMaterialAdapter(getActivity(), mMaterials);

		mListView.setAdapter(mAdapter);
		mListView.setOnItemClickListener(this);

		materialLogic = new MaterialLogic(getActivity());
		tvMoreMaterialTip.setText(R.string.tip_material);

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
		mPullRefreshListView.postDelayed(new Runnable() {

			@Override
			public void run() {
				if (null != mPullRefreshListView) {
					mPullRefreshListView.setRefreshing();
				}
			}
		}, 300);
	}

	private void loadingData() {
		// With no network nothing is requested, so the refresh header is completed here.
		if (mNetworkConnected) {
            // ORG queries pass only the keyword and paging, while every other category also passes
            // type.
            if (mType == TYPE_ORG) {
                materialLogic.getMoreMaterialByOrg(mKeyword, mPage, mPsize, callBack);
            } else {
                materialLogic.getMoreMaterialByType(type, mKeyword, mPage, mPsize, callBack);
            }
        } else {
            onRefreshComplete();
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
		// With mPsize 10 after page 2, a total of 20 gives 20 <= 20, so it stops with a toast. A
		// total of 21 loads page 3.
		if (mTotalSize <= mPsize * mPage) {
			onRefreshComplete();
			showToast(R.string.no_more_data);
			return;
		}
		mPage += 1;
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
		if (mPullRefreshListView != null) {
			mPullRefreshListView.postDelayed(new Runnable() {
				@Override
				public void run() {
					if (null != mPullRefreshListView) {
						mPullRefreshListView.onRefreshComplete();
					}
				}
			}, 300);
		}
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Material m = (Material) parent.getItemAtPosition(position);
		Intent intent = new Intent(getActivity(), PreviewMaterialActivity.class);
		intent.putExtra("material_id", m.getmId());

        // Only ORG items whose isCourse is 1 get type 1 plus a CourseMaterial carrying the preview
        // URL. Every other item gets type 0.
        if (mType == TYPE_ORG){
            if (m.getIsCourse() == 1) {
                intent.putExtra("type",1);
                CourseMaterial material = new CourseMaterial();
                material.setPreviewurl(m.getPreviewurl());
                intent.putExtra("material", material);
            } else {
                intent.putExtra("type",0);
            }
        } else {
            intent.putExtra("type",0);
        }

		startActivity(intent);
	}

	/**
	 * Looks up the event's material by id. If that row is on screen, flag 0 marks it selected and
	 * adds 1 to the select count, flag 1 follows, flag 2 unfollows, and flag 3 thumbs up and adds
	 * 1 to hots. The row view is then rebound. Any other flag changes nothing.
	 */
	public void onEventMainThread(MaterialEvent event) {
		if (event != null) {
			int position = getMaterialPosition(event.getMaterial());

			// Subtracting the header count turns list positions into data indexes. For example,
			// first visible list position 3 with one header gives firstPosition 2, so data row 4
			// is child 2.
			int firstPosition = mListView.getFirstVisiblePosition()
					- mListView.getHeaderViewsCount();

			int lastPostion = mListView.getLastVisiblePosition()
					- mListView.getHeaderViewsCount();

			// Only visible rows are updated in place; the refresh below covers the rest.
			if (position != -1 && position >= firstPosition
					&& position <= lastPostion && mAdapter != null) {
                int flag = event.getFlag();
                View view = mListView.getChildAt(position - firstPosition);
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
                        m.setHots(m.getHots() + 1);
                    }

					if (view != null) {
						mAdapter.getView(position, view, mListView);
					}

				}
			} 
			mAdapter.notifyDataSetChanged();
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

	/**
	 * Redraws the rows for the new login state. It resets to page 1 and reloads only when the list
	 * is missing or empty.
	 */
	public void onEventMainThread(LoginEvent event) {
		if (mAdapter == null) {
            return;
        }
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

	@Override
	public void onDestroy() {
		// Unregisters before nulling fields, so no handler runs on the cleared views. Runnables
		// that were already posted see null views and do nothing.
		if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }

		if (mMaterials != null) {
            mMaterials.clear();
        }
		tvMoreMaterialTip = null;
		mAdapter = null;
		mListView = null;
		mPullRefreshListView = null;
		materialLogic = null;
		callBack = null;
		super.onDestroy();
	}
}
