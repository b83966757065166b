/*
 * Shows one live-session remark with its header (avatar, name, text, time, like count) and a paged
 * list of its replies, and lets the user like, delete or reply to the remark or to single replies.
 * Pull-down reloads page 1 and pull-up appends the next page, both through loadData, whose
 * response listener merges results into mCourses and clears the refresh state and progress HUD. A
 * send posts either a top-level reply or a reply to the reply chosen through onReply, then reloads
 * from page 1. Likes and deletes are reported back to the opening screen as LiveReplyEvent posts
 * on EventBus, tagged with the list position passed in the intent.
 */
package com.telsatix.weixuezhubao.live;

import android.app.Activity;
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
import android.widget.Toast;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.live.adapter.LiveRemarkReplyAdapter;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.bean.LiveReplyEvent;
import com.telsatix.weixuezhubao.live.bean.LiveReplyInfo;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.personal.model.ReplyBean;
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
 * Screen driven by the intent extras "teacherRend", "isMyself" and "position". It listens to its
 * own pull-to-refresh scroll view and to like, delete and reply clicks raised by the reply
 * adapter.
 */
public class LiveReplyAcitivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>, LiveRemarkReplyAdapter.OnTeacherHomepageClickListener {

    @ViewInject(R.id.pull_to_refresh_scrollview)
    private PullToRefreshScrollView mPullToRefreshListView;
    @ViewInject(R.id.listview)
    private RecyclerView listview;

    /**
     * Page size sent with each request. It is also used with page to decide whether more data is
     * left.
     */
    private int psize = 10;
    /**
     * One-based page number of the last request.
     */
    private int page = 1;
    /**
     * When true, the next successful load replaces mCourses instead of appending to it. onFinished
     * resets it to false after every load.
     */
    private boolean isClear;

    /**
     * Total reply count reported by the server on the last successful load.
     */
    private int mTotalSize;
    /**
     * Progress HUD for the load in flight. It is set to null after each load so the next load
     * creates and shows a new one.
     */
    private SVProgressHUD mSVProgressHUD;
    private boolean isMyself;

    @ViewInject(R.id.faceUrl_sdv)
    private SimpleDraweeView simpleDrawee;
    @ViewInject(R.id.name_tv)
    private TextView name_tv;
    @ViewInject(R.id.content_tv)
    private TextView content_tv;
    @ViewInject(R.id.tv_time)
    private TextView tv_time;
    @ViewInject(R.id.iv_thumbs)
    private ImageView iv_homepage_thumbs;
    @ViewInject(R.id.thumbs_num)
    private TextView tv_thumbs_num;

    /**
     * Id of the reply being answered. -1 means the next send is a top-level reply to the remark
     * itself.
     */
    private int mReplyId = -1;
    /**
     * Adapter position of the reply awaiting delete confirmation, set by onDelClick.
     */
    private int delPostion = -1;

    private LiveLogic liveLogic;
    /**
     * Records which like was sent last: 1 for the header remark, 2 for a reply. The like listener
     * reads it when the response arrives.
     */
    private int isThump;
    private LiveRemarkReplyAdapter mAdapter;
    /**
     * Position of this remark in the caller's list, echoed back in every LiveReplyEvent.
     */
    private int mPosition;
    /**
     * All replies loaded so far across pages. The adapter is given this list on each load.
     */
    private List<ReplyBean> mCourses;
    private LiveRemarks teacherRendBean;
    @ViewInject(R.id.tv_delete)
    private TextView tv_delete;
    private CheckLogined mCheckLogined;
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    @ViewInject(R.id.tv_send_message)
    private TextView tv_send_message;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_all_reply;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText("全部评论");

        Intent intent = getIntent();
        teacherRendBean = intent.getParcelableExtra("teacherRend");
        isMyself = intent.getBooleanExtra("isMyself", false);
        mPosition = intent.getIntExtra("position", -1);

        liveLogic = new LiveLogic(this);
        mCheckLogined = new CheckLogined(this);

