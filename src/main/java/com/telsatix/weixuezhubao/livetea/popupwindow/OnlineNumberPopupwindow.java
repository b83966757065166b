/*
 * Shows a paged list of entries fetched for one course id in a pull-to-refresh list. The
 * constructor sets up the list and requests page 1. Pulling down reloads from page 1 and replaces
 * the list; pulling up requests the next page and appends it while the reported total says more
 * rows exist. The pull handlers and the response listener share page, isClear and mTotalSize, and
 * every finished request posts to mHandler to stop the refresh indicator.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.livetea.adapter.OnlineNumberAdapter;
import com.telsatix.weixuezhubao.livetea.bean.OnlineNumberBean;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class OnlineNumberPopupwindow extends BasePopupWindow implements PullToRefreshBase.OnRefreshListener2 {

    PullToRefreshListView mPullToRefreshListView;
    TextView tvEmpty;
    LiveTeaLogic mLiveLogic;

    String cId;
    int page = 1;
    int psize = 10;
    /**
     * Set by the pull handlers just before a request; it tells the response listener whether to
     * replace the list (pull down) or append to it (pull up).
     */
    boolean isClear;
    int mTotalSize;

    private ResponseListener<List<OnlineNumberBean>> mResponseListener = new ResponseListener<List<OnlineNumberBean>>() {
        @Override
        public void onSuccess(int totalSize, List<OnlineNumberBean> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mOnlineNumberBeanList.clear();
            }
            mOnlineNumberBeanList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            // Undoes the increment made by a failed pull-up so the next pull-up asks for the same
            // page again; page 1 is never decremented.
            if (!isClear && page > 1) {
                page--;
            }
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            mHandler.sendEmptyMessage(0);
        }
    };

    List<OnlineNumberBean> mOnlineNumberBeanList;
    OnlineNumberAdapter mAdapter;
    ListView mListView;

    public OnlineNumberPopupwindow(Context context, String cId) {
        super(context);
        this.cId = cId;
        mLiveLogic = new LiveTeaLogic(mContext);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mOnlineNumberBeanList = new ArrayList<>();
        mAdapter = new OnlineNumberAdapter(context, mOnlineNumberBeanList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(tvEmpty);
        loadData();
    }

    @Override
    protected void loadData() {
        mLiveLogic.getCourseLogin(cId, page, psize, mResponseListener);
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_window_online_number;
    }

    private Handler mHandler = new Handler(){
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null
                    && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        };
    };


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With 10 rows per page and a total of 25, the pull-up after page 2 loads page 3 because
        // 25 > 20. The next pull-up finds 25 > 30 false and only shows the no-more-data toast.
        if (mTotalSize > psize * page) {
            page ++ ;
            loadData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mHandler.sendEmptyMessage(0);
        }
    }
}
