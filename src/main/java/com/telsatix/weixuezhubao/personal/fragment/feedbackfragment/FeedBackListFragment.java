/*
 * Shows a paged feedback list fetched through FeedbackLogic.getOtherFeedback in a pull-to-refresh
 * list. Pulling down reloads page 1 and replaces the list; pulling up asks for the next page and
 * appends it while the server total says more items exist. loadData does not fetch by itself: when
 * the network flag is set it puts the list into its refreshing state 300 ms later, and fetching
 * starts from the refresh callbacks. A LoginEvent either reloads or, when the login was cancelled,
 * closes the activity.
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
import com.telsatix.weixuezhubao.personal.adapter.FeedbackAdapter;
import com.telsatix.weixuezhubao.personal.logic.FeedbackLogic;
import com.telsatix.weixuezhubao.personal.model.Feedback;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

public class FeedBackListFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2 {

    private ListView mListView;
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    private FeedbackAdapter mAdapter;
    /**
     * Shared with the adapter and changed in place; onDestroy sets it to null, which the success
     * callback checks.
     */
    private List<Feedback> mFeedbacks;
    private FeedbackLogic mFeedbackLogic;

    private int mTotalSize;
    private int page = 1;
    private int psize = 10;
    /**
     * Tells onSuccess whether to clear the list first; onFinished resets it.
     */
    private boolean isClear;
    private int mFeedbackType = -1;

    private boolean isInit = true;

    @Override
    public void initFragmentView(View parentView) {

        // BOTH enables pull-down refresh and pull-up load-more on the same list.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();

        mFeedbackLogic = new FeedbackLogic(getActivity());

        mFeedbacks = new ArrayList<>();
        mAdapter = new FeedbackAdapter(getActivity(), mFeedbacks);
        mListView.setAdapter(mAdapter);
        mTip.setText(R.string.feed_back_empty_tip);

        if(!EventBus.getDefault().isRegistered(this)){
            EventBus.getDefault().register(this);
        }
        InputMethodManager imm = (InputMethodManager) getActivity().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        // Hides any open soft keyboard for the activity's window when the view is set up.
        imm.hideSoftInputFromWindow(getActivity().getWindow().getDecorView().getWindowToken(),0);
    }

    @Override
    public void loadData() {
        if (mNetworkConnected) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked again because onDestroy can null the field before the delayed
                    // Runnable runs.
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        if (mFeedbackLogic != null) {
            mFeedbackLogic.getOtherFeedback(page, psize, onResponseListener);
        }
    }

    private ResponseListener<List<Feedback>> onResponseListener = new ResponseListener<List<Feedback>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            isInit = false;
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int dataTotalsize, List<Feedback> msg) {
            // Drops responses that arrive after onDestroy has released the list and adapter.
            if (mFeedbacks == null || mAdapter == null) {
                return;
            }
            mTotalSize = dataTotalsize;
            if (isClear) {
                mFeedbacks.clear();
            }
            // The empty tip is shown whenever the returned page is null or empty, and hidden when
            // it has items.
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
            // Only a load-more request leaves page above 1; step back so the page is retried.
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

        // Example: total 15, page 2, psize 10 gives 15 <= 20, so no request is made and the
        // no-more toast is shown.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }

        isClear = false;
        // Advanced before the request; a failure rolls it back.
        page++;
        loadingData();
    }

    private void onRefreshComplete() {
        // Completion is posted only while the fragment is resumed.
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
        // Releases the list and callbacks; later callbacks rely on the null checks above.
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

    public void onEventMainThread(LoginEvent event){
        // A completed login reloads; a cancelled one finishes the host activity.
        if(!event.isCancel()){
            loadData();
        }else{
            getActivity().finish();
        }
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_material_more;
    }

}
