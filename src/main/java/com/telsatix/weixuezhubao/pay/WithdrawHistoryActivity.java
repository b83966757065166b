/*
 * Shows a paged list of past withdrawals that can be pulled at both ends, with data fetched
 * through PayLogic.getTxList. Pull-down goes back to page 1 and sets isClear, so the next success
 * replaces the rows. Pull-up moves to the next page unless the reported total is already covered.
 * The shared mResponseListener appends each result to withdrawHistoryList, which the adapter
 * holds, and switches between the list and an empty tip. In onFinished it resets isClear and ends
 * the refresh animation.
 */
package com.telsatix.weixuezhubao.pay;

import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.adapter.WithdrawHistoryListAdapter;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.WithdrawHistoryBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

//提现历史
public class WithdrawHistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
	@ViewInject(R.id.pull_to_refresh_list_view)
	PullToRefreshListView mPullToRefreshListView;
	private WithdrawHistoryListAdapter mAdapter;
	private List<WithdrawHistoryBean> withdrawHistoryList;
	private PayLogic mPayLogic;
	/**
	 * True only for a request started by pull-down; the next onSuccess then clears the old rows
	 * before adding the new ones.
	 */
	private boolean isClear;
	@ViewInject(R.id.tv_tip)
    TextView tv_tip;

	private int page = 1;
	private int psize = 100;
	
	/**
	 * Total record count from the last successful response; with page and psize it decides whether
	 * pull-up has anything left to load.
	 */
	private int mTotalSize;
	
	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_choosebank;
	}

	@Override
	public void initView() {

		this.getCustomTitleView().setText("提现历史");
		 
		 //实例化逻辑处理类
		 mPayLogic = new PayLogic(this);
		
		 mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullToRefreshListView.setOnRefreshListener(this);
		
		//定义集合,初始化适配器
		 withdrawHistoryList = new ArrayList<WithdrawHistoryBean>();
		 // The adapter keeps this same list object, so rows change through clear/addAll on it
		 // followed by notifyDataSetChanged.
		 mAdapter = new WithdrawHistoryListAdapter(this,withdrawHistoryList);
		 mPullToRefreshListView.setAdapter(mAdapter);
	}
	
	

	@Override
	public void loadData() {
		mPayLogic.getTxList(page, psize, mResponseListener);
	}

	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		this.isClear = true;
		page = 1;
		loadData();		
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		// Paging stops once loaded pages cover the total: with 250 records and psize 100, page 2
		// gives 200 < 250 so page 3 loads, and at page 3 300 >= 250 ends it.
		if(mTotalSize <= page * psize){
			onRefreshComplete();
			this.showToast(R.string.pull_to_refresh_no_more_data);
			return;
		}
		this.isClear = false;
		// The page is bumped before the request; a failed request takes it back in onFailed.
		page++;
		loadData();		
	}
	private void onRefreshComplete() {
		if (mPullToRefreshListView != null) {
			// The no-more-data path and onFinished both end the refresh here; the null check is
			// repeated inside because the Runnable runs 300 ms later.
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
	
	private ResponseListener<List<WithdrawHistoryBean>> mResponseListener = new ResponseListener<List<WithdrawHistoryBean>>() {

		@Override
		public void onSuccess(int totalSize, List<WithdrawHistoryBean> data) {
			
			mTotalSize = totalSize;
			if(isClear){
				withdrawHistoryList.clear();
			}
			// A null or empty page hides the list and shows tv_tip instead.
			if(data!=null && data.size()>0){
				withdrawHistoryList.addAll(data);
				WithdrawHistoryActivity.this.mPullToRefreshListView.setVisibility(View.VISIBLE);
				tv_tip.setVisibility(View.GONE);
			}else{
				WithdrawHistoryActivity.this.mPullToRefreshListView.setVisibility(View.GONE);
				tv_tip.setVisibility(View.VISIBLE);
			}
			mAdapter.notifyDataSetChanged();
		}

		@Override
		public void onFailed(String message) {
			// Undoes the page++ of a failed pull-up; page 1 is never decremented.
			if (page > 1) {
				page--;
			}
			WithdrawHistoryActivity.this.showToast(message);
		}
		
		@Override
		public void onFinished() {
			super.onFinished();
			// Reset after every request, success or failure, so only the request right after a
			// pull-down clears the list.
			isClear = false;
			onRefreshComplete();
		}
	};
	
		
	}
