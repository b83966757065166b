/*
 * Shows a paged list for one course id under a summary header with three highlighted totals. The
 * constructor sends two separate requests: a summary request handled by mResponseListener, which
 * fills the three text views, and page 1 of the list handled by responseListener. Only the list
 * request takes part in paging. The pull handlers set page and isClear, responseListener replaces
 * or appends rows and ends the refresh indicator through mHandler, and a pull-down does not
 * re-request the summary.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.livetea.adapter.PrecentsAdapter;
import com.telsatix.weixuezhubao.livetea.bean.PrecentageBean;
import com.telsatix.weixuezhubao.livetea.bean.PrecentsBean;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

public class PrecentsPopupwindow extends BasePopupWindow implements PullToRefreshBase.OnRefreshListener2 {

    PullToRefreshListView mPullToRefreshListView;
    TextView tvEmpty;
    TextView tvRedPacket;
    TextView tvTotality;
    TextView tvPrecentage;
    LiveTeaLogic mLiveLogic;

    String cId;
    int page = 1;
    int psize = 10;
    boolean isClear;
    int mTotalSize;

    /**
     * Handles the one-off summary request; it does not touch page or the refresh indicator.
     */
    private ResponseListener<PrecentageBean> mResponseListener = new ResponseListener<PrecentageBean>() {
        @Override
        public void onSuccess(int totalSize, PrecentageBean precentageBean) {
            // Each value is formatted into its string resource, then characters 0 up to the
            // value's own length are recolored and set to size 18. For a count of "12" that is the
            // first two characters, so the value stands out only if the resource puts it first.
            String numberStr = String.format(mContext.getString(R.string.string_precent_number), precentageBean.getSumNumber());
            String moneyStr = String.format(mContext.getString(R.string.string_precent_money), precentageBean.getSumPrice());
            String precentField = String.format(mContext.getString(R.string.string_precent_money_per), precentageBean.getPrecentage());
            SpannableString numberSpl = new SpannableString(numberStr);
            SpannableString moneySpl = new SpannableString(moneyStr);
            SpannableString preceentSpl = new SpannableString(precentField);
            numberSpl = TextUtil.setFontSize(TextUtil.setForeColor(numberSpl, mContext.getResources().getColor(R.color.register_action_bar_bg), 0,
                            precentageBean.getSumNumber().length()), 18, 0,
                    precentageBean.getSumNumber().length());
            moneySpl = TextUtil.setFontSize(TextUtil.setForeColor(moneySpl, mContext.getResources().getColor(R.color.register_action_bar_bg), 0, precentageBean.getSumPrice().length()), 18, 0,
                    precentageBean.getSumPrice().length());
            preceentSpl = TextUtil.setFontSize(TextUtil.setForeColor(preceentSpl, mContext.getResources().getColor(R.color.register_action_bar_bg), 0,
                    precentageBean.getPrecentage().length()), 18, 0, precentageBean.getPrecentage().length());

            tvRedPacket.setText(numberSpl);
            tvTotality.setText(moneySpl);
            tvPrecentage.setText(preceentSpl);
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

    /**
     * Handles list pages: mTotalSize is replaced on each success, rows are cleared first on a
     * pull-down, and a failed pull-up rolls page back so the same page is tried again.
     */
    private ResponseListener<List<PrecentsBean>> responseListener = new ResponseListener<List<PrecentsBean>>() {
        @Override
        public void onSuccess(int totalSize, List<PrecentsBean> data) {
            mTotalSize = totalSize;
            if (isClear) {
                mPrecentsBeanList.clear();
            }
            mPrecentsBeanList.addAll(data);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            if (!isClear && page > 1) {
                page--;
            }
            Toast.makeText(mContext, errorMsg, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Ends the pull indicator through the handler, which checks isRefreshing first so an
            // idle list is left alone.
            mHandler.sendEmptyMessage(0);
        }
    };

    List<PrecentsBean> mPrecentsBeanList;
    PrecentsAdapter mAdapter;
    ListView mListView;

    public PrecentsPopupwindow(Context context, String cId) {
        super(context);
        this.cId = cId;
        mLiveLogic = new LiveTeaLogic(mContext);
        mPrecentsBeanList = new ArrayList<>();
        // The list and text fields were filled by the base constructor's binding before this body
        // runs.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(ContextCompat.getColor(context, R.color.color_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new PrecentsAdapter(context, mPrecentsBeanList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(tvEmpty);

        mAdapter.notifyDataSetChanged();

        // The summary request's result arrives through mResponseListener, separately from the
        // first list page that loadData requests below.
        mLiveLogic.getPrecentage(cId, "2", mResponseListener);

        loadData();
    }

    @Override
    protected void loadData() {
        mLiveLogic.getMyPresents(cId, page, psize, responseListener);

    }

    public void dissmiss(View view){
        dismiss();
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_window_live_precent;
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
        // With a total of 25 and 10 per page, 25 > 20 after page 2, so page 3 is requested. After
        // page 3, 25 > 30 fails, so only the no-more-data toast is shown and the indicator is
        // stopped.
        if (mTotalSize > psize * page) {
            page ++ ;
            loadData();
        } else {
            showToast(R.string.pull_to_refresh_no_more_data);
            mHandler.sendEmptyMessage(0);
        }
    }
}
