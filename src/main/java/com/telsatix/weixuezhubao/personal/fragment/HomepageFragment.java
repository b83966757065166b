/*
 * Shows a teacher's introduction, either as HTML text or as a poster image, above a paged list of
 * that teacher's posts (trends). The host TeacherHomepageActivity owns the outer pull-to-refresh
 * scroll view, which drives refresh and paging through HomepageEvent. initFragmentView reads the
 * teacherId and TeacherInfoBean from the arguments, builds the adapter and registers with
 * EventBus; loadData then requests one page through TeacherHomepageLogic, and its listener
 * replaces or appends the list items. Adapter clicks, the comment popup and EventBus events lead
 * to like, delete, comment and comment-reload requests. Most of them first store the target row in
 * delPostion and the trend in mTrendId, which the later response listeners read back to update
 * that row.
 */
package com.telsatix.weixuezhubao.personal.fragment;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.personal.adapter.TeacherHomepageAdapter2;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.CommentEvent;
import com.telsatix.weixuezhubao.personal.model.DelCommentEvent;
import com.telsatix.weixuezhubao.personal.model.DeletetrendEvent;
import com.telsatix.weixuezhubao.personal.model.HomepageEvent;
import com.telsatix.weixuezhubao.personal.model.ReplyEvent;
import com.telsatix.weixuezhubao.personal.model.TeacherInfoBean;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.personal.model.ThumbEvent;
import com.telsatix.weixuezhubao.personal.model.ThumbUPEvent;
import com.telsatix.weixuezhubao.personal.popupwindow.CommentPopupwindow;
import com.telsatix.weixuezhubao.personal.popupwindow.TrendPopupwindow;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.xutils.common.util.DensityUtil;

/**
 * Implements the adapter's click callbacks and the comment popup's reply callback, so row actions
 * and typed comments both come back to this fragment.
 */
public class HomepageFragment extends BaseFragment implements TeacherHomepageAdapter2.OnTeacherHomepageClickListener, CommentPopupwindow.OnReplyCommentClickListener {

    /**
     * Visible only when the introduction is not of type 1; its minimum size is derived from the
     * reported image size.
     */
    @ViewInject(R.id.iv_teacher_post)
    private ImageView ivTeacherPost;//老师海报（图片观念）

    @Override
    public int getFragmentContentView() {
        return R.layout.layout_common_content;
    }

    @ViewInject(R.id.ll_teacherinfo)
    private LinearLayout ll_teacherinfo;
    @ViewInject(R.id.layout_home)
    private LinearLayout layout_home;
    @ViewInject(R.id.tv_teacherInfo)
    private EditText tv_teacherInfo;
    @ViewInject(R.id.tv_orgName)
    private TextView tv_orgName;
    /**
     * Its label, "编辑" or "确定", is also the edit-state flag that OnSortClick reads.
     */
    @ViewInject(R.id.tv_edit)
    private TextView tv_edit;
    @ViewInject(R.id.tv_show_rend)
    private TextView tv_show_rend;
    @ViewInject(R.id.listview)
    private RecyclerView mWxListView;

    private List<TeachetRendBean> mTeachetRendBean;
    private TeacherHomepageAdapter2 mTeacherHomepageAdapter;
    private SVProgressHUD mSVProgressHUD;
    private TrendPopupwindow mTrendPopupwindow;
    private TeacherInfoBean teacherInfo;

    /**
     * 1-based page index. With psize 10, page n covers items (n-1)*10+1 to n*10.
     */
    private int page = 1;
    private int psize = 10;
    /**
     * Adapter position of the row the latest pending request targets. Each click or event
     * overwrites it, so only the most recent target is remembered.
     */
    private int delPostion = -1;

    /**
     * Set when the last page returned fewer than psize items.
     */
    private boolean mNoMore;
    /**
     * Total number of trends, as reported in the resultCode of the list request; load-more
     * compares it with page * psize.
     */
    private int mTotalSize;
    private TeacherHomepageLogic mTeacherHomepageLogic;

