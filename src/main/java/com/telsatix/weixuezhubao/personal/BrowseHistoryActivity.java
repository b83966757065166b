/*
 * Shows the user's course browsing history as a paged, pull-to-refresh list. Pulling down reloads
 * page 1 and replaces the list, and pulling up asks for the next page only while the server total
 * is larger than the rows already requested. Both paths share onResponseListener, which uses
 * isClear to choose between replacing and appending, and its onFinished posts to mHandler to end
 * the refresh animation. An options-menu toggle switches to edit mode, where taps select courses
 * into mSelectedOrders and the select-all checkbox is kept in step, and deletion sends their ids
 * and then reloads from page 1.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.personal.adapter.BrowseHistoryAdapter;
import com.telsatix.weixuezhubao.personal.logic.BrowseHistoryLogic;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

public class BrowseHistoryActivity extends BaseActivity implements
PullToRefreshBase.OnRefreshListener2,  AdapterView.OnItemClickListener , BrowseHistoryAdapter.OnCourseStatusChanageListener{
	@ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
	private ListView mListView;
	
	private BrowseHistoryAdapter mAdapter;
	private List<Course> mCourseList;
	BrowseHistoryLogic browseHistoryLogic;
	private List<Course> mSelectedOrders;
	/**
	 * This is the server-reported total row count from the latest response, and onPullUpToRefresh
	 * uses it to decide whether another page exists.
	 */
	private int mTotalSize;
	
	@ViewInject(R.id.tv_tip)
    private TextView mTip;
	
	@ViewInject(R.id.cb_select_all)
    private CheckBox mSelectedAllView;
	@ViewInject(R.id.rl_layout)
    private View mSelectedView;
	
	boolean isEdit = false;
	
	/**
	 * page is 1-based, and each request asks for psize rows of that page.
	 */
	private int page = 1;
	private int psize = 10;
	/**
	 * When true the next response replaces mCourseList, and when false it is appended.
	 */
	private boolean isClear = true;
	
	@Override
	public void initView() {
		
		Intent intent = getIntent();
		getCustomTitleView().setText(intent.getStringExtra("title"));
		// Mode.BOTH allows both pull-down (reload) and pull-up (next page), and edit mode switches
		// this off.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_line_gray)));
        mListView.setDividerHeight (1);
        mListView.setHeaderDividersEnabled(false);
        
        browseHistoryLogic = new BrowseHistoryLogic(this);
        
		mCourseList = new ArrayList<Course>();
		mSelectedOrders = new ArrayList<Course>();
		mAdapter = new BrowseHistoryAdapter(this, mCourseList);
		mAdapter.setOnCourseStatusChanageListener(this);
		mListView.setOnItemClickListener(this);
        mListView.setAdapter(mAdapter);
        
        mTip.setText(R.string.course_browse_empty);
        
	}
	
	@Override
    public void loadData() {
		if (isNetworkConnected()) {
			//自动执行下拉刷新
	        mPullToRefreshListView.postDelayed(new Runnable() {
	            @Override
	            public void run() {
	                if (mPullToRefreshListView != null) {
	                	mPullToRefreshListView.setRefreshing();
	                }
	            }
	        }, 300);
		}
    }
	
	private void loadingData() {
		if(browseHistoryLogic!=null){
			browseHistoryLogic.browseHistoty(page,psize, onResponseListener);
		}		
	}
	
	/**
	 * Any message ends an active refresh, and posting through the handler lets the no-more-data
	 * branch and onFinished close the refresh animation the same way.
	 */
	private Handler mHandler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
				mPullToRefreshListView.onRefreshComplete();
			}
		}

	};
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase refreshView) {
		isClear = true;
		page = 1;
		loadingData();
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase refreshView) {
		
		isClear = false;
		// No further page is requested once page*psize has reached the total; for example, with 25
		// rows, page 2 covers 20, so page 3 loads, and after that 30 ≥ 25 stops paging.
		if(mTotalSize <= psize*page){
			showToast(R.string.no_more_data);
			mHandler.sendEmptyMessage(0);
		}else{
			page = page+1;
			loadingData();
		}
	}
	
	private ResponseListener<List<Course>> onResponseListener = new ResponseListener<List<Course>>() { 

		@Override
		public void onStart() {
			super.onStart();
		}
		
		@Override
		public void onFinished() {
			super.onFinished();
			mHandler.sendEmptyMessage(0);
		}
		
		@Override
		public void onSuccess(int total, List<Course> data) {
			
			mTotalSize = total;
			// Only a pull-down or a post-delete reload clears the list, so pull-up pages add to
			// the end.
			if(isClear){
				mCourseList.clear();
			}
			
			// The empty tip follows this response only, so an empty page leaves the tip showing.
			if(data!=null && data.size()>0){
				mCourseList.addAll(data);
				mTip.setVisibility(View.GONE);
			}else{
				mTip.setVisibility(View.VISIBLE);
			}	
			
			mAdapter.notifyDataSetChanged();
		}
		
		@Override
		public void onFailed(String error) {
			showToast(error);
		}

	};
	
	
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.menu_message, menu);
		return true;
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if(item.getItemId() == R.id.action_select_all){
			// The menu item's own title holds the mode, switching between "编辑" (enter edit) and
			// "完成" (leave edit).
			if("编辑".equals(item.getTitle())) {
				mSelectedView.setVisibility(View.VISIBLE);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
				isEdit = true;
				mListView.setOnItemClickListener(this);
				mAdapter.setEdit(isEdit);
				// The adapter is set again after setEdit so the list rebuilds its rows for the new
				// mode.
				mListView.setAdapter(mAdapter);
				item.setTitle("完成");
				mAdapter.notifyDataSetChanged();
				return true;
			} else if("完成".equals(item.getTitle())) {
				item.setTitle("编辑");
				mSelectedView.setVisibility(View.GONE);
				mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
				isEdit = false;
				mListView.setOnItemClickListener(this);
				mAdapter.setEdit(isEdit);
				mListView.setAdapter(mAdapter);
				mAdapter.notifyDataSetChanged();
				return true;
			}
		}
		return super.onOptionsItemSelected(item);
	}
	
	@OnClick(R.id.cb_select_all)
	public void onSelectAllClick(CheckBox v) {
		
		// Every adapter row takes the checkbox state, and mSelectedOrders is updated without
		// duplicates so it ends up holding either all rows or none.
		for(int i = 0; i < mAdapter.getCount(); i++){
			Course order =  mAdapter.getItem(i);
			order.setSelected(v.isChecked());
			if(!order.isSelected()){
				mSelectedOrders.remove(order);
			}else if(!mSelectedOrders.contains(order)){
				mSelectedOrders.add(order);
			}
		}
		
		mSelectedAllView.setChecked(v.isChecked());
		mSelectedAllView.setText(v.isChecked()?"取消全选":"全选");
		mAdapter.notifyDataSetChanged();
	}
	
	@OnClick(R.id.tv_course_buy_delete)
	public void deleteAllOrders(View v) {
		
		// With nothing selected the click does nothing, and no request is sent.
		if(mSelectedOrders.size() < 1) {
			return;
		}
		List<String> ids = new ArrayList<String>();
		for (int i = 0; i < mSelectedOrders.size(); i++) {
			// The ids are the courses' getId() values sent as strings, which is separate from the
			// getcId() used to open course details.
			ids.add(String.valueOf(mSelectedOrders.get(i).getId()));
		}
		String[] arrayIds = new String[ids.size()];
		ids.toArray(arrayIds);
		
		browseHistoryLogic.delBrowseHistoty(new ResponseListener<Object>() {
			
			@Override
			public void onSuccess(int total, Object data) {
				// After a successful delete the list reloads from page 1 instead of removing rows
				// one by one.
				showToast(getString(R.string.buycredits_delete_succees));
				isClear = true;
				page = 1;
				loadingData();
			}
			
			@Override
			public void onFailed(String error) {
				showToast(error);
			}

		}, arrayIds);
	}
	
	@Override
	protected void onDestroy() {
		mAdapter = null;
		mCourseList = null;
		browseHistoryLogic = null;
		
		mListView = null;
		mPullToRefreshListView = null;
		onResponseListener = null;
		super.onDestroy();
	}

	@Override
	public int getContentViewLayoutResId() {
		return R.layout.activity_browse_history;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,
			long id) {
		// In edit mode a tap only toggles selection, and outside it a tap opens
		// CourseDetailActivity with the course's getcId().
		if(isEdit) {
			Course course = (Course) parent.getItemAtPosition(position);
			course.setSelected(!course.isSelected());
			selectOrder(course);
		} else {
			Course course = (Course) parent.getAdapter().getItem(position);
			startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id", course.getcId()));
		}
	}

	/**
	 * Whether added or removed, the select-all box is checked only when every adapter row is
	 * selected; for example, 10 rows with 10 selected shows "取消全选", and 9 of them shows "全选".
	 */
	private synchronized void selectOrder(Course course) {
		if(!course.isSelected()){
			mSelectedOrders.remove(course);
		}else if(!mSelectedOrders.contains(course)){
			mSelectedOrders.add(course);
		}
		mSelectedAllView.setChecked(mSelectedOrders.size() == mAdapter.getCount());
		mSelectedAllView.setText(mSelectedOrders.size() == mAdapter.getCount()?"取消全选":"全选");
		mAdapter.notifyDataSetChanged();
	}
	
	@Override
	public void onCourseStatusChanage(CompoundButton chb,Course course, boolean isCheck) {
		selectOrder(course);
	}
}
