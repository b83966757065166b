/*
 * A popup that lists questions for the course id cId in a pull-to-refresh list and, unless it is
 * in history mode, lets the user post a new one. The fields page, isClear and mTotalSize are
 * shared between the refresh callbacks and mListResponseListener. Pull-down resets to page 1 and
 * replaces the list. Pull-up moves to the next page and appends, unless the total is already
 * reached. A failed append rolls the page back. Every finished request posts to mHandler to stop
 * the refresh indicator, and a successful post triggers a pull-down reload.
 */
package com.telsatix.weixuezhubao.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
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

public class QuestionPopupwindow extends PopupWindow implements PullToRefreshBase.OnRefreshListener2 {
    Context mContext;
    View mView;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    private ListView mListView;
    private QuestionAdapter mAdapter;
    /**
     * Pages are 1-based and hold psize (10) items.
     */
    private int page = 1;
    private int psize = 10;
    @ViewInject(R.id.tv_tip)
    TextView tvEmpty;
    @ViewInject(R.id.edt_input)
    EditText edtInput;
    WikeLogic mWikeLogic;
    private List<QuestionBean> mQuestionBeanList;
    String cId;
    /**
     * History mode hides the title, input box and commit button, leaving the list read-only.
     */
    boolean isHistory;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    @ViewInject(R.id.btn_commit)
    TextView tvCommit;

    public QuestionPopupwindow(Context context, String cId, boolean isHistory) {
        super(context);
        mContext = context;
        this.cId = cId;
        this.isHistory = isHistory;
        mView = LayoutInflater.from(mContext).inflate(R.layout.popup_window_question, null);
        ViewUtils.inject(this, mView);
        setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        mQuestionBeanList = new ArrayList<>();
        // BOTH enables pull-down (reload) and pull-up (next page).
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(mContext.getResources().getColor(R.color.color_line_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new QuestionAdapter(mContext, mQuestionBeanList);
        mListView.setAdapter(mAdapter);
        tvEmpty.setText(R.string.history_live_question_no_data);
        if (isHistory) {
            tvTitle.setVisibility(View.GONE);
            edtInput.setVisibility(View.GONE);
            tvCommit.setVisibility(View.GONE);
        }
        this.setHeight(LayoutParams.WRAP_CONTENT);
        // 设置弹出窗体的宽
        this.setWidth(LayoutParams.MATCH_PARENT);
        this.setFocusable(true);
        setBackgroundAlpha(0.5f);
        this.setOutsideTouchable(true);
        // 设置弹出窗体的背景
        this.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // The first load uses page 1 with isClear true, so the result replaces the empty list.
        loadData();
    }

    private void loadData() {
        mWikeLogic.getQuestion(cId, page, psize, mListResponseListener);
    }

    private int mTotalSize;
    /**
     * True means the next successful response replaces the list; false means it is appended.
     */
    private boolean isClear = true;
    private ResponseListener<List<QuestionBean>> mListResponseListener = new ResponseListener<List<QuestionBean>>() {

        @Override
        public void onSuccess(int total, List<QuestionBean> result) {
            // Kept so onPullUpToRefresh can tell whether more pages exist.
            mTotalSize = total;
            if (isClear) {
                mQuestionBeanList.clear();
            }
            mQuestionBeanList.addAll(result);
            // The empty tip shows only when the merged list has no items.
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
            // onPullUpToRefresh already incremented page before requesting, so a failed page-3
            // load goes back to 2 and the next pull retries page 3.
            if (!isClear && page > 1) {
                page--;
            }
        }

        @Override
        public void onFinished() {
            // Runs after success or failure, so the refresh indicator is always cleared once a
            // request ends.
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Restores the host window to full opacity before closing.
     */
    public void dismiss() {
        setBackgroundAlpha(1);
        super.dismiss();
    }

    @OnClick(R.id.tv_dismiss)
    public void dismissClick(View v) {
        dismiss();
    }

    /**
     * The context must be an Activity, since it is cast to reach the window.
     */
    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha; //0.0-1.0
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @OnClick(R.id.btn_commit)
    public void commintConent(View v) {
        Log.e("matthew", "commitQuestion");
        // Text made only of spaces passes this check and is sent trimmed.
        if (TextUtils.isEmpty(edtInput.getText())) {
            Toast.makeText(mContext, mContext.getString(R.string.live_question_input_empty_tip), Toast.LENGTH_SHORT).show();
        } else {
            mWikeLogic.addQuestion(cId, edtInput.getText().toString().trim(), mObjectResponseListener);
        }

    }

    private ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {
        @Override
        public void onStart() {

        }

        @Override
        public void onSuccess(int total, Object result) {
            Toast.makeText(mContext, mContext.getString(R.string.live_question_send_succeed), Toast.LENGTH_SHORT).show();
            edtInput.setText("");
            // Reloads from page 1 so the new question appears and older appended pages are
            // dropped.
            onPullDownToRefresh(mPullToRefreshListView);
        }


        @Override
        public void onFailed(String errorMessage) {
            Toast.makeText(mContext, errorMessage, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
        }
    };

    /**
     * Created on the constructing thread and bound to its looper. It ends the refresh animation
     * only if one is running.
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
        // Resets paging so the response replaces the whole list.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        // With 25 questions and psize 10: at page 2, 25 ≤ 20 is false, so page 3 loads. At page 3,
        // 25 ≤ 30 is true, so the no-more-data toast shows. No request is made in that case, so
        // the message here stops the indicator itself.
        if (mTotalSize <= psize * page) {
            Toast.makeText(mContext, R.string.pull_to_refresh_no_more_data, Toast.LENGTH_SHORT).show();
            mHandler.sendEmptyMessage(0);
        } else {
            page++;
            loadData();
        }

    }
}
