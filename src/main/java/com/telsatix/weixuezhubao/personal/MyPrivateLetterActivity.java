/*
 * Shows a paged list of private messages in one of two modes, and the user switches modes with two
 * tab labels. The `type` field picks the request that loadingData1 sends through mLogic: 1 calls
 * getMessageiSend and 0 calls getMessagetome. Both requests report to the one shared listener.
 * Pull-down and tab clicks set page back to 1 and raise isClear, so the next successful response
 * replaces the list. Pull-up advances page and appends to the list. The list mMyPrivateMessageBean
 * is created here and handed to the adapter, which is then told to redraw through
 * updateData(type).
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.util.Log;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.PribateMessageAdapter;
import com.telsatix.weixuezhubao.personal.logic.MtInteractLogic;
import com.telsatix.weixuezhubao.personal.model.MyPrivateMessageBean;
import com.telsatix.weixuezhubao.personal.model.MyRemarkBean;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;


import java.util.ArrayList;
import java.util.List;

/**
 * @className：MyPrivateLetterActivity
 * @function 私信
 */
public class MyPrivateLetterActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2{
    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;
    @ViewInject(R.id.tv_comment)
    private TextView tv_comment;
    @ViewInject(R.id.tv_private_letter)
    private TextView tv_private_letter;//我的私信
    @ViewInject(R.id.tv_tip)
    private TextView tvTip;

    private MtInteractLogic mLogic;
    private PribateMessageAdapter mPribateMessageAdapter;
    private ListView mListView;
    private List<MyRemarkBean> mCourses;
    private List<MyPrivateMessageBean> mMyPrivateMessageBean;
    /**
     * When true, the next successful response empties mMyPrivateMessageBean before adding its
     * items; onFinished sets it back to false after every request.
     */
    private boolean isClear;

