/*
 * Shows a paged, pull-to-refresh list of notices and routes a tapped notice to a screen chosen by
 * its numeric type. The pull callbacks set page, isClear and the total checks before loadingData
 * asks MessageLogic for one page. Each success also posts a Message event on EventBus for
 * unread-count listeners. onRefreshComplete ends the refresh animation after a short delay, and
 * onDestroy nulls the list, adapter, logic and views so late callbacks can tell the screen is
 * gone. Taps go through skipToDetailsActvity, which opens a screen directly, runs a MessageLogic
 * validity check first, or posts a PushModel event.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.personal.adapter.NoticeAdapter;
import com.telsatix.weixuezhubao.personal.logic.MessageLogic;
import com.telsatix.weixuezhubao.personal.model.Message;
import com.telsatix.weixuezhubao.personal.model.MessageBean;
import com.telsatix.weixuezhubao.push.model.PushModel;
import com.telsatix.weixuezhubao.updateApk.UpdateApkHelper;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshListView;
import com.telsatix.weixuezhubao.wike.WikeClassCommentActivity;
import com.telsatix.weixuezhubao.wike.WikeClassDetialActivity;
import com.lidroid.xutils.view.annotation.ViewInject;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 通知信息
 */
public class NoticeActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener2, AdapterView.OnItemClickListener {

    @ViewInject(R.id.pull_to_refresh_list_view)
    private PullToRefreshListView mPullToRefreshListView;

    @ViewInject(R.id.tv_tip)
    private TextView mTip;

    private ListView mListView;

    private NoticeAdapter mAdapter;

    private List<MessageBean> mMessages;

    private MessageLogic messageLogic;

    /**
     * 页号
     */
    private int page = 1;

    /**
     * 每页记录数
     */
    private int psize = 10;

    /**
     * True makes the next success replace the rows. Pull-down sets it; pull-up and every finished
     * request clear it, so any later response appends unless a new pull-down sets it again.
     */
    private boolean isClear = true;

    /**
     * 记录总条数
     */
    private int mTotalSize;

