/*
 * Shows a teacher's homepage: a profile header (avatar, level icon, counters, bio, follow state)
 * above one shared list that shows, by tab, the teacher's posts, courses or live classes. Each
 * request goes through TeacherHomepageLogic, and a ResponseListener binds the results. The list
 * listeners, the tab clicks and the two pull handlers share the paging state (page, psize,
 * isClear, mNoMore, mTotalSize) and the tab flags isHomepage, isCourse and isLiveCourse; the flags
 * decide which request a pull re-issues. initView must run before loadData because it creates the
 * lists and resolves mTeacherId. EventBus events from the list rows trigger a refresh or open the
 * comment popup.
 */
package com.telsatix.weixuezhubao.personal;

import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.personal.adapter.TeacherHomepageAdapter;
import com.telsatix.weixuezhubao.personal.adapter.TeacherHomepageCourseAdapter;
import com.telsatix.weixuezhubao.personal.adapter.TeacherHomepageLiveAdapter;
import com.telsatix.weixuezhubao.personal.logic.TeacherHomepageLogic;
import com.telsatix.weixuezhubao.personal.model.ReplyTrendEvent;
import com.telsatix.weixuezhubao.personal.model.TeacherInfoBean;
import com.telsatix.weixuezhubao.personal.model.TeachetRendBean;
import com.telsatix.weixuezhubao.personal.model.UpdeteOneTeacherRendEvent;
import com.telsatix.weixuezhubao.personal.popupwindow.CommentPopupwindow;
import com.telsatix.weixuezhubao.personal.popupwindow.TrendPopupwindow;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NoDoubleClickUtils;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 老师主页
 */
