/*
 * Lists questions for one course id in a pull-to-refresh popup and lets each row answer or ignore
 * a question. The pull handlers and mResponseListener share page, isClear and mTotalSize, and each
 * finished load posts to mHandler to end the refresh indicator. Answer and ignore actions come
 * from the adapter through the click-listener interface. Once the server accepts one, it triggers
 * a pull-down reload of page 1.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.livetea.adapter.AskQuestionAdapter;
import com.telsatix.weixuezhubao.livetea.bean.AskQuestionBean;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class AskQuestionPopupwindow extends BasePopupWindow implements PullToRefreshBase.OnRefreshListener2, AskQuestionAdapter.OnAskQuestClickListener{

    PullToRefreshListView mPullToRefreshListView;
    TextView tvEmpty;
    LiveTeaLogic mLiveLogic;

    String cId;
    int page = 1;
    int psize = 10;
    boolean isClear;
    int mTotalSize;

    private ResponseListener<List<AskQuestionBean>> mResponseListener = new ResponseListener<List<AskQuestionBean>>() {
        @Override
        public void onSuccess(int totalSize, List<AskQuestionBean> data) {
            mTotalSize = totalSize;
            // A null page leaves the list untouched, even on a pull-down, but the empty-tip
            // visibility and adapter refresh below still run.
            if (null != data) {
                if (isClear) {
                    mQuestionResultBeenList.clear();
                }
                mQuestionResultBeenList.addAll(data);
            }
            if (mQuestionResultBeenList.size() < 1) {
                tvEmpty.setVisibility(View.VISIBLE);
            } else {
                tvEmpty.setVisibility(View.GONE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            // Only a failed pull-up rolls page back, so retrying fetches the page that failed.
            if (!isClear && page > 1) {
                page--;
            }
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // The message is posted rather than handled directly. The handler runs on the looper
            // of the thread that created the popup and stops the indicator only if a refresh is
            // showing.
            mHandler.sendEmptyMessage(0);
        }
    };

    List<AskQuestionBean> mQuestionResultBeenList;
    AskQuestionAdapter mAdapter;
    ListView mListView;

    public AskQuestionPopupwindow(Context context, String cId) {
        super(context);
        this.cId = cId;
        mLiveLogic = new LiveTeaLogic(mContext);
        mQuestionResultBeenList = new ArrayList<>();
        // mPullToRefreshListView is already set here because the base constructor bound the views.
        // These fields have no initializers, so the bound values are not overwritten after super
        // returns.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new AskQuestionAdapter(context, mQuestionResultBeenList);
        mAdapter.setOnAskQuestClickListener(this);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(tvEmpty);
        loadData();
    }

    @Override
    protected void loadData() {
        mLiveLogic.getAskQuestion(cId, page, psize, mResponseListener);
    }

    public void dissmiss(View view){
        dismiss();
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_window_live_ask_question;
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
        if (mTotalSize > psize * page) {
            page ++ ;
            loadData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mHandler.sendEmptyMessage(0);
        }
    }

    @Override
    public void andAnswer(String qId, String ans) {
        mLiveLogic.andAnswer(qId, ans, responseListener);
    }

    @Override
    public void ignore(String qId, int type) {
        mLiveLogic.ignore(qId, type, responseListener);
    }

    private ResponseListener<Object> responseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object data) {
            // Any accepted answer or ignore reloads from page 1 and replaces the list with fresh
            // server data.
            onPullDownToRefresh(mPullToRefreshListView);
        }

        @Override
        public void onFailed(String errorMsg) {
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };
}