        // Without the "teacherRend" extra the header stays empty. loadData and the click handlers
        // still read teacherRendBean.
        if (teacherRendBean != null) {
            name_tv.setText(teacherRendBean.getNickName());
            content_tv.setText(teacherRendBean.getContent());
            // Remark time is treated as epoch milliseconds and shown in the device's default time
            // zone, for example "03-14 09:05".
            SimpleDateFormat dateformat = new SimpleDateFormat("MM-dd HH:mm");
            String format = dateformat.format(new Date(teacherRendBean.getRemarkTime()));
            tv_time.setText(format);
            tv_thumbs_num.setText(teacherRendBean.getThumbNumber() + "");
            FrescoImagetUtil.imageViewLoaderAvatar(simpleDrawee, teacherRendBean.getFaceUrl());

            if (isMyself) {
                tv_delete.setVisibility(View.VISIBLE);
            } else {
                tv_delete.setVisibility(View.GONE);
            }

            // Only the values 1 and 0 change the like icon's selected state. Any other value
            // leaves it unchanged.
            if (teacherRendBean.getIsThumbsup() == 1) {
                iv_homepage_thumbs.setSelected(true);
            }

            if (teacherRendBean.getIsThumbsup() == 0) {
                iv_homepage_thumbs.setSelected(false);
            }
        }

        mPullToRefreshListView.setOrientation(LinearLayout.VERTICAL);
        mPullToRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshListView.setOnRefreshListener(this);

