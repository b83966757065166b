/*
 * Shows the signed-in user's points: the total from cached user info, the points gained today, and
 * a paged list of point records inside a pull-to-refresh scroll view. initView builds the views
 * and shows a loading HUD, and loadData sends three requests through SignInLogic whose listeners
 * fill the header text, the record list and a once-per-day toast. Pulling down resets page to 1
 * and sets isClear so the next result replaces the list, while pulling up moves to the next page
 * only while mTotalSize says more records remain. The list listener's onFinished ends the refresh
 * animation, resets isClear and dismisses the HUD.
 */
package com.telsatix.weixuezhubao.personal;

import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.adapter.IntegralRecordAdapter;
import com.telsatix.weixuezhubao.personal.logic.SignInLogic;
import com.telsatix.weixuezhubao.personal.model.IntegralRecord;
import com.telsatix.weixuezhubao.personal.model.TodayScore;
import com.telsatix.weixuezhubao.personal.model.YesterdayRecord;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MyIntegralActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView> {

    private IntegralRecordAdapter mAdapter;
    private List<IntegralRecord> integralList;
    /**
     * page is 1-based and each request asks for psize records, so page * psize is the number of
     * records requested so far, which onPullUpToRefresh compares with mTotalSize.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Total record count reported by the last successful list request, taken from the first
     * argument of onSuccess.
     */
    private int mTotalSize;
    /**
     * Set only by a pull-down, and cleared in onFinished, so only the first response after a
     * pull-down empties the list before adding.
     */
    private boolean isClear;

    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.tv_integral)
    private TextView tv_integral;
    @ViewInject(R.id.tv_today)
    private TextView tvToday;
    @ViewInject(R.id.btn_left)
    private ImageView btn_left;

    @ViewInject(R.id.recycler_view)
    private RecyclerView mRecyclerView;
    private SignInLogic signLogic;
    private SVProgressHUD mSVProgressHUD;
    /**
     * Ends the refresh animation at once when a message arrives; the list listener's onFinished
     * sends one alongside the 300 ms delayed call in onRefreshComplete.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }

        }
    };

    private ResponseListener<YesterdayRecord> responseListener = new ResponseListener<YesterdayRecord>() {
        @Override
        public void onSuccess(int i, YesterdayRecord data) {
            // The study-points message is shown at most once per calendar day: the time it was
            // last shown is stored under "recordTime" and compared with now through differentDays,
            // and only when they fall on different days is a non-empty message toasted and the
            // stored time moved to now.
            if (data != null) {
                long currentTimeMillis = System.currentTimeMillis();
                long recordTime = SharedPreferencesUtil.newInstance(MyIntegralActivity.this).getLong("recordTime");
                int day = differentDays(new Date(recordTime), new Date(currentTimeMillis));
                if (day >= 1) {
                    if (!TextUtils.isEmpty(data.getStudyIntegralMsg())) {
                        showToast(data.getStudyIntegralMsg());
                    }
                    SharedPreferencesUtil.newInstance(MyIntegralActivity.this).putLong("recordTime", System.currentTimeMillis());
                }
            }
        }

        @Override
        public void onFailed(String message) {
        }

        @Override
        public void onFinished() {

        }
    };
    private ResponseListener<TodayScore> responseListener1 = new ResponseListener<TodayScore>() {
        @Override
        public void onSuccess(int i, TodayScore data) {
            if (data != null) {
                tvToday.setText("今天获得" + data.getCurDayGiveIntegral() + "积分");
            }
        }

        @Override
        public void onFailed(String message) {
        }
    };
    private ResponseListener<List<IntegralRecord>> mResponseListener = new ResponseListener<List<IntegralRecord>>() {
        @Override
        public void onSuccess(int total,List<IntegralRecord> data) {
            mTotalSize = total;
            // With isClear set, old records are dropped so a pull-down replaces the list;
            // otherwise the new page is appended. A null or empty page adds nothing, but the
            // adapter is still given the list and refreshed.
            if(isClear){
                integralList.clear();
            }
            if (data != null && data.size() > 0) {
                integralList.addAll(data);
            }
            mAdapter.setItems(integralList);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            // The HUD is created only in initView, so clearing it here means only the first load
            // shows it; later loads rely on the pull-to-refresh indicator.
            mSVProgressHUD = null;
        }

        @Override
        public void onFailed(String message) {
            // Rolls page back after a failed load-more so the next pull-up asks for the same page
            // again; page is never taken below 1.
            if (page > 1) {
                page--;
            }
            showToast(message);
        }
    };

    @Override
    public void initView() {
        signLogic = new SignInLogic(this);
        appBarLayout.setVisibility(View.GONE);
        UserInfo info = WxApplication.newInstance().getUserInfo();
        tv_integral.setText(info.getTotalIntegral() + "");
        mPullToRefreshListView.setOrientation(LinearLayoutManager.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        // Vertical scrolling is turned off so the outer pull-to-refresh scroll view does all
        // scrolling, and auto-measure lets the RecyclerView take the full height of its items.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        layoutManager.setSmoothScrollbarEnabled(true);
        layoutManager.setAutoMeasureEnabled(true);
        mRecyclerView.setLayoutManager(layoutManager);
        integralList = new ArrayList<>();
        mAdapter = new IntegralRecordAdapter(this);
        mRecyclerView.setAdapter(mAdapter);
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
    }

    @Override
    public void loadData() {
        signLogic.getYesterdayIntegral(responseListener);
        signLogic.getMyIntegralRecord(page,psize,mResponseListener);
        signLogic.getTodayScroe(responseListener1);
    }

    /**
     * 两个时间相差的自然天数
     *
     * @param smdate 较小的时间
     * @param bdate  较大的时间
     * @return 相差天数
     */
    public int differentDays(Date smdate, Date bdate) {

        // Counts calendar-day boundaries, not 24-hour spans: two times an hour apart on either
        // side of midnight give 1. The result is negative when smdate is the later time.
        Calendar cal = Calendar.getInstance();
        cal.setTime(smdate);
        Calendar cal2 = Calendar.getInstance();
        cal2.setTime(bdate);
        int day1 = cal.get(Calendar.DAY_OF_YEAR);
        int day2 = cal2.get(Calendar.DAY_OF_YEAR);
        int year1 = cal.get(Calendar.YEAR);
        int year2 = cal2.get(Calendar.YEAR);
        // Across years, the lengths of every year from year1 up to but not including year2 are
        // summed with the Gregorian leap rule, then the day-of-year difference is added. Example:
        // day 365 of a 365-day year to day 1 of the next gives 365 + (1 − 365) = 1.
        if (year1 != year2) // 不属于同年
        {
            int timeDistance = 0;
            for (int i = year1; i < year2; i++) {
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) // 闰年
                {
                    timeDistance += 366;
                } else // 不是闰年
                {
                    timeDistance += 365;
                }
            }

            return timeDistance + (day2 - day1);
        } else // 同年
        {
            return day2 - day1;
        }
    }

    @OnClick({R.id.btn_left})
    public void onSortClick(View v) {
        if (v.getId() == R.id.btn_left) {
            finish();
        }
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Completion is posted 300 ms later on the scroll view itself rather than run at once.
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
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        isClear = true;
        // loadData sends all three requests, so a pull-down also refreshes today's score and
        // rechecks the daily toast, not only the list.
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("matthew", "mTotalSize : " + mTotalSize);
        // Example with mTotalSize 25 and psize 10: on page 1, 25 > 10 so page becomes 2; on page
        // 2, 25 > 20 so page becomes 3; on page 3, 25 <= 30, so the no-more-data toast shows and
        // no request is sent.
        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page += 1;
        loadData();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_integral;
    }
}