    /**
     * Decides both which request loadingData1 sends and the mode passed to the adapter; it starts
     * at 1 in initView, matching the tab that is selected first.
     */
    private int type; //消息类型   私信 0   我的消息  1
    /**
     * One-based page number sent with each request; psize is the number of items asked for per
     * page.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Set when a page returns fewer than psize items, which marks the last page; pull-down or a
     * tab switch clears it.
     */
    private boolean mNoMore;
    /**
     * Total item count reported by the last successful response; onPullUpToRefresh compares it
     * with page * psize.
     */
    private int mTotalSize;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_my_private_letter;
    }

    @Override
    public void initView() {
        Intent intent = getIntent();
        getCustomTitleView().setText("私信");
        //我的消息选中
        tv_comment.setSelected(true);
        tv_private_letter.setSelected(false);
        mMyPrivateMessageBean = new ArrayList<MyPrivateMessageBean>();
        intent.getIntExtra("MsgType", -1);
        mLogic = new MtInteractLogic(this);
        // BOTH enables pull-down and pull-up, which arrive at onPullDownToRefresh and
        // onPullUpToRefresh through the listener set next.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setDivider(new ColorDrawable(getResources().getColor(R.color.color_light_gray)));
        mListView.setDividerHeight(1);
        mListView.setHeaderDividersEnabled(false);
        mCourses = new ArrayList<>();
        // Set before the adapter is built so the adapter starts in the same mode as the selected
        // tab.
        type=1;
        // The adapter gets the same list instance that onSuccess clears and fills, so updateData
        // only has to signal the change.
        mPribateMessageAdapter = new PribateMessageAdapter(this, mMyPrivateMessageBean,type);
        mListView.setAdapter(mPribateMessageAdapter);
    }

    /**
     * 加载数据
     */
    private void loadingData1(){
        // Mode 1 loads the sent messages and any other value loads the received ones, both for the
        // current page and psize.
        if(type==1) {
            loadingMyPrivateMessageData();
        }else {
            loadingReceivedPrivateMessageData();
        }
    }

    private void loadingMyPrivateMessageData() {
        mLogic.getMessageiSend(page, psize, messageiSendOnResponseListener);
    }
    private void loadingReceivedPrivateMessageData(){
        mLogic.getMessagetome(page, psize, messageiSendOnResponseListener);
    }


    @Override
    public void loadData() {
        // Enters the refreshing state after 300 ms; the null check matters because onDestroy
        // clears the field before the delay may end.
        mPullToRefreshListView.postDelayed(new Runnable() {
            @Override
            public void run() {
                if (mPullToRefreshListView != null) {
                    mPullToRefreshListView.setRefreshing(true);
                }
            }
        }, 300);
    }


    /**
     * The HUD lives inside this shared listener; onStart creates and shows one only when none
     * exists, and onFinished drops it so the next request shows a fresh one.
     */
    private ResponseListener<List<MyPrivateMessageBean>> messageiSendOnResponseListener = new ResponseListener<List<MyPrivateMessageBean>>() {
        SVProgressHUD mSVProgressHUD;
        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(MyPrivateLetterActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }
        @Override
        public void onFinished() {
            // Ends the pull animation after a delay and clears isClear, so later pull-up pages
            // append instead of replacing.
            onRefreshComplete();
            isClear = false;
            // The dismiss is skipped while the activity is finishing, but the reference is dropped
            // either way.
            if (!isFinishing() && mSVProgressHUD != null && mSVProgressHUD.isShowing())
                mSVProgressHUD.dismiss();
            mSVProgressHUD = null;
        }
        @Override
        public void onSuccess(int totalSize, List<MyPrivateMessageBean> list) {
            // Returns early once onDestroy has cleared the view.
            if (mPullToRefreshListView == null)
                return;
            // A short page ends paging: 7 items with psize 10 sets mNoMore, so the next pull-up
            // stops without a request.
            if (list.size() < psize){
                mNoMore= true;
            }

            mTotalSize = totalSize;
            Log.e("tobias", "mTotalSize : " + mTotalSize);
            // Clearing before the add means a refresh or tab switch replaces the old rows instead
            // of stacking new ones on them.
            if (isClear)
                mMyPrivateMessageBean.clear();
            // A null or empty response hides the list and shows tvTip instead.
            if (list != null && list.size() > 0){
                mMyPrivateMessageBean.addAll(list);
                mPullToRefreshListView.setVisibility(View.VISIBLE);
                tvTip.setVisibility(View.GONE);

            }else{
                 mPullToRefreshListView.setVisibility(View.GONE);
                 tvTip.setVisibility(View.VISIBLE);
            }

            mPribateMessageAdapter.updateData(type);
        }
        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    /**
     * Ends the pull animation 300 ms later; the inner null check covers a destroy that happens
     * during that delay.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null){
            mPullToRefreshListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshListView != null)
                        mPullToRefreshListView.onRefreshComplete();
                }
            }, 300);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Starts over from page 1 and allows paging again, and the next success replaces the whole
        // list.
        mNoMore = false;
        isClear = true;
        page = 1;
        loadingData1();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // Paging stops for either of two reasons, a short last page or a reached total; with total
        // 25 and psize 10, pages 1 to 3 load, then 25 <= 3 * 10 stops it.
        if (mNoMore) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            Log.e("tobias", "mNoMore");
            return;
        }

        if (mTotalSize <= page * psize) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            Log.e("tobias", "mTotalSize <= page * psize");
            return;
        }
        isClear = false;
        // The page number goes up before the request, so the listener sees the new page.
        page++;
        loadingData1();
    }

    /**
     * Both tabs reset paging, raise isClear and reload; they differ only in which label is
     * selected and in the value of type.
     */
    @OnClick({R.id.tv_comment,R.id.tv_private_letter})
    public void commentClick(View view) {
        switch (view.getId()){
            case R.id.tv_comment:
                mNoMore = false;
                tv_comment.setSelected(true);
                tv_private_letter.setSelected(false);
                type=1;
                isClear = true;
                page = 1;
                loadingData1();
                break;
            case R.id.tv_private_letter:
                mNoMore = false;
                tv_comment.setSelected(false);
                tv_private_letter.setSelected(true);
                type = 0;
                isClear = true;
                page = 1;
                loadingData1();
                break;
        }

    }


    @Override
    public void onDestroy() {
        if (mCourses != null){
            mCourses.clear();
            mCourses = null;
        }
        // Clearing these views makes the delayed runnables and onSuccess skip their work after
        // destruction.
        mPullToRefreshListView = null;
        mListView = null;
        mLogic = null;
        super.onDestroy();
    }
}