    private CommentPopupwindow mCommentPopupwindow;

    @ViewInject(R.id.tv_tip)
    private RelativeLayout tv_tip;


    private int mTeacherId;
    /**
     * Trend targeted by comment requests; the comment listeners reload comments for it.
     */
    private int mTrendId;

    private TeacherHomepageActivity activity;

    @Override
    public void initFragmentView(View contentView) {

        // The host must be a TeacherHomepageActivity; its HUD, scroll view and isMyself flag are
        // used throughout.
        activity = (TeacherHomepageActivity) getActivity();

        // Registering an already registered subscriber makes EventBus throw, so the check keeps a
        // re-created view from failing.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The arguments must be present; a missing teacherId reads as 0.
        mTeacherId = getArguments().getInt("teacherId");
        this.teacherInfo = (TeacherInfoBean) getArguments().getSerializable("teacherInfo");
        mTeachetRendBean = new ArrayList<>();
        mTeacherHomepageLogic = new TeacherHomepageLogic(getContext());
        //适用于RecyclerView完全显示可用
        LinearLayoutManager manager = new androidx.recyclerview.widget.LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        manager.setSmoothScrollbarEnabled(true);
        // Auto-measure lets the RecyclerView size itself to its content inside the scroll view.
        manager.setAutoMeasureEnabled(true);

        mWxListView.setLayoutManager(manager);
        if (teacherInfo != null) {
            if (teacherInfo.getIntroType() == 1) {
                tv_teacherInfo.setVisibility(View.VISIBLE);
                ivTeacherPost.setVisibility(View.GONE);
                // An empty introDetail gives an empty Spanned, so the placeholder text is shown
                // instead.
                tv_teacherInfo.setText(TextUtils.isEmpty(Html.fromHtml(teacherInfo.getIntroDetail())) ? "暂无介绍" :
                        Html.fromHtml(teacherInfo.getIntroDetail()));
            } else {
                tv_teacherInfo.setVisibility(View.GONE);
                ivTeacherPost.setVisibility(View.VISIBLE);
                String size = teacherInfo.getIntroImgSize();
                // Expects the size as "width*height". For example, "750*1500" on a 1080-pixel-wide
                // screen gives 1500 * 1080 / 750 = 2160; multiplying before dividing keeps integer
                // precision.
                if (size != null && size.contains("*")) {
                    String[] split = size.split("\\*");
                    if (split.length == 2) {
                        int screenWidth = DensityUtil.getScreenWidth();
                        int screenHeight = Integer.parseInt(split[1]) * screenWidth / Integer.parseInt(split[0]);
                        ivTeacherPost.setMinimumWidth(screenWidth);
                        ivTeacherPost.setMinimumHeight(screenHeight);
                    }
                }
                Glide.with(getActivity()).load(teacherInfo.getIntroImgUrl()).into(ivTeacherPost);
            }
        }

        // Starts from the activity's HUD; the list listener later replaces it or nulls it.
        mSVProgressHUD = activity.mSVProgressHUD;
        // isMyself decides whether the adapter and this fragment offer owner-only controls.
        mTeacherHomepageAdapter = new TeacherHomepageAdapter2(getContext(), activity.isMyself());
        mTeacherHomepageAdapter.setOnTeacherHomepageClickListener(this);
        mWxListView.setAdapter(mTeacherHomepageAdapter);
        // 首先隐藏，当内容加载完成后再显示。。。
        ll_teacherinfo.setVisibility(View.GONE);
        if (activity.isMyself()) {//个人主页进来可以进行编辑操作
            tv_edit.setVisibility(View.VISIBLE);
            tv_show_rend.setVisibility(View.VISIBLE);
        } else {
            tv_edit.setVisibility(View.GONE);
            tv_show_rend.setVisibility(View.GONE);
        }
        // The introduction starts read-only; OnSortClick turns editing on and off.
        tv_teacherInfo.setFocusable(false);
        tv_teacherInfo.setFocusableInTouchMode(false);
        tv_teacherInfo.setCursorVisible(false);

    }
    //重新设置老师介绍
    public void onEventMainThread(TeacherInfoBean event) {
        if (event != null) {
            if (event.getIntroType() == 1) {
                tv_teacherInfo.setVisibility(View.VISIBLE);
                ivTeacherPost.setVisibility(View.GONE);
                tv_teacherInfo.setText(TextUtils.isEmpty(Html.fromHtml(event.getIntroDetail())) ? "暂无介绍" : Html.fromHtml(event.getIntroDetail()));
            } else {
                tv_teacherInfo.setVisibility(View.GONE);
                ivTeacherPost.setVisibility(View.VISIBLE);
                String size = event.getIntroImgSize();
                if (size != null && size.contains("*")) {
                    String[] split = size.split("\\*");
                    if (split.length == 2) {
                        int screenWidth = DensityUtil.getScreenWidth();
                        int screenHeight = Integer.parseInt(split[1]) * screenWidth / Integer.parseInt(split[0]);
                        ivTeacherPost.setMinimumWidth(screenWidth);
                        ivTeacherPost.setMinimumHeight(screenHeight);
                    }
                }
                Glide.with(getActivity()).load(event.getIntroImgUrl()).into(ivTeacherPost);

            }
        }
    }


