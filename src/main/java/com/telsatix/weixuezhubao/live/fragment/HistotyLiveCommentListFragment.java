/*
 * Shows a paged list of comments for one course and one comment type, with pull-to-refresh and
 * replies. The type and cId come from the arguments. loadingData asks LiveLogic for page page of
 * size psize, and CommentsCallBack appends the rows, clearing the list first when reLoadData has
 * set isClear. A pull-down, a returned reply and the parent fragment all go through reLoadData,
 * while a pull-up moves to the next page until the reported total is reached. Reply clicks from
 * the adapter open LiveCommentActivity in reply mode.
 */
package com.telsatix.weixuezhubao.live.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.LiveCommentActivity;
import com.telsatix.weixuezhubao.live.adapter.HistoryLiveCommentListAdapter;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.ArrayList;
import java.util.List;

public class HistotyLiveCommentListFragment extends BaseFragment implements PullToRefreshBase.OnRefreshListener2<ListView>, HistoryLiveCommentListAdapter.ReplyListener {

    private List<LiveRemarks> mLiveRemarksList;
    private CommentsCallBack mCommentsCallBack;

    private int type;
    private LiveLogic mLiveLogic;
    private HistoryLiveCommentListAdapter mAdapter;
    private String cId;
    /**
     * Set by reLoadData so that the next non-empty page replaces the rows instead of being added
     * after them; onFinished resets it.
     */
    private boolean isClear;
    private ListView mListView;
    /**
     * Total count reported by the server; it is compared against page times psize to stop paging.
     */
    private int mTotalSize;
    /**
     * Page numbers start at 1, and reLoadData resets the page to 1.
     */
    private int page = 1;
    private int psize = 10;
    private CheckLogined mCheckLogined;
    private static int mRequestCode = 10000;

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;


    @Override
    public void getFragmentArguments(Bundle args) {
        if (args != null) {
            type = args.getInt("type");
            cId = args.getString("cId");
        }
    }

    @Override
    public void initFragmentView(View root) {
        mLiveRemarksList = new ArrayList<>();
        mLiveLogic = new LiveLogic(getContext());
        mCommentsCallBack = new CommentsCallBack();
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new HistoryLiveCommentListAdapter(getContext(), mLiveRemarksList);
        mAdapter.setReplyListener(this);
        mListView.setAdapter(mAdapter);
        mCheckLogined = new CheckLogined(getActivity());

    }

    @Override
    public void loadData() {
        // Without a connection no refresh is started. The 300 ms delay runs on the view, and the
        // null check covers a view that is torn down during the delay.
        if (mNetworkConnected) {
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.firstReFreshing(true);
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        // With a null or empty cId no request is sent and the list stays as it is.
        if (!TextUtils.isEmpty(cId)) {
            mLiveLogic.getLiveRemarks(cId, type, page, psize, mCommentsCallBack);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        reLoadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> pullToRefresh) {
        // Paging stops once the pages already loaded cover the total. For example, with a total of
        // 25 and psize of 10: at page 2, 25 <= 20 is false, so page 3 loads; at page 3, 25 <= 30
        // is true, so a no-more-data toast is shown.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        // Cleared so that the next page is appended to the existing rows.
        isClear = false;
        page++;
        loadingData();
    }

    /**
     * 300 毫秒之后关闭下拉刷新
     */
    private void onRefreshComplete() {
        // Does nothing when the fragment is not resumed.
        if (!isResumed()) {
            return;
        }
        if (mPullToRefreshListView != null) {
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

    /**
     * 回复按钮监听
     */
    @Override
    public void replyClick(LiveRemarks liveRemarks) {
        if (!mCheckLogined.isLogined(false, "登录后才能评论，请您先登录！")) {
            return;
        }
        // Reply mode is type 1 with the comment being answered; the course id is taken from that
        // comment, not from this fragment's cId.
        startActivityForResult(new Intent(getContext(), LiveCommentActivity.class)
                .putExtra("cId", String.valueOf(liveRemarks.getCourseId()))
                .putExtra("type", 1)
                .putExtra("liveRemarks", liveRemarks), mRequestCode);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any successful reply reloads this list from page 1.
        if (requestCode == mRequestCode && resultCode == Activity.RESULT_OK) {
            reLoadData();
        }
    }

    class CommentsCallBack extends ResponseListener<List<LiveRemarks>> {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int total, List<LiveRemarks> param) {
            // Stored even for an empty page, so the pull-up check always uses the latest total.
            mTotalSize = total;
            if (param != null && param.size() > 0) {
                if (isClear) {
                    mLiveRemarksList.clear();
                    isClear = false;
                }
                mLiveRemarksList.addAll(param);
                mAdapter.notifyDataSetChanged();
                tvTip.setVisibility(View.GONE);
            } else {
                // On an empty page the tip appears only when nothing is loaded yet, and any
                // earlier rows stay in place.
                if (mLiveRemarksList.size() == 0) {
                    tvTip.setVisibility(View.VISIBLE);
                }
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }

        @Override
        public void onFinished() {
            // Resetting isClear here also covers a failed reload, so the flag never carries over
            // to a later request.
            super.onFinished();
            isClear = false;
            mPullToRefreshListView.onRefreshComplete();
        }
    }

    /**
     * Public, so the parent comment fragment can call it after a new comment is posted.
     */
    public void reLoadData() {
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_histoty_live_comment_list;
    }
}
