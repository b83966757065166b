/*
 * Shows a pop-up list of a class's earlier questions, loaded page by page from WikeLogic, with an
 * input for posting a new question. Pulling down resets to page 0 and clears the list, while
 * pulling up fetches the next page until the server's total count is reached and appends the
 * results. When a list request finishes, onFinished posts to mHandler to stop the refresh
 * indicator. The window dims its host Activity's window while open and restores full opacity in
 * dismiss, so the context passed in must be an Activity.
 */
package com.telsatix.weixuezhubao.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.adapter.QuestionAdapter;
import com.telsatix.weixuezhubao.live.bean.QuestionBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

/**
 * 课程直播历史答疑弹窗
 */
public class HistoryLiveQuestionPopupwindow extends PopupWindow implements PullToRefreshBase.OnRefreshListener2 {

    Context mContext;
    View mView;
    @ViewInject(R.id.edt_input)
    EditText edtInput;
    @ViewInject(R.id.tv_tip)
    TextView tvEmpty;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private QuestionAdapter mAdapter;
    private List<QuestionBean> mQuestionBeanList;
    String cId;
    WikeLogic mWikeLogic;
    /**
     * Zero-based page index sent with each request, with psize items per page.
     */
    private int page = 0;
    private int psize = 10;
    /**
     * Total item count reported by the last successful list response, used to decide whether
     * another page exists.
     */
    private int mTotalSize;
    /**
     * True when the next response should replace the list (pull-down), false when it should be
     * appended (pull-up).
     */
    private boolean isClear = true;

    public HistoryLiveQuestionPopupwindow(Context context, String classId) {
        super(context);
        mContext = context;
        cId = classId;
        // 主布局 此布局添加到弹窗中
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_history_live_question, null);

        ViewUtils.inject(this, mView);
        // 将主布局添加到弹窗中
        this.setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        mQuestionBeanList = new ArrayList<QuestionBean>();
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.color_line_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new QuestionAdapter(mContext, mQuestionBeanList);
        mListView.setAdapter(mAdapter);
        tvEmpty.setText(R.string.history_live_question_no_data);
        // 设置弹窗外观
        this.setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        // Dims the host window as soon as the popup is built; dismiss sets it back to 1.
        setBackgroundAlpha(0.5f);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));

        loadData();
    }

    /**
     * Puts the list into its refreshing state after 300 ms; the null check covers the case where
     * the view has been cleared by then.
     */
    public void loadData() {
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing();
                }
            }
        }, 300L);
    }

    private void loadingData() {
        mWikeLogic.getQuestion(cId, page, psize, mListResponseListener);
    }

    @Override
    public void dismiss() {
        // Restores the host window's alpha before closing, so the screen is not left dimmed.
        setBackgroundAlpha(1f);
        super.dismiss();
    }

    @OnClick(R.id.btn_dismiss)
    public void dismissClick(View view) {
        this.dismiss();
    }

    /**
     * @param alpha 0.0-1.0
     */
    public void setBackgroundAlpha(float alpha) {
        // Casts the context to Activity, so a context that is not an Activity throws
        // ClassCastException here.
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = alpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @OnClick(R.id.btn_send)
    public void commintConent(View view) {
        // An empty field only shows a tip; otherwise the trimmed text is sent as a question for
        // this class.
        if (TextUtils.isEmpty(edtInput.getText())) {
            Toast.makeText(mContext, mContext.getString(R.string.live_question_input_empty_tip), Toast.LENGTH_SHORT).show();
        } else {
            mWikeLogic.addQuestion(cId, edtInput.getText().toString().trim(), mObjectResponseListener);
        }

    }

    private ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int totalSize, Object data) {
            Toast.makeText(mContext, mContext.getString(R.string.live_question_send_succeed), Toast.LENGTH_SHORT).show();
            // The input is cleared only on success, so after a failed send the text stays for
            // another try.
            edtInput.setText("");
        }

        @Override
        public void onFailed(String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();

        }

        @Override
        public void onFinished() {
        }

        @Override
        public void onStart() {
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 0;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // Checks whether the pages loaded so far cover the total: with 25 items and psize 10, at
        // page 1 only 20 are covered, so page 2 is fetched; at page 2, 30 are covered, so the user
        // is told there is no more.
        if (mTotalSize <= (page + 1) * psize) {
            Toast.makeText(mContext, R.string.pull_to_refresh_no_more_data, Toast.LENGTH_SHORT).show();
            // The refresh indicator still has to be stopped here, because no request is made whose
            // onFinished would do it.
            mHandler.sendEmptyMessage(0);
        } else {
            // The page is advanced before the request, and onFailed steps it back if the append
            // fails.
            page++;
            loadingData();
        }
    }

    private ResponseListener<List<QuestionBean>> mListResponseListener = new ResponseListener<List<QuestionBean>>() {
        @Override
        public void onSuccess(int totalSize, List<QuestionBean> data) {
            mTotalSize = totalSize;
            // isClear is read only when the response arrives, so it reflects the most recent pull
            // direction.
            if (isClear) {
                mQuestionBeanList.clear();
            }
            mQuestionBeanList.addAll(data);
            // The empty-state tip shows only when no questions are loaded at all.
            if (mQuestionBeanList.size() > 0) {
                tvEmpty.setVisibility(View.GONE);
            } else {
                tvEmpty.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
            // Only a failed pull-up rolls the page back; a failed pull-down leaves page at 0.
            if (!isClear) {
                page--;
            }
        }

        @Override
        public void onFinished() {
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * A Handler built without a Looper argument binds to the constructing thread's looper, so
     * onRefreshComplete runs on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

}
