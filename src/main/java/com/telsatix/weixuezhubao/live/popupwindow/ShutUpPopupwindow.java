/*
 * Shows a side panel that lists a course's viewers, paged and searchable, and lets the user mute
 * or unmute one of them. loadData fetches one page through WikeLogic.getCourseLogin using the
 * shared page, psize and keyword fields. mListResponseListener then replaces or extends
 * mStudentList depending on isClear, and a finished request ends the pull-to-refresh animation
 * through mHandler. Tapping a row opens the mute bar and binds tv_shut_up to a getLiveGag call.
 * responseListener then redraws the list and passes an announcement string to the
 * OnSendCustomMessage callback, or restores the row's old status on failure.
 */
package com.telsatix.weixuezhubao.live.popupwindow;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.interfaces.OnSendCustomMessage;
import com.telsatix.weixuezhubao.live.adapter.ShutUpAdapter;
import com.telsatix.weixuezhubao.live.bean.LiveGagBean;
import com.telsatix.weixuezhubao.live.bean.StudentBean;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.List;

import org.xutils.common.util.DensityUtil;

/**
 * Listens to both pull directions of its own list and to row taps; a pull down reloads from page 0
 * and a pull up appends the next page.
 */
public class ShutUpPopupwindow extends PopupWindow implements PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {
    @ViewInject(R.id.ll_shut_up)
    LinearLayout mLlShutUp;
    @ViewInject(R.id.et_search)
    TextView mEtSearch;
    @ViewInject(R.id.pull_to_refresh_list_view)
    PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_shut_up)
    TextView mTvShutUp;

    View mView;
    WikeLogic mWikeLogic;
    Context mContext;
    /**
     * cId identifies the course; accountId, status and nickname are copied from the last tapped
     * row and read later by the button handler, responseListener and showCustomMessage.
     */
    String cId;
    int accountId, status;
    String nickname;
    /**
     * page is a 0-based page index sent with psize rows per request; mTotalSize is the total
     * reported by the last successful load.
     */
    private int page = 0, psize = 10, mTotalSize;
    /**
     * isClear decides whether the next response replaces the list (first load, refresh, search) or
     * is appended (load more).
     */
    private boolean isClear = true;
    private String keyword = "";
    private List<StudentBean> mStudentList;
    private ListView mListView;
    private ShutUpAdapter mAdapter;
    UserInfo mUserInfo;

    public ShutUpPopupwindow(Context context, String cId) {
        super(context);
        this.mContext = context;
        this.cId = cId;
        mView = LayoutInflater.from(context).inflate(R.layout.popup_shut_up, null);
        ViewUtils.inject(this, mView);
        setContentView(mView);
        mWikeLogic = new WikeLogic(mContext);
        mStudentList = new ArrayList<>();
        // The signed-in user's record, used to stop the user from muting their own account.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // Mode BOTH turns on pull-down refresh and pull-up load-more, both routed to this class.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mAdapter = new ShutUpAdapter(mContext, mStudentList);
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(this);

        // Height is the screen height minus a 16:9 area as wide as the screen and minus 140dp,
        // e.g. at density 3 a 1920 x 1080 screen gives 1920 - 1080 * 9 / 16 - 420 = 1920 - 607 -
        // 420 = 893 px, with 607 from integer division.
        this.setHeight(DisplayInfoUtils.getHeight(context) - DisplayInfoUtils.getWidth(context) * 9 / 16 - DensityUtil.dip2px(140));
        this.setWidth(DensityUtil.dip2px(150));
        this.setFocusable(true);
        this.setOutsideTouchable(true);
        this.setBackgroundDrawable(new ColorDrawable(mContext.getResources().getColor(R.color.shut_up_bg)));
        // The first load uses page 0 and the empty keyword, so it asks for the first page with no
        // filter.
        loadData();
    }

    private void loadData() {
        mWikeLogic.getCourseLogin(cId, page, psize, keyword, mListResponseListener);
    }

    /**
     * This class calls setBackgroundAlpha only here, so any dim a caller applied through the
     * public method is undone on close.
     */
    @Override
    public void dismiss() {
        setBackgroundAlpha(1);
        super.dismiss();
    }

    public void setBackgroundAlpha(float bgAlpha) {
        WindowManager.LayoutParams lp = ((Activity) mContext).getWindow().getAttributes();
        lp.alpha = bgAlpha;
        ((Activity) mContext).getWindow().setAttributes(lp);
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        page = 0;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // There are no more rows when mTotalSize is at most psize * page; the refresh is still
        // ended through mHandler because no request follows that would reach onFinished.
        if (mTotalSize <= psize * page) {
            Toast.makeText(mContext, R.string.pull_to_refresh_no_more_data, Toast.LENGTH_SHORT).show();
            mHandler.obtainMessage(1).sendToTarget();
        } else {
            isClear = false;
            page++;
            loadData();
        }
    }

    /**
     * After a successful call this reloads the list from the first page, the same way as a pull
     * down.
     */
    private ResponseListener<Object> mObjectResponseListener = new ResponseListener<Object>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(int status, Object datas) {
            onPullDownToRefresh(mPullToRefreshListView);
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
        }

    };


    private ResponseListener<List<StudentBean>> mListResponseListener = new ResponseListener<List<StudentBean>>() {
        @Override
        public void onSuccess(int totalSize, List<StudentBean> datas) {
            // The first argument is kept as the total row count that onPullUpToRefresh compares
            // with psize * page.
            mTotalSize = totalSize;
            if (isClear) {
                mStudentList.clear();
            }
            mStudentList.addAll(datas);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            // Undoes the page++ of a failed load-more, so the next pull up asks for the same page
            // again; refreshes stay on page 0.
            if (!isClear && page > 0) {
                page--;
            }
        }

        @Override
        public void onFinished() {
            // Ends the refresh indicator through mHandler once the request has finished.
            mHandler.obtainMessage(1).sendToTarget();
        }
    };

    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Completes only a refresh that is actually running, so a what-1 message sent with no
            // pull in progress does nothing.
            if (msg.what == 1 && mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }
        }

    };

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        mLlShutUp.setVisibility(View.VISIBLE);
        // Rows are read at position - 1 in mStudentList, one below the list view position; the
        // row's current status, name and id are kept in fields for the handlers below.
        status = mStudentList.get(position - 1).getStatus();
        nickname = mStudentList.get(position - 1).getNickname();
        accountId = mStudentList.get(position - 1).getId();
        // Status 1 is treated as muted, and the button then sends action 2 to lift it; any other
        // status sends action 1 to mute. The row's status is switched before the server answers
        // and is put back in responseListener.onFailed.
        if (status == 1) {
            mTvShutUp.setText("取消禁言");
            mTvShutUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mWikeLogic.getLiveGag(cId, 2, String.valueOf(accountId), responseListener);
                    mStudentList.get(position - 1).setStatus(2);
                }
            });
        } else {
            mTvShutUp.setText("禁言");
            mTvShutUp.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mUserInfo.getId() == accountId) {
                        Toast.makeText(mContext, "你何苦要禁言自己呢!", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    mWikeLogic.getLiveGag(cId, 1, String.valueOf(accountId), responseListener);
                    mStudentList.get(position - 1).setStatus(1);
                }
            });
        }
    }

    @OnClick({R.id.tv_cancle, R.id.tv_search})
    public void tvCancleClick(View view) {
        switch (view.getId()) {
            case R.id.tv_cancle:
                mLlShutUp.setVisibility(View.GONE);
                break;
            case R.id.tv_search:
                // keyword is stored before the empty check, so after an empty search later pulls
                // load with no filter; a non-empty keyword restarts from page 0 and replaces the
                // list.
                keyword = mEtSearch.getText().toString().trim();
                if (TextUtils.isEmpty(keyword)) {
                    Toast.makeText(mContext, "请输入关键字", Toast.LENGTH_SHORT).show();
                } else {
                    isClear = true;
                    page = 0;
                    loadData();
                }
                break;
        }
    }

    private ResponseListener<LiveGagBean> responseListener = new ResponseListener<LiveGagBean>() {

        @Override
        public void onStart() {

        }

        @Override
        public void onFinished() {

        }

        @Override
        public void onSuccess(int status, LiveGagBean datas) {
            // The row status was already switched on tap, so a redraw is enough; the mute bar
            // closes and the announcement is built from the status before the tap.
            mAdapter.notifyDataSetChanged();
            mLlShutUp.setVisibility(View.GONE);
            showCustomMessage();
        }

        @Override
        public void onFailed(String error) {
            Toast.makeText(mContext, error, Toast.LENGTH_SHORT).show();
            // Puts back the status from before the tap, still held in the status field, on every
            // row whose id matches accountId.
            for (StudentBean bean : mStudentList) {
                if (bean.getId() == accountId) {
                    bean.setStatus(status);
                }
            }
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * 发送自定义消息
     */
    private void showCustomMessage() {
        String nickName;

        // status still holds the value from before the change, so 1 (muted) gives the unmute
        // announcement and any other value gives the mute one.
        if (status == 1) {
            nickName = nickname + "已被管理员解除禁言";
        } else {
            nickName = nickname + "已被管理员禁言";
        }
        if (mOnSendCustomMessage != null) {
            mOnSendCustomMessage.sendCustomMessage(nickName);
        }
    }

    /**
     * Optional receiver of the announcement text; when it is unset, showCustomMessage sends
     * nothing.
     */
    private OnSendCustomMessage mOnSendCustomMessage;

    public void setOnSendCustomMessage(OnSendCustomMessage mOnSendCustomMessage) {
        this.mOnSendCustomMessage = mOnSendCustomMessage;
    }
}
