/*
 * Shows one trend comment, passed in through the intent, with its author, time and thumbs count,
 * and pages that comment's replies into a RecyclerView inside a pull-to-refresh scroll view.
 * Paging runs on the shared fields page, isClear and mCourses: pull-down resets to page 1 and
 * marks the list for replacement, pull-up moves to the next page, and
 * trendCommentsOnResponseListener then either replaces or appends. Thumbs, delete and send actions
 * go through TeacherHomepageLogic. On success they post EventBus events carrying homePosition and
 * commentPosition. mReplyId, set by the adapter's onReply, decides whether a send answers the
 * comment itself or one reply, and delPostion, set by onDelClick, tells the delete callback which
 * row to drop.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.adapter.TrendRemarkReplyAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.DelReplyEvent;
import com.telsatix.weixuezhubao.personal.model.ReplyBean;
import com.telsatix.weixuezhubao.personal.model.ReplyEvent;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.personal.model.ThumbReplyEvent;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Gets pull-down and pull-up events from the scroll view, and thumbs, delete and reply taps on
 * reply rows from the adapter.
 */
public class AllReplyAcitivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, TrendRemarkReplyAdapter.OnTeacherHomepageClickListener {
    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.listview)
    private RecyclerView listview;
    /**
     * Read from the "teacherRend" extra, and its trend and comment ids key every request. loadData
     * dereferences it without a check, so the screen needs this extra to be present.
     */
    private TeachetRendBean.RemarkListBean teacherRendBean;
    private TrendRemarkReplyAdapter mAdapter;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    /**
     * Total reply count from the last page response, which onPullUpToRefresh uses to decide
     * whether another page exists.
     */
    private int mTotalSize;
    private CheckLogined mCheckLogined;
    /**
     * Replies gathered across all loaded pages; the adapter is handed this same list.
     */
    private List<ReplyBean> mCourses;
    /**
     * One-based page index sent with each load. psize is the page size, 10.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * When true, the next successful page response replaces mCourses instead of appending to it.
     * onFinished resets it to false.
     */
    private boolean isClear;
    /**
     * Non-null while this screen's loading indicator is up. Callers only create one when it is
     * null, so an indicator opened by a send is reused by the reload that follows.
     */
    private SVProgressHUD mSVProgressHUD;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.faceUrl_sdv)
    private SimpleDraweeView simpleDrawee;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    @ViewInject(R.id.thumbs_num)
    private TextView tv_thumbs_num;
    @ViewInject(R.id.iv_thumbs)
    private ImageView iv_homepage_thumbs;
    @ViewInject(R.id.tv_send_message)
    private TextView tv_send_message;
    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;
    /**
     * isMyself shows the delete button and is passed to the adapter. flag equal to 2 adds the
     * extra ThumbReplyEvent and DelReplyEvent posts, and both positions are sent back unchanged in
     * events.
     */
    private boolean isMyself;
    private int flag;
    private int commentPosition;
    private int homePosition;
    /**
     * -1 means the next send replies to the comment itself. Any other value is the reply being
     * answered.
     */
    private int mReplyId = -1;
    /**
     * 1 marks a thumbs tap on the header comment and 2 a tap on a reply row. Only 1 makes the
     * thumbs callback post events.
     */
    private int isThump;
    /**
     * Adapter index of the reply waiting for a delete confirmation, stored before the dialog
     * opens.
     */
    private int delPostion = -1;

    /**
     * Ends a running refresh at once when any message arrives. onFinished sends one in addition to
     * the delayed onRefreshComplete.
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
    public void initView() {
        getCustomTitleView().setText("全部评论");
        Intent intent = getIntent();
        teacherRendBean = (TeachetRendBean.RemarkListBean) intent.getSerializableExtra("teacherRend");
        isMyself = intent.getBooleanExtra("isMyself", false);
        homePosition = intent.getIntExtra("homePosition", -1);
        commentPosition = intent.getIntExtra("commentPosition", -1);
        flag = intent.getIntExtra("flag", -1);

        mTeacherHomepageLogic = new TeacherHomepageLogic(this);
        mCheckLogined = new CheckLogined(this);
        if (teacherRendBean != null) {
            name_tv.setText(teacherRendBean.getAccountNickname());
            content_tv.setText(teacherRendBean.getContent());
            // commentTime is read as epoch milliseconds and printed without a year, so 5 March at
            // 14:07 shows "03-05 14:07".
            String date = new SimpleDateFormat("MM-dd HH:mm").format(new Date(teacherRendBean.getCommentTime()));
            tv_time.setText(date);
            tv_thumbs_num.setText(teacherRendBean.getThumpNumber() + "");
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDrawee, teacherRendBean.getAccountFaceUrl());
            if (isMyself) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);

            }

            // Only 1 and 0 set the selected state. Any other value leaves the icon as the layout
            // defines it.
            if (teacherRendBean.getIsThump() == 1) {

                iv_homepage_thumbs.setSelected(true);
            }
            if (teacherRendBean.getIsThump() == 0) {
                iv_homepage_thumbs.setSelected(false);
            }
        }

        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        // BOTH turns on both pull directions, which go to onPullDownToRefresh and
        // onPullUpToRefresh.
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // Vertical scrolling is turned off so the outer PullToRefreshScrollView does all the
        // scrolling. Auto-measure lets the list grow to fit its content.
        LinearLayoutManager manager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            //禁止RecycleView自动滚动 控制在顶部
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setSmoothScrollbarEnabled(true);
        manager.setAutoMeasureEnabled(true);

        listview.setLayoutManager(manager);
        mCourses = new ArrayList<>();
        mAdapter = new TrendRemarkReplyAdapter(this, isMyself, homePosition);
        mAdapter.setOnTeacherHomepageClickListener(this);
        listview.setAdapter(mAdapter);
        et_pravite_message_.addTextChangedListener(watcher);

    }

    @Override
    public void loadData() {
        // A new indicator is only made when none is held, so loads triggered while one is showing
        // do not stack a second one.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
        // Asks for the current page and psize, and the result goes to
        // trendCommentsOnResponseListener. Callers set page and isClear before calling.
        mTeacherHomepageLogic.getcommentreply(teacherRendBean.getTrendId(), teacherRendBean.getCommentId(), page, psize, trendCommentsOnResponseListener);
    }

    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
            // Waits 300 ms before collapsing the refresh header, then checks the view again in
            // case it is gone by then.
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
    public int getContentViewLayoutResId() {
        return R.layout.activity_all_reply;
    }

    /**
     * The send label turns black on any edit. afterTextChanged runs after onTextChanged, so
     * deleting down to empty leaves it light gray.
     */
    TextWatcher watcher = new TextWatcher() {

        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_send_message.setTextColor(ContextCompat.getColor(AllReplyAcitivity.this, R.color.color_black));
        }

        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        public void afterTextChanged(Editable editable) {
            String tmpStr = editable.toString();
            if (tmpStr.isEmpty()) {
                tv_send_message.setTextColor(ContextCompat.getColor(AllReplyAcitivity.this, R.color.color_gray_light));
            }
        }
    };

    /**
     * One handler for the header thumbs icon, the delete button and the send button.
     */
    @OnClick({R.id.iv_thumbs, R.id.tv_delete, R.id.tv_send_message})
    public void onSortClick(View v) {
        switch (v.getId()) {
            case R.id.iv_thumbs:
                if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                    return;
                }
                // Marks this as a header thumbs tap so the success callback posts its events.
                isThump = 1;
                int thumpNumber = teacherRendBean.getThumpNumber();
                // The icon, bean and count change before the server answers. With 5 thumbs and
                // isThump 1, the bean becomes 0 with 4 thumbs.
                if (teacherRendBean.getIsThump() == 1) {
                    iv_homepage_thumbs.setSelected(false);
                    teacherRendBean.setIsThump(0);
                    teacherRendBean.setThumpNumber(thumpNumber - 1);
                } else if (teacherRendBean.getIsThump() == 0) {
                    teacherRendBean.setIsThump(1);
                    iv_homepage_thumbs.setSelected(true);
                    teacherRendBean.setThumpNumber(thumpNumber + 1);
                }

                tv_thumbs_num.setText(teacherRendBean.getThumpNumber() + "");
                // Sends the new state as 1 or 0, with thumb type 0 for the comment itself.
                mTeacherHomepageLogic.seThumpupTrend(teacherRendBean.getTrendId(), teacherRendBean.getCommentId(), teacherRendBean.getIsThump() == 1 ? 1 : 0, 0, thumpupTrendOnResponseListener);
                break;
            case R.id.tv_delete:
                if (!mCheckLogined.isLogined(true, "登录后才能删除 请先登录")) {
                    return;
                }
                // -1 tells showMessageBox2 to delete the whole comment rather than one reply.
                showMessageBox2(-1);
                break;
            case R.id.tv_send_message:
                // NoDoubleClickUtils filters repeated taps with 1000 as its interval before the
                // login check or the send runs.
                if (NoDoubleClickUtils.isClickAllowed(1000)) {
                    if (!mCheckLogined.isLogined(true, "登录后才能回复 请先登录")) {
                        return;
                    }
                    String content = et_pravite_message_.getText().toString();
                    // Text that is only whitespace is refused, but text that passes is sent
                    // untrimmed.
                    if (content.trim().isEmpty()) {
                        showToast("请输入要回复的内容");
                        return;
                    }
                    if (mSVProgressHUD == null) {
                        mSVProgressHUD = new SVProgressHUD(this);
                        mSVProgressHUD.showWithStatus("正在加载数据...");
                    }
                    // Closes the keyboard before the request, and hideInput swallows any failure
                    // so the send still goes out.
                    hideInput();

                    // Mode 1 with reply id -1 answers the comment, while mode 2 with mReplyId
                    // answers that reply.
                    if (mReplyId == -1) {
                        mTeacherHomepageLogic.replytrendcomment(teacherRendBean.getTrendId(), teacherRendBean.getCommentId(), -1, content, 1, commentRendResponseListener);
                    } else {
                        mTeacherHomepageLogic.replytrendcomment(teacherRendBean.getTrendId(), teacherRendBean.getCommentId(), mReplyId, content, 2, commentRendResponseListener);
                    }
                }

                break;
        }
    }


    @Override
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        // Pull-down goes back to page 1 and replaces the list with a fresh first page.
        isClear = true;
        page = 1;
        loadData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("devtag", "mTotalSize : " + mTotalSize);
        // Stops when the loaded pages already cover the total. With 23 replies, page 2 covers 20,
        // so page 3 loads. At page 3, 30 ≥ 23, so the no-more-data toast shows.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        // The page is moved forward before the request, and isClear false makes the response
        // append.
        page = page + 1;
        loadData();
    }

    /**
     * 弹出软键盘
     */
    public void showSoftInput() {
        // The Timer runs its task off the main thread after 800 ms, giving the edit box time to
        // take focus. toggleSoftInput flips the keyboard, opening it if it is closed.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 800);

    }

    /**
     * 隐藏键盘
     */
    public void hideInput() {
        try {
            // getCurrentFocus can return null. The catch then prints the exception instead of
            // ending the click.
            View view = getCurrentFocus();
            InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            imm.hideSoftInputFromWindow(view.getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点赞 回调
     */
    private ResponseListener<Object> thumpupTrendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int total, Object object) {
            Log.e("devtag", "AllReplyAcitivity 点赞成功 onSuccess");
            // Only header taps (1) post events, while reply-row taps (2) post nothing. With flag 2
            // the updated bean also goes out with commentPosition.
            if (isThump == 1) {
                if (flag == 2) {
                    EventBus.getDefault().post(new ThumbReplyEvent(commentPosition, teacherRendBean));
                }
                EventBus.getDefault().post(new ReplyEvent(teacherRendBean.getTrendId(), homePosition));
            }
        }
    };

    /**
     * 回复评论回调
     */
    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int total, Object object) {
            // After a send succeeds, the next send goes back to answering the comment, and the box
            // is cleared.
            if (mReplyId != -1) {
                mReplyId = -1;
            }
            et_pravite_message_.setText("");
            et_pravite_message_.setHint("请输入");
            // Reloads from page 1, replacing the list so the new reply appears. The indicator from
            // the send is reused and closed in the reload's onFinished.
            page = 1;
            isClear = true;
            loadData();
            EventBus.getDefault().post(new ReplyEvent(teacherRendBean.getTrendId(), homePosition));
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
            // Closes the indicator and drops it, so the next send creates a new one.
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };

    private ResponseListener<TeachetRendBean.RemarkListBean> trendCommentsOnResponseListener = new ResponseListener<TeachetRendBean.RemarkListBean>() {
        @Override
        public void onSuccess(int total, TeachetRendBean.RemarkListBean results) {
            // Saves the total for the pull-up check.
            mTotalSize = total;
            // Clears first for a pull-down or after a send. A pull-up appends the new page's
            // replies after the loaded ones.
            if (isClear) {
                mCourses.clear();
            }
            List<ReplyBean> replies = results.getReplies();
            mCourses.addAll(replies);
            mAdapter.setItems(mCourses);
            mAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFinished() {
            // Ends the refresh both through the 300 ms delay and at once through mHandler.
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            // Dismisses only while the activity is still alive, but drops the field either way so
            // the next load shows a new indicator.
            if (!isFinishing()) {
                if (mSVProgressHUD != null) {
                    if (mSVProgressHUD.isShowing()) {
                        mSVProgressHUD.dismiss();
                    }
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    private ResponseListener<Object> deletetReplyOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int total, Object results) {
            // Removes the row stored by onDelClick, then rebinds the rows after it so their
            // positions stay current. With 5 rows and index 1, 4 remain and rows 1 to 3 are
            // rebound.
            mCourses.remove(delPostion);
            mAdapter.notifyItemRemoved(delPostion);
            mAdapter.notifyItemRangeChanged(delPostion, mCourses.size() - delPostion);
            EventBus.getDefault().post(new ReplyEvent(teacherRendBean.getTrendId(), homePosition));
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    private ResponseListener<Object> deletetRendCommentOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int total, Object results) {
            Log.e("devtag", "AllCommentAcitivity 删除评论 onSuccess");
            // After the whole comment is deleted, flag 2 posts DelReplyEvent with -1 and
            // commentPosition. The screen then closes because the comment it shows no longer
            // exists.
            if (flag == 2) {
                EventBus.getDefault().post(new DelReplyEvent(-1, commentPosition));
            }
            EventBus.getDefault().post(new ReplyEvent(teacherRendBean.getTrendId(), homePosition));
            finish();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @Override
    public void onThumbsClick(int position, int commentId, int isThump, int thumbTY) {
        // Reply-row thumbs use the adapter's comment id, state and thumb type. isThump 2 keeps the
        // success callback from posting events.
        this.isThump = 2;
        mTeacherHomepageLogic.seThumpupTrend(teacherRendBean.getTrendId(), commentId, isThump, thumbTY, thumpupTrendOnResponseListener);
    }

    @Override
    public void onDelClick(int position, int replyId, int delPostion) {
        // The row index is stored before the dialog, since the delete callback only learns the
        // result, not the row.
        this.delPostion = delPostion;
        showMessageBox2(replyId);
    }

    /**
     * Sends nothing unless the positive button is pressed. -1 deletes the comment and any other id
     * deletes that reply, and no dialog is shown once the activity is finishing.
     */
    private void showMessageBox2(int replyId) {
        if (!isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage("确定删除这条回复?");

            builder.setNegativeButton(getString(R.string.cancel), null);
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mb) {
                    if (replyId == -1) {
                        mTeacherHomepageLogic.deletetrendcomment(teacherRendBean.getTrendId(), teacherRendBean.getCommentId(), deletetRendCommentOnResponseListener);
                    } else {
                        mTeacherHomepageLogic.deleteTrendReply(teacherRendBean.getTrendId(), replyId, deletetReplyOnResponseListener);
                    }
                }
            });
            builder.create().show();
        }
    }

    @Override
    public void onReply(int position, int replyPosition, int mReplyId) {
        // Stores the target reply so the next send uses mode 2. It then changes the hint, focuses
        // the box and opens the keyboard after 800 ms.
        this.mReplyId = mReplyId;
        showSoftInput();
        et_pravite_message_.setHint("请输入回复");
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
    }

}
