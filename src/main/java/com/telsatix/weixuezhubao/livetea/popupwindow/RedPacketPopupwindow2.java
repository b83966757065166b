/*
 * Shows the red packets of one course in a pull-to-refresh list, with three summary lines above
 * it. The constructor lets the list refresh from both ends, backs RedPacketAdapter2 with
 * mRedPacketBeanList, then requests the summary and the first page. Pulling down sets isClear and
 * page 1, so the next success replaces the list. Pulling up advances page and appends, until
 * mTotalSize shows every item is loaded. Each page request ends by messaging mHandler, which stops
 * the refresh animation if one is running.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.SpannableString;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.livetea.adapter.RedPacketAdapter2;
import com.telsatix.weixuezhubao.livetea.bean.PrecentageBean;
import com.telsatix.weixuezhubao.livetea.bean.RedPacketBean;
import com.telsatix.weixuezhubao.livetea.logic.LiveTeaLogic;
import com.telsatix.weixuezhubao.utils.TextUtil;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;

import java.util.ArrayList;
import java.util.List;

/**
 *红包弹窗
 */
public class RedPacketPopupwindow2 extends BasePopupWindow implements PullToRefreshBase.OnRefreshListener2 {

    PullToRefreshListView mPullToRefreshListView;
    TextView tvEmpty;
    TextView tvRedPacket;
    TextView tvTotality;
    TextView tvPrecentage;
    LiveTeaLogic mLiveLogic;
    List<RedPacketBean> mRedPacketBeanList;
    int page = 1;
    int psize = 10;
    int mTotalSize;
    //是否是刷新
    boolean isClear;
    ListView mListView;
    //红包列表
    RedPacketAdapter2 mAdapter;
    //课程id
    String cId;
    /**
     * Handles each page of the list; isClear, set by the pull handler that started the request,
     * decides between replacing and appending.
     */
    private ResponseListener<List<RedPacketBean>> responseListener = new ResponseListener<List<RedPacketBean>>() {
        @Override
        public void onSuccess(int total, List<RedPacketBean> redPacketBeens) {
            // The server's total drives the no-more-data check in onPullUpToRefresh.
            mTotalSize = total;
            if (isClear) mRedPacketBeanList.clear();
            mRedPacketBeanList.addAll(redPacketBeens);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            // A failed pull-up page is stepped back so the next pull-up requests it again.
            if (!isClear && page > 1) page--;
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
            // Ending the pull indicator goes through mHandler; for the constructor's first load no
            // refresh is running, so isRefreshing is false and nothing happens.
            mHandler.sendEmptyMessage(0);
        }
    };

    /**
     * Fills the three summary text views from a PrecentageBean; it shares no state with the list.
     */
    private ResponseListener<PrecentageBean> mResponseListener = new ResponseListener<PrecentageBean>() {
        @Override
        public void onSuccess(int currentPage, PrecentageBean precentageBean) {
            String nums = String.format(mContext.getString(R.string.string_red_packet_number), precentageBean.getSumNumber());
            String price = String.format(mContext.getString(R.string.string_red_packet_money),precentageBean.getSumPrice());
            String precentage = String.format(mContext.getString(R.string.string_precent_money_per),precentageBean.getPrecentage());
            SpannableString str1 = new SpannableString(nums);
            SpannableString str2 = new SpannableString(price);
            SpannableString str3 = new SpannableString(precentage);
            // The color and size spans run from index 0 to the raw value's length, so they cover
            // exactly the value only when the format string puts it first; e.g. a sumNumber of
            // "12" styles characters 0 and 1.
            str1 = TextUtil.setForeColor(str1, mContext.getResources().getColor(R.color.register_action_bar_bg),
                    0, precentageBean.getSumNumber().length());
            str2 = TextUtil.setForeColor(str2, mContext.getResources().getColor(R.color.register_action_bar_bg),
                    0, precentageBean.getSumPrice().length());
            str3 = TextUtil.setForeColor(str3,mContext.getResources().getColor(R.color.register_action_bar_bg),
                    0,precentageBean.getPrecentage().length());
            str1 = TextUtil.setFontSize(str1, 18, 0, precentageBean.getSumNumber().length());
            str2 = TextUtil.setFontSize(str2, 18, 0, precentageBean.getSumPrice().length());
            str3 = TextUtil.setFontSize(str3, 18, 0, precentageBean.getPrecentage().length());
            tvRedPacket.setText(str1);
            tvTotality.setText(str2);
            tvPrecentage.setText(str3);
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }
    };

    //结束下拉/上拉刷新状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // The null check guards against the field having been cleared.
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }
    };

    /**
     * cId identifies the course for both requests; the view fields must already be bound when
     * super(context) returns, since they are used right after.
     */
    public RedPacketPopupwindow2(Context context,String cId) {
        super(context);
        this.cId = cId;
        mLiveLogic = new LiveTeaLogic(mContext);
        mRedPacketBeanList = new ArrayList<>();
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mAdapter = new RedPacketAdapter2(context,mRedPacketBeanList);
        mListView.setAdapter(mAdapter);
        mListView.setEmptyView(tvEmpty);
        mAdapter.notifyDataSetChanged();
        // The summary has its own listener, so its reply does not touch the list, page or refresh
        // state.
        mLiveLogic.getPrecentage(cId,"1",mResponseListener);
        // isClear starts false and page at 1, so the first page is appended to the empty list.
        loadData();

    }

    /**
     * 加载数据
     */
    @Override
    protected void loadData() {
        // Uses the current page and psize; callers set page and isClear before calling.
        mLiveLogic.getRedPacket(cId, page, psize, responseListener);
    }

    public void dissmiss(View view){
        dismiss();
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Resetting before the load makes a pull-down after several pages start over at page 1 and
        // drop the old rows on success.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        isClear = false;
        //已加载的条数不少于总条数时没有更多数据，直接返回；否则页码加1加载下一页
        if (mTotalSize <= psize * page) {
            showToast(R.string.pull_to_refresh_no_more_data);
            // The pull already started a refresh animation, and no request runs here to end it
            // through onFinished.
            mHandler.sendEmptyMessage(0);
            return;
        }
        page++;
        loadData();
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_window_live_red_pecket;
    }
}