    @Override
    public void initView() {
        getCustomTitleView().setText("通知");
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);
        mListView = mPullToRefreshListView.getRefreshableView();
        mListView.setOnItemClickListener(this);
        mMessages = new ArrayList<MessageBean>();
        // The adapter and the response listener share mMessages, so edits show only after
        // notifyDataSetChanged.
        mAdapter = new NoticeAdapter(this, mMessages);
        mListView.setAdapter(mAdapter);
        messageLogic = new MessageLogic(this);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_notice;
    }

    @Override
    public void loadData() {
        if (isNetworkConnected()) {
            // loadingData runs only from the pull callbacks, so the first load relies on this
            // delayed setRefreshing. Without a network, nothing is scheduled until the user pulls.
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    if (mPullToRefreshListView != null) {
                        mPullToRefreshListView.setRefreshing();
                    }
                }
            }, 300);
        }
    }

    private void loadingData() {
        messageLogic.getNoticeList(0, page, psize, onResponseListener);
    }

    private ResponseListener<List<MessageBean>> onResponseListener = new ResponseListener<List<MessageBean>>() {

        @Override
        public void onFinished() {
            super.onFinished();
            isClear = false;
            onRefreshComplete();
        }

        @Override
        public void onSuccess(int totalSize, List<MessageBean> list) {
            //通知未读消息数更新
            EventBus.getDefault().post(new Message());
            // The unread-count event is posted before the null check below, so it is still sent
            // after onDestroy has cleared the list.
            mTotalSize = totalSize;
            // mMessages is null only after onDestroy, so returning here keeps a late response from
            // touching released views.
            if (mMessages == null) {
                return;
            }
            if (isClear) {
                mMessages.clear();
            }
            if (null != list && list.size() > 0) {
                mMessages.addAll(list);
                mTip.setVisibility(View.GONE);
            }
            // The tip shows whenever the list ends empty, including a pull-down that returns no
            // rows.
            if (mMessages.size() <=0 || mMessages == null) {
                mTip.setVisibility(View.VISIBLE);
            }
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String errorMsg) {
            showToast(errorMsg);
        }
    };

    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // 下拉刷新
        isClear = true;
        page = 1;
        loadingData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        // 上拉加载更多
        isClear = false;
        // With 25 records at page 2, 25 < 20 is false, so page 3 is requested. At page 3, 25 < 30
        // holds and the no-more-data toast shows without a request.
        if (mTotalSize < psize * page) {
            showToast(R.string.no_more_data);
            // No request is made on this path, so the indicator is ended here directly instead of
            // in onFinished.
            onRefreshComplete();
        } else {
            page += 1;
            loadingData();
        }
    }

    private void onRefreshComplete() {
        // onDestroy nulls mPullToRefreshListView, so both checks stop completion from being
        // scheduled once the screen is closing.
        if (!isFinishing() && mPullToRefreshListView != null) {
            mPullToRefreshListView.postDelayed(new Runnable() {

                @Override
                public void run() {
                    // Checked again inside the runnable because onDestroy may null the view during
                    // the 300 ms delay.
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
        if (mMessages != null) {
            mMessages.clear();
        }
        // Clearing these references after super.onDestroy lets in-flight callbacks detect
        // destruction through the null checks above.
        mMessages = null;
        mAdapter = null;
        messageLogic = null;
        mListView = null;
        mPullToRefreshListView = null;
        onResponseListener = null;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position,
                            long id) {
        // Taps are ignored while no notices are loaded. The tapped item is read through the parent
        // adapter view.
        if (null != mMessages && mMessages.size() > 0) {
            MessageBean messageBean = (MessageBean) parent.getItemAtPosition(position);
            skipToDetailsActvity(messageBean.getBusId(), messageBean.getBusType(), messageBean.getActivityUrl());
        }
    }

    /**
     * Types 1, 8 and 23 pass a getCourseValid check before opening course details. Types 2, 10, 12
     * and 30 pass the same check before opening the class details screen. A failed check only
     * shows its message, and any unlisted type does nothing.
     */
    private void skipToDetailsActvity(final int id, final int type, String activityUrl) {
        switch (type) {
            case 1:
            case 8:
                messageLogic.getCourseValid(id, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int totalSize, Object object) {
                        skipToCourseDetails(id, type);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
            case 10:
            case 2:
                messageLogic.getCourseValid(id, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int totalSize, Object object) {
                        skipToWikeDetails(id, type);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
            case 6:
                skipToTopic(id, type);
                break;
            case 4:
                //版本更新检测
                UpdateApkHelper.checkVersion(this);
                break;
            case 5:
            case 7:
            case 9:
                // Forwards the tap as a PushModel event. It carries the id as text (an empty
                // string when the id is 0) and the type as its string form, and leaves the other
                // fields empty.
                EventBus.getDefault().post(
                        new PushModel(id == 0 ? "" : String.valueOf(id), type + "", "", "", ""));
                break;
            case 28:
                Intent intent = new Intent(this, WikeClassCommentActivity.class);
                intent.putExtra("wikeClassId", id);
                startActivity(intent);
                break;
            case 3:
                // A notice without an activityUrl opens nothing.
                if (!TextUtils.isEmpty(activityUrl)) {
                    startActivity(new Intent(this, WebViewActivity.class)
                            .putExtra("url", activityUrl)
                            .putExtra("isBoss", 3)
                            .putExtra("title", "活动")
                            .putExtra("isActive", true));
                }
                break;
            case 23:
                messageLogic.getCourseValid(id, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int totalSize, Object object) {
                        skipToCourseDetails(id, type);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
            case 12:
            case 30:
                messageLogic.getCourseValid(id, new ResponseListener<Object>() {
                    @Override
                    public void onSuccess(int totalSize, Object object) {
                        skipToWikeDetails(id, type);
                    }

                    @Override
                    public void onFailed(String errorMsg) {
                        showToast(errorMsg);
                    }
                });
                break;
            case 50:
                skipToCriditRecord(id, type);
                break;
            case 51:
                skipToFeedBack(id, type);
                break;
            default:
                break;
        }
    }

    /**
     * Opens the topic intro for a nonzero id. With id 0 it posts a PushModel carrying an empty id
     * and the type, then closes this screen. The id test inside always yields an empty string on
     * that branch.
     */
    private void skipToTopic(int id, int type) {
        if (id != 0) {
            startActivity(new Intent(this, TopicIntroActivity.class).putExtra("topic_id", id));
        } else {
            EventBus.getDefault().post(
                    new PushModel(id == 0 ? "" : String.valueOf(id), type + "", "", "", ""));
            NoticeActivity.this.finish();
        }
    }

    /**
     * The id only selects the branch; the feedback screen is started with no extras.
     */
    private void skipToFeedBack(int id, int type) {
        if (id != 0) {
            startActivity(new Intent(this, FeedbackActivity.class));
        } else {
            EventBus.getDefault().post(
                    new PushModel(id == 0 ? "" : String.valueOf(id), type + "", "", "", ""));
            NoticeActivity.this.finish();
        }
    }

    /**
     * As with feedback, the credit record screen gets no extras, and id 0 falls back to the
     * PushModel event and closes this screen.
     */
    private void skipToCriditRecord(int id, int type) {
        if (id != 0) {
            startActivity(new Intent(this, CreditRecordActivity.class));
        } else {
            EventBus.getDefault().post(
                    new PushModel(id == 0 ? "" : String.valueOf(id), type + "", "", "", ""));
            NoticeActivity.this.finish();
        }
    }

    /**
     * The course id is passed under "course_id"; id 0 falls back to the PushModel event and
     * finishes.
     */
    private void skipToCourseDetails(int id, int type) {
        if (id != 0) {
            startActivity(new Intent(this, CourseDetailActivity.class).putExtra("course_id", id));
        } else {
            EventBus.getDefault().post(
                    new PushModel(id == 0 ? "" : String.valueOf(id), type + "", "", "", ""));
            NoticeActivity.this.finish();
        }
    }

    /**
     * The id is widened to long for "wike_class_id", and isLiveCourse is always sent as true from
     * this path.
     */
    private void skipToWikeDetails(int id, int type) {
        if (id != 0) {
            startActivity(new Intent(this, WikeClassDetialActivity.class).putExtra("isLiveCourse", true).putExtra("wike_class_id", (long)id));
        } else {
            EventBus.getDefault().post(
                    new PushModel(id == 0 ? "" : String.valueOf(id), type + "", "", "", ""));
            NoticeActivity.this.finish();
        }
    }
}
