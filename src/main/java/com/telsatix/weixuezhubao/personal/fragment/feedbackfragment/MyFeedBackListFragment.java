/*
 * Shows the user's own feedback, fetched through FeedbackLogic.getMyFeedback, in a pull-to-refresh
 * list. Pull-down reloads page 1 and replaces the items; pull-up appends the next page while the
 * server total exceeds page times psize. loadData only sets the list refreshing after 300 ms when
 * the network flag is set, and fetching starts from the refresh callbacks. A MyFeedAskEvent
 * reloads page 1 at once without the refresh animation, and a LoginEvent reloads or finishes the
 * activity.
 */
package com.telsatix.weixuezhubao.personal.fragment.feedbackfragment;

import android.content.Context;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.MyFeedbackAdapter;
import com.telsatix.weixuezhubao.personal.logic.FeedbackLogic;
import com.telsatix.weixuezhubao.personal.model.MyFeedAskEvent;
import com.telsatix.weixuezhubao.personal.model.MyFeedback;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class MyFeedBackListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2 {

    private ListView mListView;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    private MyFeedbackAdapter mAdapter;
    private List<MyFeedback> mFeedbacks;
    private FeedbackLogic mFeedbackLogic;

    private int mTotalSize;
    private int page = 1;
    private int psize = 10;
    /**
     * Starts true so the first response replaces the list; onFinished sets it back to false.
     */
    private boolean isClear = true;
    private int mFeedbackType = -1;

    @Override
    public void initFragmentView(View parentView) {

        // Enables both pull directions: down refreshes, up loads more.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();

        mFeedbackLogic = new FeedbackLogic(getActivity());

        mFeedbacks = new ArrayList<>();
        mAdapter = new MyFeedbackAdapter(getActivity(), mFeedbacks);
        mListView.setAdapter(mAdapter);
        mTip.setText(R.string.feed_back_empty_tip);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides the soft keyboard for the activity's window.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
    }

    @Override
    public void loadData() {
        if (mNetworkConnected) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked again inside the Runnable because onDestroy may have nulled the
                    // field during the 300 ms delay.
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        // Does nothing once onDestroy has nulled mFeedbackLogic.
        if (mFeedbackLogic != null) {
            mFeedbackLogic.getMyFeedback(page, psize, onResponseListener);
        }
    }

    private ResponseListener<List<MyFeedback>> onResponseListener = new ResponseListener<List<MyFeedback>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int dataTotalsize, List<MyFeedback> msg) {
            // Responses arriving after onDestroy are dropped because the list and adapter are null
            // by then.
            if (mFeedbacks == null || mAdapter == null) {
                return;
            }
            mTotalSize = dataTotalsize;
            if (isClear) {
                mFeedbacks.clear();
            }
            // The empty tip follows the returned page: shown for a null or empty page, hidden
            // otherwise.
            if (msg != null && msg.size() > 0) {
                mFeedbacks.addAll(msg);
                mTip.setVisibility(View.GONE);
            } else {
                mTip.setVisibility(View.VISIBLE);
            }

            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String msg) {
            // A failed refresh stays on page 1; a failed load-more returns to the last loaded
            // page.
            if (page > 1) {
                page--;
            }
            showToast(msg);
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

        // Example: total 25, page 2, psize 10 gives 25 > 20, so page 3 is requested; with a total
        // of 20, 20 <= 20 stops.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }

        isClear = false;
        // Advanced before the request; onFailed steps it back if the request fails.
        page++;
        loadingData();
    }

    private void onRefreshComplete() {
        // Posts completion 300 ms later, and only while the fragment is resumed.
        if (isResumed() && mPullToRefreshListView != null) {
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

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().unregister(this);
        }
        // Clears and drops references so late callbacks reach the null checks and return.
        if (mFeedbacks != null) {
            mFeedbacks.clear();
        }
        mFeedbacks = null;
        mAdapter = null;
        onResponseListener = null;
        mFeedbackLogic = null;
        mListView = null;
        mPullToRefreshListView = null;
    }

    public void onEventMainThread(MyFeedAskEvent event) {
        if (event != null) {
            // Calls loadingData directly, so the list reloads from page 1 without showing the
            // refreshing state.
            isClear = true;
            page = 1;
            loadingData();
        }
    }

    public void onEventMainThread(LoginEvent event){
        // Reloads after a successful login; a cancelled login closes the host activity.
        if(!event.isCancel()){
            loadData();
        }else{
            getActivity().finish();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_material_more_my;
    }
}