public class TeacherHomepageActivityy extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<ScrollView>,
        CommentPopupwindow.OnReplyCommentClickListener {
    /**
     * Pull-down calls onPullDownToRefresh, which replaces the current tab's first page. Pull-up
     * calls onPullUpToRefresh, which appends the next page.
     */
    @ViewInject(R.id.pull_to_refresh_scrollview)
    public PullToRefreshScrollView mPullToRefreshScrollView;

    /**
     * One list serves all three tabs. Each list listener's onSuccess installs its own adapter
     * here, so the list always shows whichever tab answered last.
     */
    @ViewInject(R.id.listview)
    private WxListView mWxListView;
    @ViewInject(R.id.faceUrl_sdv)
    private SimpleDraweeView faceUrl_sdv;
    @ViewInject(R.id.leveUrl_sdv)
    private ImageView leveUrl_sdv;
    @ViewInject(R.id.tv_teacher_name)
    private TextView tv_teacher_name;
    @ViewInject(R.id.tv_course_num)
    private TextView tv_course_num;
    @ViewInject(R.id.tv_live_num)
    private TextView tv_live_num;
    @ViewInject(R.id.tv_fans_num)
    private TextView tv_fans_num;
    /**
     * Used as the bio display. It is editable only between a tv_edit tap and a tv_complete_edit
     * tap.
     */
    @ViewInject(R.id.tv_teacherInfo)
    private EditText tv_teacherInfo;
    @ViewInject(R.id.tv_following)
    private TextView tv_following;
    /**
     * Comment text read by the tv_send_message click. It is emptied after a comment posts
     * successfully.
     */
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    @ViewInject(R.id.et_teacher_rend)
    private EditText et_teacher_rend;
    @ViewInject(R.id.tv_orgName)
    private TextView tv_orgName;
    @ViewInject(R.id.tv_teacher_live)
    private TextView tv_teacher_live;
    @ViewInject(R.id.tv_teacher_course)
    private TextView tv_teacher_course;
    @ViewInject(R.id.tv_teacher_homepage)
    private TextView tv_teacher_homepage;
    /**
     * Shown only when the page belongs to the logged-in user: the personal path or a matching
     * teacher id.
     */
    @ViewInject(R.id.rl_edit)
    private RelativeLayout rl_edit;
    @ViewInject(R.id.tv_sure_rend)
    private TextView tv_sure_rend;
    @ViewInject(R.id.tv_show_rend)
    private TextView tv_show_rend;
    /**
     * Shown in place of the list whenever a list response carries no items.
     */
    @ViewInject(R.id.tv_tip)
    private TextView tv_tip;
    @ViewInject(R.id.tv_edit)
    private TextView tv_edit;
    @ViewInject(R.id.tv_complete_edit)
    private TextView tv_complete_edit;
    @ViewInject(R.id.ll_reply_comment)
    private LinearLayout ll_reply_comment;
    /**
     * Profile block shown only while the posts tab is selected; the course and live tabs hide it.
     */
    @ViewInject(R.id.ll_teacherinfo)
    private LinearLayout ll_teacherinfo;


    /**
     * Filled from the teacher-info response and passed as the title extra when opening a private
     * letter.
     */
    private String mTeacherName;


    /**
     * Total item count, taken from the `what` argument of the list success callbacks.
     * onPullUpToRefresh compares it with page * psize.
     */
    private int mTotalSize;
    /**
     * 1-based page index. It is reset to 1 by tab clicks and pull-down, and only pull-up
     * increments it.
     */
    private int page = 1;
    /**
     * Page size sent with every list request. A response shorter than this sets mNoMore.
     */
    private int psize = 10;
    /**
     * 是否清除列表
     */
    private boolean isClear;
    /**
     * 是否没有更多
     */
    private boolean mNoMore;

    /*来源编号*/
    private int mWhereFrom;
    /**
     * Stays -1 until initView resolves it from the intent or from the logged-in user. Every
     * request then uses it.
     */
    private int mTeacherId = -1;
    /**
     * Post being commented on. It is set by the ReplyTrendEvent handler and sent by both comment
     * paths.
     */
    private int mTrendId;// 动态Id
    private CheckLogined mCheckLogined;

    private CommentPopupwindow mCommentPopupwindow;
    private TrendPopupwindow mTrendPopupwindow;
    /**
     * Backing list for the posts adapter. isClear decides whether a response replaces or extends
     * it.
     */
    private List<TeachetRendBean> mTeachetRendBean;
    private TeacherHomepageAdapter mTeacherHomepageAdapter;
    private TeacherHomepageLiveAdapter mTeacherHomepageLiveAdapter;
    private TeacherHomepageCourseAdapter mTeacherHomepageCourseAdapter;
    private TeacherHomepageLogic mTeacherHomepageLogic;
    private List<WikeClass> mLiveClass;
    private List<Course> mCourse;
    /**
     * Receives every posts page delivered to oneTeachetRendOnResponseListener. Refreshes never
     * clear it.
     */
    private List<TeachetRendBean> mNewTeachetRendBean;

    /**
     * 是否是个人
     */
    private boolean isPerson;
    /**
     * 是否是自己主页
     */
    private boolean isMyselfHomepage;

    /**
     * After any tab click exactly one of these three flags is true; the posts tab is the starting
     * state. The pull handlers test course, then live, then posts.
     */
    private boolean isHomepage = true;
    private boolean isCourse;
    private boolean isLiveCourse;

    /**
     * Read from the default display in initView.
     */
    private int screenHeight = 0;// 屏幕高度
    /**
     * Set to one third of screenHeight: a 1920-pixel screen gives 640.
     */
    private int keyHeight = 0; // 软件盘弹起后所占高度阀值

    /**
     * 老师信息监听
     */
    private ResponseListener<TeacherInfoBean> onResponseListener = new ResponseListener<TeacherInfoBean>() {

        // Fills the header from the teacher-info response. loadData, a follow toggle and a bio
        // save all reload it through this listener.
        @Override
        public void onSuccess(int waht, TeacherInfoBean response) {
            mTeacherName = response.getTeacherName();
            FrescoImagetUtil.imageViewLoaderAvatar(faceUrl_sdv, response.getTeacherFace());
            tv_teacher_name.setText(response.getTeacherName());
            tv_course_num.setText(String.valueOf(response.getCourseCount()));
            tv_live_num.setText(String.valueOf(response.getLiveCount()));
            tv_fans_num.setText(String.valueOf(response.getFansCount()));
            tv_teacherInfo.setText(response.getTeacherInfo());
            tv_orgName.setText(response.getOrgName());
            // Only levels 0 to 4 have an icon. Any other level leaves whatever image leveUrl_sdv
            // already shows.
            switch (response.getTeacherLevel()) {
                case 0:
                    leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_0);
                    break;
                case 1:
                    leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_1);
                    break;
                case 2:
                    leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_2);
                    break;
                case 3:
                    leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_3);
                    break;
                case 4:
                    leveUrl_sdv.setImageResource(R.drawable.icon_teacher_level_4);
                    break;
            }


            Log.e("matthew", "followed 是否关注，1已关注，0未关注 " + response.getFollowed());
            // Only followed values 1 and 0 change the label. The tv_following click reads this
            // label text to decide whether to subscribe or unsubscribe.
            if (response.getFollowed() == 1) {
                tv_following.setText("已关注");
            }
            if (response.getFollowed() == 0) {
                tv_following.setText("＋关注");
            }


        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };

    /**
     * 获取单个老师所有动态
     */
    private ResponseListener<List<TeachetRendBean>> oneTeachetRendOnResponseListener = new ResponseListener<List<TeachetRendBean>>() {
        // One progress HUD per listener. onStart creates it only when none exists, so overlapping
        // starts do not stack overlays. onFinished nulls it so the next request gets a fresh one.
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(TeacherHomepageActivityy.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            // Two ways of ending the pull animation: a delayed complete 300 ms later, and the
            // handler message that completes at once if still refreshing. Resetting isClear makes
            // the next response append unless a pull-down sets it again.
            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
            // The HUD is dismissed only while the activity is not finishing; the reference is
            // dropped either way.
            if (!isFinishing() && mSVProgressHUD != null) {
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int what, List<TeachetRendBean> response) {
            Log.e("matthew", "获取单个老师所有动态");
            // Same pattern as the live and course tabs: the adapter wraps mTeachetRendBean, which
            // is cleared or extended right after binding.
            mTeacherHomepageAdapter = new TeacherHomepageAdapter(TeacherHomepageActivityy.this, mTeachetRendBean, isMyselfHomepage);
            mWxListView.setAdapter(mTeacherHomepageAdapter);
            mNewTeachetRendBean.addAll(response);

            // Example: with psize 10, a page of 7 posts sets mNoMore, so the next pull-up stops
            // without a request.
            if (response.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }
            mTotalSize = what;
            Log.e("matthew", "mTotalSize : " + mTotalSize);
            // When isClear is set (pull-down, course tab), the old rows go before the new page is
            // added. Otherwise the page is appended to what is already listed.
            if (isClear) {
                mTeachetRendBean.clear();
                Log.e("matthew", " isClear ");
            }
            // Any empty page hides the list and shows tv_tip, including a page fetched by pull-up.
            if (response != null && response.size() > 0) {
                mTeachetRendBean.addAll(response);
                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };

    /**
     * 评论发布老师动态
     */
    private ResponseListener<Object> commentRendResponseListener = new ResponseListener<Object>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(TeacherHomepageActivityy.this);
                mSVProgressHUD.showWithStatus("正在评论...");
            }
        }

        @Override
        public void onFinished() {
            // Unlike the list listeners, this HUD is dismissed but not nulled. Because onStart
            // only creates one when the field is null, later comments reuse this same instance.
            super.onFinished();
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
        }

        @Override
        public void onSuccess(int what, Object response) {
            Log.e("matthew", "评论成功");
            et_pravite_message_.setText("");
            ll_reply_comment.setVisibility(View.GONE);
            onPullDownToRefresh(mPullToRefreshScrollView);
            mCommentPopupwindow.dismiss();
        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };
    /**
     * 关注or取消或关注老师
     */
    private ResponseListener<Object> setSubscribeResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int what, Object response) {
            // Reloads the header so the follow label and fan count come from the server instead of
            // being flipped locally.
            mTeacherHomepageLogic.getTeacherInfo(mTeacherId, onResponseListener);
        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };
    /**
     * 发布老师动态
     */
    private ResponseListener<Object> publishtRendOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int what, Object response) {
            // Returns the post controls to their idle state: publish button shown, input hidden,
            // disabled and emptied. Then it reloads the current tab so the new post is listed.
            tv_show_rend.setVisibility(View.VISIBLE);
            tv_sure_rend.setVisibility(View.GONE);
            et_teacher_rend.setVisibility(View.GONE);
            et_teacher_rend.setEnabled(false);
            et_teacher_rend.setText("");
            onPullDownToRefresh(mPullToRefreshScrollView);
        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };
    /**
     * 修改老师个人简介
     */
    private ResponseListener<Object> updateTeacherInfoOnResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int what, Object response) {
            Log.e("matthew", "完成编辑成功 更新简介");
            // Reloads the header so the bio field shows the saved text.
            mTeacherHomepageLogic.getTeacherInfo(mTeacherId, onResponseListener);
        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };

    /**
     * 获取老师所有直播
     */
    private ResponseListener<List<WikeClass>> liveListOnResponseListener = new ResponseListener<List<WikeClass>>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(TeacherHomepageActivityy.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            mHandler.sendEmptyMessage(0);
            if (!isFinishing() && mSVProgressHUD != null) {
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int what, List<WikeClass> response) {


            // Same replace-or-append flow as the posts listener, bound to mLiveClass. The other
            // tab clicks empty mLiveClass before this tab is entered from them.
            mTeacherHomepageLiveAdapter = new TeacherHomepageLiveAdapter(TeacherHomepageActivityy.this, mLiveClass, 0, false);
            mWxListView.setAdapter(mTeacherHomepageLiveAdapter);
            if (response.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }
            mTotalSize = what;
            Log.e("matthew", "mTotalSize : " + mTotalSize);
            if (isClear) {
                mLiveClass.clear();
            }
            if (response != null && response.size() > 0) {
                mLiveClass.addAll(response);
                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };
    /**
     * 获取老师所有课程
     */
    private ResponseListener<List<Course>> courseListOnResponseListener = new ResponseListener<List<Course>>() {
        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(TeacherHomepageActivityy.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }
        }

        @Override
        public void onFinished() {
            onRefreshComplete();
            mHandler.sendEmptyMessage(0);
            if (!isFinishing() && mSVProgressHUD != null) {
                if (mSVProgressHUD.isShowing()) {
                    mSVProgressHUD.dismiss();
                }
            }
            mSVProgressHUD = null;
        }

        @Override
        public void onSuccess(int what, List<Course> response) {
            // Same flow for courses, bound to mCourse. The course tab click sets isClear, so a
            // first page replaces any leftover rows.
            mTeacherHomepageCourseAdapter = new TeacherHomepageCourseAdapter(TeacherHomepageActivityy.this, mCourse);
            mWxListView.setAdapter(mTeacherHomepageCourseAdapter);

            if (response.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }
            mTotalSize = what;
            Log.e("matthew", "mTotalSize : " + mTotalSize);
            if (isClear) {
                mCourse.clear();
            }
            if (response != null && response.size() > 0) {
                mCourse.addAll(response);
                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }


        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };

    // 结束刷新状态
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (mPullToRefreshScrollView != null && mPullToRefreshScrollView.isRefreshing()) {
                mPullToRefreshScrollView.onRefreshComplete();
            }
        }
    };


    @Override
    public void initView() {
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        mNewTeachetRendBean = new ArrayList<>();
        Intent intent = getIntent();
        getCustomTitleView().setText("老师主页");
        mTeacherHomepageLogic = new TeacherHomepageLogic(this);
        mTeachetRendBean = new ArrayList<>();
        mLiveClass = new ArrayList<>();
        mCourse = new ArrayList<>();
        // whereFrom -1 (absent) means the personal homepage, which uses the logged-in user's id. 0
        // means a teacher-list entry, which uses the teacherId extra. Any other value leaves
        // mTeacherId at -1 and the edit controls as the layout defines them.
        mWhereFrom = intent.getIntExtra("whereFrom", -1);
        if (mWhereFrom != -1) { //别的地方跳进来的教学相关
            if (mWhereFrom == 0) {// 从老师列表跳进来的
                mTeacherId = intent.getIntExtra("teacherId", -1);

                // Visitors who are not logged in never get the edit or publish controls.
                if (WxApplication.newInstance().getUserInfo() == null) {
                    rl_edit.setVisibility(View.GONE);
                    tv_show_rend.setVisibility(View.GONE);
                } else {
                    // A teacher opening their own entry from the list is treated as their own
                    // homepage. This enables editing and lets the posts adapter know via
                    // isMyselfHomepage.
                    if (WxApplication.newInstance().getUserInfo().getId() == mTeacherId) {
                        Log.e("matthew", "老师自己在名师列表中进入自己的主页");
                        isMyselfHomepage = true;
                        mTeacherId = WxApplication.newInstance().getUserInfo().getId();
                        rl_edit.setVisibility(View.VISIBLE);
                        tv_show_rend.setVisibility(View.VISIBLE);
                    } else {
                        rl_edit.setVisibility(View.GONE);
                        tv_show_rend.setVisibility(View.GONE);
                    }
                }

            }
        } else {// 个人主页中进入
            // This path reads the user id with no null check, so it requires a logged-in user.
            mTeacherId = WxApplication.newInstance().getUserInfo().getId();
            rl_edit.setVisibility(View.VISIBLE);
            tv_show_rend.setVisibility(View.VISIBLE);
            isPerson = true;
        }
        // 设置Tab状态
        tv_teacher_homepage.setSelected(true);
        tv_teacher_course.setSelected(false);
        tv_teacher_live.setSelected(false);
        ll_teacherinfo.setVisibility(View.VISIBLE);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH enables pull-down refresh and pull-up load-more; this activity handles both
        // callbacks.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
        mCheckLogined = new CheckLogined(this);
        screenHeight = this.getWindowManager().getDefaultDisplay().getHeight(); // 获取屏幕高度
        keyHeight = screenHeight / 3;
        // Hides the base activity's app bar; leaving the page goes through this layout's
        // iv_back_finish, which calls finish.
        appBarLayout.setVisibility(View.GONE);
    }


    @Override
    public void loadData() {
        mTeacherHomepageLogic.getTeacherInfo(mTeacherId, onResponseListener);
        mTeacherHomepageLogic.getOneTeachetRend(mTeacherId, page, psize, 4, oneTeachetRendOnResponseListener);
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_teacher_homepage1;
    }

    @OnClick({R.id.tv_teacher_homepage, R.id.tv_teacher_course, R.id.tv_teacher_live, R.id.tv_edit, R.id.tv_complete_edit, R.id.tv_show_rend, R.id.tv_private_letter, R.id.tv_show_rend, R.id.tv_sure_rend, R.id.tv_following, R.id.tv_send_message, R.id.iv_back_finish, R.id.ll_fans, R.id.ll_live_num, R.id.ll_course_num})
    public void onSortClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back_finish:
                finish();
                break;
            case R.id.ll_course_num:
            case R.id.tv_teacher_course:
                // 获取老师所有课程
                page = 1;
                isClear = true;
                tv_teacher_homepage.setSelected(false);
                tv_teacher_course.setSelected(true);
                tv_teacher_live.setSelected(false);
                mTeacherHomepageLogic.getTeacherCourseList(mTeacherId, "", page, psize, courseListOnResponseListener);
                ll_teacherinfo.setVisibility(View.GONE);
                mLiveClass.clear();
                mTeachetRendBean.clear();
                isHomepage = false;
                isCourse = true;
                isLiveCourse = false;
                mNoMore = false;
                break;
            case R.id.ll_live_num:
            case R.id.tv_teacher_live:
                // 获取老师所有直播
                page = 1;
                tv_teacher_homepage.setSelected(false);
                tv_teacher_course.setSelected(false);
                tv_teacher_live.setSelected(true);
                mTeacherHomepageLogic.getTeacherLiveList(mTeacherId, "", page, psize, liveListOnResponseListener);
                ll_teacherinfo.setVisibility(View.GONE);
                mTeachetRendBean.clear();
                mCourse.clear();
                isHomepage = false;
                isCourse = false;
                isLiveCourse = true;
                mNoMore = false;
                break;
            case R.id.ll_fans:
                // 粉丝列表
                if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_wike))) {
                    return;
                }
                // The non-short-circuit `|` gives the same result as `||` here, since both
                // operands are plain fields.
                if (isPerson | isMyselfHomepage) {
                    Intent intent = new Intent(TeacherHomepageActivityy.this, MyFansActivity.class);
                    intent.putExtra("teacherId", mTeacherId);
                    startActivity(intent);
                }

                break;
            case R.id.tv_following:
                // 关注老师 || 取消关注老师

                if (!isMyselfHomepage) {// 未登录不能关注，不能关注自己
                    if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_wike))) {
                        return;
                    }
                    if (isPerson) {
                        showToast("无法关注自己");
                        return;
                    }

                    // Drops rapid repeat taps so one click sends one subscribe request.
                    if (NoDoubleClickUtils.isDoubleClick()) {
                        return;
                    }
                    // The current label picks the action: the followed label sends 0 (unfollow),
                    // anything else sends 1 (follow). The server result is reflected when the
                    // header reloads.
                    if (tv_following.getText().toString().equals("已关注")) {
                        mTeacherHomepageLogic.setSubscribe(mTeacherId, 0, setSubscribeResponseListener);
                    } else {
                        mTeacherHomepageLogic.setSubscribe(mTeacherId, 1, setSubscribeResponseListener);
                    }
                } else {
                    showToast("无法关注自己");
                    return;
                }
                break;
            case R.id.tv_edit:
                // 编辑老师个人简介
                tv_teacherInfo.setEnabled(true);
                tv_teacherInfo.setFocusable(true);
                tv_edit.setVisibility(View.GONE);
                tv_complete_edit.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_complete_edit:
                // 完成编辑老师个人简介
                tv_teacherInfo.setEnabled(false);
                tv_edit.setVisibility(View.VISIBLE);
                tv_complete_edit.setVisibility(View.GONE);
                String teacherInfo = tv_teacherInfo.getText().toString();
                // Lengths of 150 or more are rejected, so a bio can have at most 149 characters.
                if (teacherInfo.length() >= 150) {
                    showToast("已超过限定字数");
                    return;
                }
                mTeacherHomepageLogic.updateTeacherInfo(teacherInfo, updateTeacherInfoOnResponseListener);
                break;
            case R.id.tv_send_message:
                // 确认发送动态评论
                if (et_pravite_message_.getText().toString().trim().isEmpty()) {
                    showToast("评论内容不能为空");
                    return;
                }

                if (et_pravite_message_.getText().toString().length() >= 150) {
                    showToast("已超过限定字数");
                    return;
                }
                mTeacherHomepageLogic.setCommentRend(mTrendId, et_pravite_message_.getText().toString(), commentRendResponseListener);
                break;
            case R.id.tv_private_letter:
                // 私信
                if (!isMyselfHomepage) {// 不登陆 不能私信
                    if (!mCheckLogined.isLogined(true, mContext.getString(R.string.not_login_buy_wike))) {
                        return;
                    }
                }
                Intent intent = new Intent(TeacherHomepageActivityy.this, PrivateLetterActivity.class);
                intent.putExtra("teacherId", mTeacherId);
                intent.putExtra("isreply", 0);
                intent.putExtra("title", mTeacherName);
                startActivity(intent);
                break;
            case R.id.tv_show_rend:
                // 显示发布动态弹窗
                Log.e("matthew", "发布动态");

                // A new popup is built on every tap. Of the two setSoftInputMode calls, the later
                // value is the one in effect. Dimming the activity window puts the popup in front
                // of a darkened page.
                mTrendPopupwindow = new TrendPopupwindow(TeacherHomepageActivityy.this);
                mTrendPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
                mTrendPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
                mTrendPopupwindow.showAtLocation(v, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

                break;
            case R.id.tv_sure_rend:
                // 发布动态
                if (et_teacher_rend.getText().toString().isEmpty()) {
                    showToast("发布内容不能为空");
                    return;
                }
                if (et_teacher_rend.getText().toString().length() >= 150) {
                    showToast("已超过限定字数");
                    return;
                }
                // The post text is the only variable argument; the other arguments are fixed.
                mTeacherHomepageLogic.publishtRend(
                        1,
                        et_teacher_rend.getText().toString(), "", "", "", 1, publishtRendOnResponseListener);
                break;
            case R.id.tv_teacher_homepage:
                // Returns to the posts tab: shows the profile block, requests page 1 and empties
                // the course and live lists so their rows do not linger.
                tv_teacher_homepage.setSelected(true);
                tv_teacher_course.setSelected(false);
                tv_teacher_live.setSelected(false);
                ll_teacherinfo.setVisibility(View.VISIBLE);
                // 获取单个老师所有动态
                page = 1;
                mTeacherHomepageLogic.getOneTeachetRend(mTeacherId, page, psize, 4, oneTeachetRendOnResponseListener);
                mLiveClass.clear();
                mCourse.clear();
                mNoMore = false;
                isHomepage = true;
                isCourse = false;
                isLiveCourse = false;
                break;
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("matthew", "下拉刷新");
        isClear = true;
        page = 1;
        if (isCourse) {
            mTeacherHomepageLogic.getTeacherCourseList(mTeacherId, "", page, psize, courseListOnResponseListener);
            return;
        }
        if (isLiveCourse) {
            mTeacherHomepageLogic.getTeacherLiveList(mTeacherId, "", page, psize, liveListOnResponseListener);
            return;
        }
        if (isHomepage) {
            mTeacherHomepageLogic.getOneTeachetRend(mTeacherId, page, psize, 4, oneTeachetRendOnResponseListener);
            return;
        }
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        Log.e("matthew", "加载更多");
        boolean isMoreData = false;
        if (mNoMore) {
            Log.e("matthew", "mNoMore");
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            isMoreData = false;
        } else if (mTotalSize <= page * psize) {
            Log.e("matthew", "(mTotalSize <= page * psize");
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            isMoreData = false;
        } else {
            isMoreData = true;
        }
        if (isMoreData) {
            // Clearing isClear makes the next response append to the current list instead of
            // replacing it.
            isClear = false;
            page++;
            if (isCourse) {
                mTeacherHomepageLogic.getTeacherCourseList(mTeacherId, "", page, psize, courseListOnResponseListener);
                return;
            }

            if (isLiveCourse) {
                mTeacherHomepageLogic.getTeacherLiveList(mTeacherId, "", page, psize, liveListOnResponseListener);
                return;
            }
            if (isHomepage) {
                mTeacherHomepageLogic.getOneTeachetRend(mTeacherId, page, psize, 4, oneTeachetRendOnResponseListener);
                return;
            }

        }
    }

    /**
     * Ends the pull animation 300 ms later instead of at once. The view is null-checked again when
     * the delayed task runs.
     */
    private void onRefreshComplete() {
        if (mPullToRefreshScrollView != null) {
            mPullToRefreshScrollView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    if (mPullToRefreshScrollView != null) {
                        mPullToRefreshScrollView.onRefreshComplete();
                    }
                }
            }, 300);
        }
    }


    /**
     * 获取单个老师动态监听
     */
    private ResponseListener<List<TeachetRendBean>> oneTeachetRendOnResponseListener2 = new ResponseListener<List<TeachetRendBean>>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {

            onRefreshComplete();
            isClear = false;
            mHandler.sendEmptyMessage(0);
        }

        @Override
        public void onSuccess(int what, List<TeachetRendBean> response) {
            Log.e("matthew", "获取单个老师所有动态");
            if (response.size() < psize) {
                mNoMore = true;
            } else {
                mNoMore = false;
            }

            mTotalSize = what;
            Log.e("matthew", "mTotalSize : " + mTotalSize);
            if (isClear) {
                mTeachetRendBean.clear();
                Log.e("matthew", " isClear ");
            }
            if (response != null && response.size() > 0) {
                mTeachetRendBean.addAll(response);
                mWxListView.setVisibility(View.VISIBLE);
                tv_tip.setVisibility(View.GONE);
            } else {
                mWxListView.setVisibility(View.GONE);
                tv_tip.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onFailed(String errorString) {
            showToast(errorString);
        }
    };

    /**
     * 事件分发监听，完成更新动态
     */
    public void onEventMainThread(UpdeteOneTeacherRendEvent event) {
        if (event != null) {
            onPullDownToRefresh(mPullToRefreshScrollView);
        }
    }

    /**
     * 事件分发监听，回复动态
     */
    public void onEventMainThread(ReplyTrendEvent event) {
        if (event != null) {
            Log.e("matthew", "TrendId : " + event.getTrendId());
            mTrendId = event.getTrendId();
            mCommentPopupwindow = new CommentPopupwindow(TeacherHomepageActivityy.this);
            mCommentPopupwindow.setSoftInputMode(PopupWindow.INPUT_METHOD_NEEDED);
            mCommentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mCommentPopupwindow.showAtLocation(event.getView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mCommentPopupwindow.setReplyCommentClickListener(this);
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);

            if (isMyselfHomepage) {
                tv_show_rend.setVisibility(View.VISIBLE);
                tv_sure_rend.setVisibility(View.GONE);
                et_teacher_rend.setVisibility(View.GONE);
            }

        }
    }

    @Override
    public void OnReplyCommentClick(String comment) {
        Log.e("matthew", "OnSendPresentnClick comment" + comment);

        if (!comment.trim().isEmpty()) {
            if (comment.toString().length() >= 150) {
                showToast("已超过限定字数");
                return;
            }
            mTeacherHomepageLogic.setCommentRend(mTrendId, comment, commentRendResponseListener);
        } else {
            showToast("评论内容不能为空");
            return;
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mTeacherHomepageLogic = null;
        mCheckLogined = null;
        mCourse = null;
        mLiveClass = null;
        mTeachetRendBean = null;
    }


}