        // The list sits inside the pull-to-refresh ScrollView, so its own vertical scrolling is
        // turned off and auto-measure lets it take its full height. The outer view does all the
        // scrolling.
        LinearLayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {//是否可以滚动
                return false;
            }
        };
        mLayoutManager.setSmoothScrollbarEnabled(true);
        mLayoutManager.setAutoMeasureEnabled(true);
        listview.setLayoutManager(mLayoutManager);
        mCourses = new ArrayList<ReplyBean>();

        mAdapter = new LiveRemarkReplyAdapter(this);
        mAdapter.setOnTeacherHomepageClickListener(this);
        listview.setAdapter(mAdapter);

        et_pravite_message_.addTextChangedListener(watcher);
    }

    @Override
    public void loadData() {
        // The HUD is created only when none exists, so a load that starts while another is running
        // does not stack a second HUD.
        if (mSVProgressHUD == null) {
            mSVProgressHUD = new SVProgressHUD(this);
            mSVProgressHUD.showWithStatus("正在加载数据...");
        }
        // The 0 passed here is the same type value the header like and delete use for the remark
        // itself.
        liveLogic.getremarkdetail(teacherRendBean.getID(), 0, page, psize, trendCommentsOnResponseListener);
    }

    @OnClick({R.id.iv_thumbs, R.id.tv_delete, R.id.tv_send_message})
    public void onSortClick(View view) {

        switch (view.getId()) {
            case R.id.tv_send_message:
                if (!mCheckLogined.isLogined(true, "登录后才能回复 请先登录")) {
                    return;
                }
                // isClickAllowed with 1000 ms gates the send so quick repeated taps start at most
                // one request.
                if (NoDoubleClickUtils.isClickAllowed(1000)) {
                    String content = et_pravite_message_.getText().toString();
                    if (!content.trim().isEmpty()) {

                        if (mSVProgressHUD == null) {
                            mSVProgressHUD = new SVProgressHUD(this);
                            mSVProgressHUD.showWithStatus("正在加载数据...");
                        }
                        hideInput();
                        // With no reply selected, the reply goes to the remark as type 1 with an
                        // empty reply id. Otherwise it goes as type 2 with mReplyId.
                        if (mReplyId == -1) {
                            liveLogic.addReplyNew(teacherRendBean.getID() + "", "", content, 1, commentRendResponseListener);
                        } else {
                            liveLogic.addReplyNew(teacherRendBean.getID() + "", mReplyId + "", content, 2, commentRendResponseListener);
                        }
                    } else {
                        showToast("请输入要回复的内容");
                        return;
                    }
                }
                break;
            case R.id.iv_thumbs:
                if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                    return;
                }
                // The like is applied on screen before the request is sent. The icon and count
                // change at once and are not reverted if the request fails.
                isThump = 1;
                int thumbNumber = teacherRendBean.getThumbNumber();

                // A remark already liked stops here, so a second tap sends nothing.
                if (teacherRendBean.getIsThumbsup() == 1) {
                    Toast.makeText(this, "你已经点过赞了", Toast.LENGTH_SHORT).show();
                    return;
                }

                if (teacherRendBean.getIsThumbsup() == 0) {
                    teacherRendBean.setIsThumbsup(1);
                    iv_homepage_thumbs.setSelected(true);
                    teacherRendBean.setThumbNumber(thumbNumber + 1);
                }
                tv_thumbs_num.setText(teacherRendBean.getThumbNumber() + "");

                liveLogic.thumbsUp(teacherRendBean.getID() + "", 0, thumpupTrendOnResponseListener);
                break;
            case R.id.tv_delete:
                // 删除评论
                if (!mCheckLogined.isLogined(true, "登录后才能删除 请先登录")) {
                    return;
                }
                // Deleting the remark needs confirmation in a dialog. The request is sent only
                // from its positive button.
                showMessageBox();
                break;
        }
    }

    private void showMessageBox() {
        // No dialog is built while the activity is finishing.
        if (isFinishing()) {
            return;
        }

        MessageBox.Builder mb = new MessageBox.Builder(this);
        mb.setMessage("确定删除这条评论?");
        mb.setNegativeButton(getString(R.string.cancel), null);
        mb.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mbi) {
                // Type 0 deletes the remark itself. On success the listener reports a null remark
                // back and closes the screen.
                liveLogic.deteleRemark(teacherRendBean.getID(), 0, deletetRendCommentOnResponseListener);
            }
        });
        mb.create().show();
    }

    /**
     * Stops the refresh indicator after a 300 ms delay. The view is checked again inside the
     * Runnable because the activity may have torn down its views by then.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshListView != null) {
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

    /**
     * A pull-down always restarts at page 1 and sets isClear, so the reply list is rebuilt from
     * scratch.
     */
    public void onPullDownToRefresh(PullToRefreshBase refreshView) {
        this.isClear = true;
        page = 1;
        loadData();
    }

    public void onPullUpToRefresh(PullToRefreshBase refreshView) {
        Log.e("devtrace", "mTotalSize : " + mTotalSize);
        // A next page exists only while the total is above the count already requested. With 25
        // replies and psize 10, page 2 gives 25 > 20, so page 3 loads. On page 3, 25 > 30 fails
        // and the "no more data" toast shows.
        if (mTotalSize > psize * page) {
            isClear = false;
            page++;
            loadData();
        } else {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
        }
    }

    /**
     * 点赞
     */
    private ResponseListener<Object> thumpupTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object result) {
            Log.e("devtrace", "AllReplyAcitivity 点赞成功 onSuccess");
            // Only a like on the header remark is reported to the caller. Reply likes (isThump 2)
            // send nothing back.
            if (isThump == 1) {
                EventBus.getDefault().post(new LiveReplyEvent(mPosition, teacherRendBean));
            }
        }

    };
    /**
     * 回复评论
     */
    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object result) {
            // Clears the reply target so the next send goes to the remark again.
            if (mReplyId != -1) {
                mReplyId = -1;
            }
            // Emptying the field fires the text watcher, whose afterTextChanged already greys the
            // send button. The explicit colour below sets the same value.
            et_pravite_message_.setText("");
            et_pravite_message_.setHint("请输入评论");
            tv_send_message.setTextColor(ContextCompat.getColor(LiveReplyAcitivity.this, R.color.color_gray_light));
            // Reloads the first page from scratch so the new reply appears in server order.
            page = 1;
            isClear = true;
            loadData();
        }

        @Override
        public void onFailed(String strMsg) {
            if (!isFinishing() && mSVProgressHUD != null
                    && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            // The HUD is cleared on failure so that a later load shows a new one.
            mSVProgressHUD = null;
            showToast(strMsg);
        }
    };

    private ResponseListener<LiveReplyInfo> trendCommentsOnResponseListener = new ResponseListener<LiveReplyInfo>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        // Runs on both success and failure. It stops the refresh twice, once at once through
        // mHandler and once after 300 ms, and resets isClear so later appends do not wipe the
        // list.
        @Override
        public void onFinished() {

            onRefreshComplete();

            isClear = false;
            mHandler.sendEmptyMessage(0);

            if (!isFinishing() && mSVProgressHUD != null
                    && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int totalSize, LiveReplyInfo result) {
            mTotalSize = totalSize;
            // On a refresh or after sending a reply, the old pages are dropped before the new page
            // is added.
            if (isClear) {
                mCourses.clear();
            }
            List<ReplyBean> toRemarkList = result.getToRemarkList();
            mCourses.addAll(toRemarkList);
            mAdapter.setItems(mCourses);
            mAdapter.notifyDataSetChanged();
        }
    };

    /**
     * Ends the pull-to-refresh right away if it is still showing. onFinished triggers it with
     * message 0; the message contents are not read.
     */
    private Handler mHandler = new Handler() {
        public void handleMessage(Message msg) {
            if (mPullToRefreshListView != null
                    && mPullToRefreshListView.isRefreshing()) {
                mPullToRefreshListView.onRefreshComplete();
            }

        }
    };

    /**
     * 删除回复
     */
    private ResponseListener<Object> deletetReplyOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object result) {
            // Removes the confirmed reply in place rather than reloading. For 5 replies with
            // delPostion 1, the list shrinks to 4 and rows 1 through 3 are rebound so their
            // positions stay current.
            mCourses.remove(delPostion);
            mAdapter.notifyItemRemoved(delPostion);
            mAdapter.notifyItemRangeChanged(delPostion, mCourses.size() - delPostion);
        }

        @Override
        public void onFailed(String strMsg) {
            showToast(strMsg);
        }
    };

    /**
     * 删除评论
     */
    private ResponseListener<Object> deletetRendCommentOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int totalSize, Object result) {
            Log.e("devtrace", "AllCommentAcitivity 删除评论 onSuccess");
            // A null remark in the event tells the caller that this remark was deleted. The screen
            // then closes.
            EventBus.getDefault().post(new LiveReplyEvent(mPosition, null));
            finish();
        }

        @Override
        public void onFailed(String strMsg) {
            showToast(strMsg);
        }
    };

    public void showSoftInput() {
        // The keyboard toggle runs 800 ms later on a Timer thread, giving the edit field time to
        // take focus from onReply.
        Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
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
            InputMethodManager imm = (InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE);
            // If no view has focus, the resulting exception is caught and printed, and the
            // keyboard is left as it is.
            imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * 点击评论区点赞按钮
     */
    @Override
    public void onThumbsClick(int replyId, int type) {
        // Marks this as a reply like so that the shared like listener posts no event for it.
        isThump = 2;
        liveLogic.thumbsUp(replyId + "", type, thumpupTrendOnResponseListener);
    }

    /**
     * 点击删除
     */
    @Override
    public void onDelClick(final int replyId, final int type, int delPostion) {
        // The position is kept in a field because the delete response listener needs it after the
        // dialog closes.
        this.delPostion = delPostion;
        showMessageBox2(replyId, type);
    }

    private void showMessageBox2(final int replyId, final int type) {
        if (isFinishing()) {
            return;
        }

        MessageBox.Builder mb = new MessageBox.Builder(this);
        mb.setMessage("确定删除这条回复?");
        mb.setNegativeButton(getString(R.string.cancel), null);
        mb.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface mbi) {
                // replyId and type are captured from the clicked row. Only the adapter position
                // goes through the shared field.
                liveLogic.deteleRemark(replyId, type, deletetReplyOnResponseListener);
            }
        });
        mb.create().show();
    }

    @Override
    public void onReply(int postion, int replyId) {
        // The next send becomes a type 2 reply to this reply, until a successful send resets
        // mReplyId to -1.
        this.mReplyId = replyId;
        showSoftInput();
        et_pravite_message_.setHint("请输入回复");
        et_pravite_message_.setFocusable(true);
        et_pravite_message_.setFocusableInTouchMode(true);
        et_pravite_message_.requestFocus();
    }

    /**
     * Switches the send button between black and light grey. onTextChanged blackens it on any
     * edit, and afterTextChanged, which runs after it, greys it again when the field is left
     * empty.
     */
    TextWatcher watcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tv_send_message.setTextColor(ContextCompat.getColor(LiveReplyAcitivity.this, R.color.color_black));
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (s.toString().isEmpty()) {
                tv_send_message.setTextColor(ContextCompat.getColor(LiveReplyAcitivity.this, R.color.color_gray_light));
            }
        }
    };
}
