/*
 * Shows the user's purchased-credit orders in a paged pull-to-refresh list, where rows can be
 * deleted by swiping or selected in an edit mode for bulk deletion. page, isClear and mTotalSize
 * form the paging state: the pull gestures set them, loadingData requests a page, and callBack
 * either replaces or appends rows based on isClear. Every successful delete resets the list to
 * page 1 and reloads it instead of editing rows locally. The menu title switches between normal
 * and edit mode, swapping pull-to-refresh and the swipe menu for row selection and a select-all
 * checkbox. A LoginEvent on the default EventBus also triggers a load.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.baoyz.swipemenulistview.SwipeMenu;
import com.baoyz.swipemenulistview.SwipeMenuCreator;
import com.baoyz.swipemenulistview.SwipeMenuItem;
import com.baoyz.swipemenulistview.SwipeMenuListView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.pay.adapter.HistoryRecordAdapter;
import com.telsatix.weixuezhubao.pay.logic.PayLogic;
import com.telsatix.weixuezhubao.pay.model.Order;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshSwipeMenuListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

public class HistoryActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2,
        AdapterView.OnItemClickListener,HistoryRecordAdapter.OnOrderStatusChanageListener{
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshSwipeMenuListView mPullToRefreshListView;
    private SwipeMenuListView mListView;
    private HistoryRecordAdapter mAdapter;
    private List<Order> mRecords;
    private PayLogic payLogic;
    /**
     * page is 1-based and psize is the page size sent to queryBuyCredits.
     */
    private int page = 1;
    private int psize = 20;
    /**
     * When true, callBack replaces the rows and clears the selection; when false, it appends the
     * page it receives.
     */
    private boolean isClear = true;
    /**
     * This is the server's total from the last successful response, used to decide whether a
     * pull-up has more to load.
     */
    private int mTotalSize;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;
    @ViewInject(R.id.rl_layout)
    private View mSelectedView;
    @ViewInject(R.id.cb_select_all)
    private CheckBox mSelectedAllView;
    private List<Order> mSelectedOrders;
    /**
     * Passed to the adapter and toggled by the menu; row clicks only toggle selection while it is
     * true.
     */
    boolean isEdit = false;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_history;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        getCustomTitleView().setText(intent.getStringExtra("title"));//设置标题
        mTip.setText(R.string.history_empty);
        // BOTH enables pull-down to reload from page 1 and pull-up to fetch the next page.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(Color.parseColor("#F2F2F2")));
        mListView.setDividerHeight(DensityUtil.dip2px(12));
        mSelectedOrders = new ArrayList<>();
        mRecords = new ArrayList<>();
        // The activity changes mRecords and mSelectedOrders directly and then calls
        // notifyDataSetChanged.
        mAdapter = new HistoryRecordAdapter(this,mRecords ,mSelectedOrders, isEdit);
        mAdapter.setOnOrderStatusChanageListener(this);
        mListView.setAdapter(mAdapter);
        payLogic = new PayLogic(this);
        // The guard keeps the activity from registering twice on the default EventBus, which
        // rejects a second registration of the same subscriber.
        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }

        // Swipe delete is only offered in normal mode; edit mode detaches this creator and
        // reattaches it on leaving.
        mListView.setMenuCreator(creator);
        // listen to menu item click event
        mListView.setOnMenuItemClickListener(new SwipeMenuListView.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(final int position, SwipeMenu menu, int index) {
                // creator adds a single item, so index 0 is always the delete button.
                if(index == 0){
                    // Ignores a position at or beyond the adapter's count, for example when the
                    // list has changed since the swipe.
                    if(mAdapter == null || mAdapter.getCount() <= 0 || mAdapter.getCount() <= position){
                        return false;
                    }
                    final Order item = mAdapter.getItem(position);
                    payLogic.deleteCreditorder(new ResponseListener<Object>() {
                        @Override
                        public void onSuccess(int total, Object response) {
                            showToast(getString(R.string.buycredits_delete_succees));
                            // Reloads from page 1, as the bulk delete does, so no other row is
                            // removed and the total and page offsets follow the server.
                            isClear = true;
                            page = 1;
                            loadingData();
                        }

                        @Override
                        public void onFailed(String errorMessage) {
                            showToast(errorMessage);
                        }
                    }, item.getOrderNumber());
                }
                // Returning false lets the swipe menu close after the click.
                return false;
            }
        });
    }




    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflate the menu; this adds items to the action bar if it is present.
        getMenuInflater().inflate(R.menu.menu_message, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if(item.getItemId() == R.id.action_select_all){
            // The item's title doubles as the mode state: "编辑" enters edit mode and "完成" leaves
            // it.
            if("编辑".equals(item.getTitle())){
                mSelectedView.setVisibility(View.VISIBLE);
                // Refresh is disabled while editing, so no reload clears the selection mid-edit.
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.DISABLED);
                isEdit = true;
                mListView.setOnItemClickListener(this);
                mListView.setMenuCreator(null);
                mAdapter.setEdit(isEdit);
                // The adapter is set again so rows are rebuilt with the new edit flag and menu
                // creator.
                mListView.setAdapter(mAdapter);
                item.setTitle("完成");
                mAdapter.notifyDataSetChanged();
                return true;
            }else if("完成".equals(item.getTitle())){
                item.setTitle("编辑");
                mSelectedView.setVisibility(View.GONE);
                mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
                isEdit = false;
                mListView.setOnItemClickListener(null);
                mListView.setMenuCreator(creator);
                mAdapter.setEdit(isEdit);
                mListView.setAdapter(mAdapter);
                mAdapter.notifyDataSetChanged();
                return true;
            }
        }
        return super.onOptionsItemSelected(item);
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        if(isEdit) {
            // Flips the order's own selected flag first, because selectOrder reads that flag to
            // decide whether to add or remove it.
            Order order = (Order) parent.getItemAtPosition(position);
            order.setSelected(!order.isSelected());
            selectOrder(order);
        }
    }

    @Override
    public void onOrderStatusChanage(CompoundButton view, Order order, boolean isChecked) {
        selectOrder(order);
    }

    /**
     * Keeps mSelectedOrders free of duplicates and in step with each order's selected flag, then
     * syncs the select-all box.
     */
    synchronized private void selectOrder(Order order){
        if(!order.isSelected()){
            mSelectedOrders.remove(order);
        }else if(!mSelectedOrders.contains(order)){
            mSelectedOrders.add(order);
        }
        // For example, with 3 rows and 3 selected, the box is checked and reads "取消全选"; with 2 of
        // 3 selected, it is unchecked and reads "全选".
        mSelectedAllView.setChecked(mSelectedOrders.size() == mAdapter.getCount());
        mSelectedAllView.setText(mSelectedOrders.size() == mAdapter.getCount()?"取消全选":"全选");
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.cb_select_all)
    public void onSelectAllClick(CheckBox view){
        // Applies the checkbox's new state to each row the adapter currently reports, so only the
        // pages loaded so far are selected.
        for (int i = 0; i < mAdapter.getCount(); i++) {
            Order order = mAdapter.getItem(i);
            order.setSelected(view.isChecked());
            if(!order.isSelected()){
                mSelectedOrders.remove(order);
            }else if(!mSelectedOrders.contains(order)){
                mSelectedOrders.add(order);
            }
        }
        mSelectedAllView.setChecked(view.isChecked());
        mSelectedAllView.setText(view.isChecked()?"取消全选":"全选");
        mAdapter.notifyDataSetChanged();
    }

    @OnClick(R.id.tv_delete)
    public void deleteAllOrders(View view){
        // An empty selection sends no request.
        if(mSelectedOrders.size() < 1){
           return;
        }
        List<String> ids = new ArrayList<>();
        for (int i = 0; i < mSelectedOrders.size(); i++) {
            ids.add(mSelectedOrders.get(i).getOrderNumber());
        }
        // The selected order numbers become a String array for deleteCreditorder, which the swipe
        // delete calls with a single number.
        String[] idStrs = new String[ids.size()];
        ids.toArray(idStrs);
        payLogic.deleteCreditorder(new ResponseListener<Object>() {
            @Override
            public void onSuccess(int total, Object response) {
                showToast(getString(R.string.buycredits_delete_succees));
                // After a bulk delete, the list reloads from page 1 instead of removing rows one
                // by one. The selection list is cleared when the reload replaces the list.
                isClear = true;
                page = 1;
                loadingData();
            }

            @Override
            public void onFailed(String errorMessage) {
                showToast(errorMessage);
            }
        }, idStrs);
    }

    @Override
    public void loadData() {
        // With no network, nothing is requested. Otherwise, the list is put into its refreshing
        // state after 300 ms instead of calling loadingData directly.
        if(isNetworkConnected()) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if(mPullToRefreshListView != null)
                    mPullToRefreshListView.setRefreshing();
                }
            }, 300);
        }
    }

    private void loadingData() {
        // Requests the current page; callBack decides from isClear whether the result replaces or
        // extends the list.
        payLogic.queryBuyCredits(page, psize, callBack);
    }

    @Override
    protected void onDestroy() {
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        // mRecords is set to null here, which is what makes callBack.onSuccess ignore responses
        // arriving after destroy.
        if(mRecords != null) {
            mRecords.clear();
            mRecords = null;
        }
        mAdapter = null;
        payLogic = null;
        mTip = null;
        mPullToRefreshListView = null;
        mListView = null;
        callBack = null;
        super.onDestroy();
    }

    /**
     * Any non-null LoginEvent requests data with whatever page and isClear currently hold.
     */
    public void onEventMainThread(LoginEvent event) {
        if (event != null) {
            loadingData();
        }
    }
    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down always restarts at page 1 and replaces the rows.
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // For example, with total 45, pages 1 to 3 cover 60 records, so once page is 3, 45 <= 60
        // stops further loads. A total of exactly 40 at page 2 also stops further loads.
        if (mTotalSize <= psize * page) {
            showToast(R.string.no_more_data);
            onRefreshComplete();
            return;
        }
        // page is only increased once a next page exists; onFailed takes it back if the request
        // fails.
        page++;
        loadingData();
    }
    /**
     * Builds a single red delete button 75 dp wide for each row.
     */
    SwipeMenuCreator creator = new SwipeMenuCreator() {

        @Override
        public void create(SwipeMenu menu) {
            // create "delete" item
            SwipeMenuItem deleteItem = new SwipeMenuItem(
                    getApplicationContext());
            // set item background
            deleteItem.setBackground(new ColorDrawable(Color.rgb(0xF9,
                    0x3F, 0x25)));
            // set item width
            deleteItem.setWidth(DensityUtil.dip2px(75));
            // set item title
            deleteItem.setTitle("删除");
            // set item title fontsize
            deleteItem.setTitleSize(18);
            // set item title font color
            deleteItem.setTitleColor(Color.WHITE);
            // add to menu
            menu.addMenuItem(deleteItem);
        }
    };
    /**
     * Posting defers the call to the list's message queue. The guard skips it once the activity is
     * finishing or onDestroy has cleared the view.
     */
    private void onRefreshComplete() {
        if(!isFinishing() && mPullToRefreshListView != null) {
            mPullToRefreshListView.post(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshListView.onRefreshComplete();
                }
            });
        }
    }

    private ResponseListener<List<Order>> callBack = new ResponseListener<List<Order>>() {
        @Override
        public void onFinished() {
            super.onFinished();
            // Ends the refresh indicator once each request finishes, whether it succeeded or
            // failed.
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int total, List<Order> response) {
            if (mRecords == null) {
                return;
            }
            mTotalSize = total;
            // Old Order objects are dropped on a replace, so the selection and the select-all box
            // are reset with them.
            if (isClear) {
                mRecords.clear();
                mSelectedOrders.clear();
                mSelectedAllView.setChecked(false);
                mSelectedAllView.setText("全选");
            }
            // An empty page during an append leaves the loaded rows as they are. For example, an
            // empty page 1 after a replace leaves mRecords empty, so the empty tip is shown.
            if (null != response && response.size() > 0) {
                mRecords.addAll(response);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                mTip.setVisibility(View.GONE);
            } else if (mRecords.isEmpty()) {
                mPullToRefreshListView.setVisibility(View.GONE);
                mTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMessage) {
            // This undoes the increment from a failed pull-up, so the next pull-up asks for the
            // same page again; for example, a failure fetching page 3 returns page to 2.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(errorMessage);
        }


    };

}