    @Override
    public void loadData() {
        // Requests page `page` of size psize; oneTeachetRendOnResponseListener then either
        // replaces the items or appends to them, depending on isClear.
        mTeacherHomepageLogic.getOneTeachetRend(mTeacherId, page, psize, 4, oneTeachetRendOnResponseListener);
    }


    /**
     * True for a pull-down refresh. It tells onSuccess to clear the list before adding items and
     * tells onFailed not to roll back the page.
     */
    private boolean isClear;


    public void onEventMainThread(HomepageEvent event) {

        // Tag 11 means pull-down refresh; any other tag is treated as load-more.
        if (event.tag == 11) {//下拉刷新
            isClear = true;
            page = 1;
            loadData();
        } else {//上拉加载

            if (mNoMore) {
                Log.e("matthew", "mNoMore");
                onRefreshComplete();
                showToast(R.string.pull_to_refresh_no_more_data);
            } else if (mTotalSize <= page * psize) {
                Log.e("matthew", "(mTotalSize <= page * psize");
                onRefreshComplete();
                showToast(R.string.pull_to_refresh_no_more_data);
            } else {
                isClear = false;
                // The page is advanced before the request; onFailed rolls it back if the load
                // fails.
                page++;
                loadData();
            }

        }

    }


    /**
     * Ends the scroll view's refresh animation after 300 ms. The view is checked again inside the
     * runnable because it may be gone by then.
     */
    private void onRefreshComplete() {
        if (activity.mPullToRefreshScrollView != null) {
            activity.mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (activity.mPullToRefreshScrollView != null) {
                        activity.mPullToRefreshScrollView.onRefreshComplete();
                    }

                }
            }, 300);

        }
    }

    /**
     * Only tv_edit and tv_show_rend have cases; any other id passes through the switch without
     * action.
     */
    @OnClick({R.id.tv_edit, R.id.tv_show_rend, 2131298100})
    public void OnSortClick(View view) {
        switch (view.getId()) {
            case R.id.tv_edit://老师编辑个人介绍
                // Introduction type 2 is the image poster, which cannot be edited as text.
                if (teacherInfo != null && teacherInfo.getIntroType() == 2) {
                    showToast("图片介绍暂不支持编辑");
                    return;
                }
                // The button label decides the direction: "编辑" enters edit mode, and any other
                // label confirms.
                if (tv_edit.getText().toString().equals("编辑")) {
                    tv_teacherInfo.setFocusableInTouchMode(true);
                    tv_teacherInfo.setFocusable(true);
                    tv_teacherInfo.setCursorVisible(true); // 闪烁
                    tv_teacherInfo.requestFocus();
                    // Puts the cursor at the end of the current text.
                    tv_teacherInfo.setSelection(tv_teacherInfo.getText().toString().length());
                    showSoftInput();
                    tv_edit.setText("确定");
                } else {
                    // On confirm, the field is locked again and its text is sent. Success only
                    // logs and failure shows a toast; in both cases the typed text stays on
                    // screen.
                    hideInput();//hideSoftInput
                    tv_edit.setText("编辑");
                    tv_teacherInfo.setFocusable(false);
                    tv_teacherInfo.setFocusableInTouchMode(false);
                    tv_teacherInfo.setCursorVisible(false); // 闪烁
                    String introDetail = tv_teacherInfo.getText().toString();
                    mTeacherHomepageLogic.updateTeacherInfo(introDetail, updateTeacherInfoOnResponseListener);
                }
                break;
            case R.id.tv_show_rend://发布动态
                Log.e("matthew", "发布动态");
                // A new popup is built on each click and shown at the bottom, with the window
                // behind it dimmed.
                mTrendPopupwindow = new TrendPopupwindow(activity);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
                // setSoftInputMode sets the whole mode, so this call replaces the previous one.
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mTrendPopupwindow.showAtLocation(view, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
                break;
        }

    }

    public void showSoftInput() {
        // Waits 800 ms so the EditText has focus before the keyboard is toggled. The task runs on
        // the Timer's own thread.
        new Timer().schedule(new TimerTask() {
            @Override
            public void run() {
                InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
                inputManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
            }
        }, 800);
    }

    public void hideInput() {
        try {
            InputMethodManager inputManager = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
            // getCurrentFocus may return null; the resulting exception is caught and printed.
            inputManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in initFragmentView, so no events reach a destroyed
        // fragment.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }


    @Override
    public void onThumbsClick(int trendId, int commentId, int isTrend, int thumpUpType) {
        // Sends the like request; the listener only logs on success and does not change the list
        // here.
        mTeacherHomepageLogic.seThumpupTrend(trendId, commentId, isTrend, thumpUpType, thumpupTrendOnResponseListener);
    }

    @Override
    public void onDelClick(int trendId, int delPostion) {//删除动态
        // Stored so deletetRendsOnResponseListener removes this row after the server confirms.
        this.delPostion = delPostion;
        showMessageBox(trendId, -1);

    }

    /**
     * 显示消息框
     */
    private void showMessageBox(final int trendId, final int commentId) {
        // No dialog is shown once the activity is finishing.
        if (!activity.isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(activity);
            // commentId -1 marks trend deletion, the only case that sets a message and acts on
            // confirm.
            if (commentId == -1) {//删除动态
                builder.setMessage("确定删除这条动态?");
            }

            builder.setNegativeButton(getString(R.string.cancel), null);

            builder.setPositiveButton(getString(R.string.sure),
                    new MessageBoxInterface.OnClickListener() {

                        @Override
                        public void onClick(
                                MessageBoxInterface messageBox) {
                            if (commentId == -1) {//删除动态
                                mTeacherHomepageLogic.deletetRends(trendId, deletetRendsOnResponseListener);
                            }
                        }
                    });

            MessageBox messageBox = builder.create();
            messageBox.show();
        }
    }

    @Override
    public void onReplyClick(int mTrendId, int delPostion) {
        // Stored for OnReplyCommentClick and the comment listeners, which reload this trend's
        // comments into this row.
        this.mTrendId = mTrendId;
        this.delPostion = delPostion;
        mCommentPopupwindow = new CommentPopupwindow(activity);
        mCommentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
        mCommentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        mCommentPopupwindow.showAtLocation(layout_home, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // The popup reports the typed text back through OnReplyCommentClick.
        mCommentPopupwindow.setReplyCommentClickListener(HomepageFragment.this);
        activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

    }

    @Override
    public void OnReplyCommentClick(String comment) {
        // Null or empty text only shows a toast; no request is sent.
        if (!TextUtils.isEmpty(comment)) {
            mTeacherHomepageLogic.setCommentRend(mTrendId, comment, commentRendResponseListener);
        } else {
            showToast("请输入要评论的内容");
        }
    }

    public void onEventMainThread(DeletetrendEvent event) {
        if (event != null) {
            // Removes the row locally, without a server call. notifyItemRangeChanged rebinds the
            // rows after it so their positions stay current. For example, removing row 1 of 5
            // leaves 4 items, so rows 1 to 3 are rebound.
            delPostion = event.position;

                mTeachetRendBean.remove(delPostion);
                mTeacherHomepageAdapter.notifyItemRemoved(delPostion);
                mTeacherHomepageAdapter.notifyItemRangeChanged(delPostion, mTeachetRendBean.size() - delPostion);

        }
    }

    public void onEventMainThread(ThumbEvent event) {
        if (event != null) {
            delPostion = event.postion;
            TeachetRendBean teacherRendBean = event.teacherRendBean;
            int trendId = event.trendId;
            // A bean with trendId -1 replaces the row directly; otherwise the trend's first 10
            // comments are reloaded into row delPostion.
            if (teacherRendBean != null && trendId == -1) {
                mTeacherHomepageAdapter.notifyItem(teacherRendBean, delPostion);
            } else {
                mTeacherHomepageLogic.getTrendComments(event.trendId, 1, 10, 3, trendCommentsOnResponseListener);
            }
        }
    }

    public void onEventMainThread(CommentEvent event) {
        if (event != null) {
            mTrendId = event.trendId;
            delPostion = event.position;
            // Reloads the first 10 comments of the trend; trendCommentsOnResponseListener writes
            // them into row delPostion.
            mTeacherHomepageLogic.getTrendComments(mTrendId, 1, 10, 3, trendCommentsOnResponseListener);
        }
    }

    public void onEventMainThread(ReplyEvent event) {
        if (event != null) {
            mTrendId = event.trendId;
            delPostion = event.position;
            mTeacherHomepageLogic.getTrendComments(mTrendId, 1, 10, 3, trendCommentsOnResponseListener);
        }
    }

    public void onEventMainThread(ThumbUPEvent event) {
        if (event != null) {
            // Same request as onThumbsClick, but triggered by an event rather than an adapter
            // callback.
            mTeacherHomepageLogic.seThumpupTrend(event.trendId, event.commentId, event.isTrend, event.thumpUpType, thumpupTrendOnResponseListener);
        }
    }

    public void onEventMainThread(DelCommentEvent event) {
        if (event != null) {
            //删除评论
            mTrendId = event.trendId;
            delPostion = event.position;
            // Deletes the comment on the server; its listener then reloads the comments for
            // mTrendId.
            mTeacherHomepageLogic.deletetrendcomment(event.trendId, event.commentId, deletetRendCommentOnResponseListener);
        }
    }

    private ResponseListener<List<TeachetRendBean>> oneTeachetRendOnResponseListener = new ResponseListener<List<TeachetRendBean>>() {

        @Override
        public void onStart() {
            super.onStart();
            // onFinished nulls the HUD, so every request after the first creates a new one.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(getContext());
                mSVProgressHUD.showWithStatus("正在加载数据...");
            } else {
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            // Dropping the reference means the next onStart builds a fresh HUD on the fragment's
            // context.
            mSVProgressHUD = null;

            if (isClear) {
                isClear = false;
            }
            onRefreshComplete();
            // Reveals the introduction block once the first response arrives, success or failure.
            ll_teacherinfo.setVisibility(View.VISIBLE);

        }

        @Override
        public void onSuccess(int resultCode, List<TeachetRendBean> data) {
            if (isClear) {
                // isClear is read here and reset in onFinished, so it must still be set when
                // onSuccess runs.
                mTeachetRendBean.clear();
            }

            mTeachetRendBean.addAll(data);
            // 当前已经请求了多少数据，如果不足psize，说明已经加载完用所有数据，不需要再加载了。
            if (data.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }
            // resultCode carries the server's total count rather than a status.
            mTotalSize = resultCode;
            Log.e("matthew", "mTotalSize : " + mTotalSize);
            if (mTeachetRendBean.size() > 0) {
                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }
            // The adapter gets the whole accumulated list and redraws every row.
            mTeacherHomepageAdapter.setItems(mTeachetRendBean);
            mTeacherHomepageAdapter.notifyDataSetChanged();

        }


        @Override
        public void onFailed(String errMsg) {
            // Undoes the page advance from a failed load-more. For example, if page 3 fails, page
            // returns to 2, so the next load-more requests 3 again.
            if (!isClear && page > 1) {
                page--;
            }
            showToast(errMsg);
        }

    };
    private ResponseListener<Object> updateTeacherInfoOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object object) {
            Log.e("matthew", "完成编辑成功 更新简介");
        }

        @Override
        public void onFailed(String msg) {
            // Only shows the server message; the edited text is not restored.
            showToast(msg);
        }
    };


    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {
        /**
         * 开始连接
         */
        @Override
        public void onStart() {
            super.onStart();
            // A HUD is created only when none exists; an existing one is not shown for this
            // request.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(activity);
                mSVProgressHUD.showWithStatus("正在评论...");
            }
        }

        @Override
        public void onFinished() {
            super.onFinished();
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int code, Object data) {
            //发表评论成功
            Log.e("matthew", "评论成功");
            // Closes the comment popup, then reloads the first 10 comments of mTrendId into row
            // delPostion.
            mCommentPopupwindow.dismiss();
            mTeacherHomepageLogic.getTrendComments(mTrendId, 1, 10, 3, trendCommentsOnResponseListener);
        }

        @Override
        public void onFailed(String msg) {
            showToast(msg);
        }
    };


    private ResponseListener<List<TeachetRendBean.RemarkListBean>> trendCommentsOnResponseListener = new ResponseListener<List<TeachetRendBean.RemarkListBean>>() {

        @Override
        public void onSuccess(int code, List<TeachetRendBean.RemarkListBean> remarkListBeans) {
            Log.e("matthew", "刷新成功");
            // Row delPostion must still hold the trend the comments belong to. The comment count
            // is set to the number of comments returned.
            TeachetRendBean teachetRendBean = mTeachetRendBean.get(delPostion);
            teachetRendBean.setCommentCount(remarkListBeans.size());

            List<TeachetRendBean.RemarkListBean> remarkList = teachetRendBean.getRemarkList();
            // Refills the bean's existing list in place rather than assigning a new one.
            remarkList.clear();
            remarkList.addAll(remarkListBeans);

            teachetRendBean.setRemarkList(remarkList);
            // The payload 0 requests a partial rebind of only this row.
            mTeacherHomepageAdapter.notifyItemChanged(delPostion, 0);

        }
    };

    private ResponseListener<Object> thumpupTrendOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object object) {
            Log.e("matthew", "TeacherHomepageAdapter 点赞成功 onSuccess");
        }
    };


    private ResponseListener<Object> deletetRendsOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object object) {
            Log.e("matthew", "TeacherHomepageAdapter 删除动态 onSuccess");
            // Removes the row stored by onDelClick once the server confirms, then rebinds the rows
            // after it.
            mTeachetRendBean.remove(delPostion);
            mTeacherHomepageAdapter.notifyItemRemoved(delPostion);
            mTeacherHomepageAdapter.notifyItemRangeChanged(delPostion, mTeachetRendBean.size() - delPostion);
        }
    };
    private ResponseListener<Object> deletetRendCommentOnResponseListener = new ResponseListener<Object>() {

        @Override
        public void onSuccess(int code, Object object) {
            Log.e("matthew", "TeacherHomepageAdapter 删除动态评论 onSuccess");
            // Reloads the comments of the trend stored by the DelCommentEvent, so row delPostion
            // reflects the deletion.
            mTeacherHomepageLogic.getTrendComments(mTrendId, 1, 10, 3,
                    trendCommentsOnResponseListener);
        }

    };

}
