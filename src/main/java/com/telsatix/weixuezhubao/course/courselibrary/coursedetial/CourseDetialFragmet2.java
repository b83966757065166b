/*
 * Shows one course's detail screen inside CourseDetailActivity and handles the user actions on it.
 * It fills the intro, price, catalogue tree, materials, related courses and a paged comment list
 * from the CourseDetail passed to setCourseDetial. It handles thumbs-up, following the teacher,
 * buying, evaluation prompts and a download picker that queues Polyv downloads. Most handlers read
 * the shared mCourseDetial, so initFragmentView must run first and setCourseDetial must supply the
 * data before any click works. EventBus events from other screens update the buy, evaluate and
 * comment state in place.
 */
package com.telsatix.weixuezhubao.course.courselibrary.coursedetial;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.bumptech.glide.Glide;
import com.easefun.polyvsdk.PolyvDownloader;
import com.easefun.polyvsdk.PolyvDownloaderErrorReason;
import com.easefun.polyvsdk.PolyvDownloaderManager;
import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.EvaluateActivity;
import com.telsatix.weixuezhubao.course.TopicIntroActivity;
import com.telsatix.weixuezhubao.course.WrongExerciseActivity;
import com.telsatix.weixuezhubao.course.adapter.CourseMaterialAdapter;
import com.telsatix.weixuezhubao.course.adapter.DownloadAdapter;
import com.telsatix.weixuezhubao.course.adapter.LiveCommentListAdapter;
import com.telsatix.weixuezhubao.course.adapter.OperateCourse;
import com.telsatix.weixuezhubao.course.adapter.ProgramAdapter;
import com.telsatix.weixuezhubao.course.adapter.RecommendCourseListAdapter;
import com.telsatix.weixuezhubao.course.database.PolyvDownloadSQLiteHelper;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.BuyEvent;
import com.telsatix.weixuezhubao.course.model.Catalogue;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.CourseEvent;
import com.telsatix.weixuezhubao.course.model.CourseMaterial;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.course.model.DownloadInfo;
import com.telsatix.weixuezhubao.course.model.EvaluateEvent;
import com.telsatix.weixuezhubao.course.model.TreeNodeCatalogue;
import com.telsatix.weixuezhubao.course.model.VideoNode;
import com.telsatix.weixuezhubao.live.bean.LiveRemarks;
import com.telsatix.weixuezhubao.live.bean.LiveReplyEvent;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.popupwindow.CommentListPopupwindow;
import com.telsatix.weixuezhubao.material.PreviewMaterialActivity;
import com.telsatix.weixuezhubao.personal.DownloadActivity;
import com.telsatix.weixuezhubao.personal.TeacherHomepageActivity;
import com.telsatix.weixuezhubao.personal.model.PhotoBean;
import com.telsatix.weixuezhubao.personal.popupwindow.CommentAndPicturePopupwindow;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.MyDownloadHelpler;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.widget.WxListView;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshBase;
import com.telsatix.weixuezhubao.widget.refreshview.PullToRefreshScrollView;
import com.telsatix.weixuezhubao.widget.tree.Node;
import com.telsatix.weixuezhubao.widget.tree.TreeListViewAdapter;
import com.telsatix.weixuezhubao.wike.logic.WikeLogic;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;

import org.xutils.common.util.DensityUtil;

/**
 * The fragment is its own listener for the download panel's buttons and item list, the scroll
 * view's pull-to-refresh, the comment popup's send button and the comment adapter's thumbs and
 * delete callbacks, so each of those routes back to a method below.
 */
public class CourseDetialFragmet2 extends BaseFragment implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<ScrollView>,CommentAndPicturePopupwindow.OnReplyCommentClickListener, LiveCommentListAdapter.OnTeacherHomepageClickListener {
    @ViewInject(R.id.faceUrl_sdv)
    private SimpleDraweeView faceUrl_sdv;
    @ViewInject(R.id.rl_teacher_info)
    private RelativeLayout rlTeacherInfo;
    @ViewInject(R.id.iv_teacher_post)
    private ImageView ivTeacherPost;
    /**
     * Performs the buy and collect requests. It is built from the host activity in
     * initFragmentView and set to null in onDestroy.
     */
    private OperateCourse operateCourse;
    @ViewInject(R.id.tv_detail)
    private TextView tv_detail;
    @ViewInject(R.id.tv_course)
    private TextView tv_course;
    @ViewInject(R.id.tv_comments)
    private TextView tv_comments;
    @ViewInject(R.id.tv_isVip)
    private TextView tv_isVip;
    @ViewInject(R.id.course_tip)
    private TextView course_tip;
    @ViewInject(R.id.course_listview)
    private WxListView course_listview;
    @ViewInject(R.id.lv_program)
    private WxListView mListView;
    @ViewInject(R.id.video_tip)
    private TextView video_tip;
    @ViewInject(R.id.teacher_name)
    private TextView teacher_name;
    @ViewInject(R.id.tv_teacher_brief)
    private TextView tvTeacherBrief;
    @ViewInject(R.id.course_info)
    private TextView course_info;
    private WikeLogic mWikeLogic;
    /**
     * Scroll targets for the section tabs, filled by initLayoutHeight. The names do not match what
     * they store: teacherInfoHeight holds the top of dataInfoLayout, dataInfoHeight the top of
     * courseInfoLayout, and courseInfoHeight the top of commentInfoLayout. Each stays 0 until its
     * first layout pass.
     */
    private int teacherInfoHeight;
    private int dataInfoHeight;
    private int courseInfoHeight;
    /**
     * Values stored in videoPosition and passed to onInitPlayVideo. 1 means the requested index
     * was past the end and the search restarted at 0. 2 means the requested index was the last
     * row. Otherwise videoPosition is 0.
     */
    private static final int THE_LAST_VIDEO = 1;
    private static final int THE_LAST_BUT_ONE_VIDEO = 2;
    @ViewInject(R.id.tv_course_buy)
    private TextView buyCourse;

    @ViewInject(R.id.doc_listview)
    private WxListView doc_listview;
    @ViewInject(R.id.document_tip)
    private TextView document_tip;
    @ViewInject(R.id.pull_to_refresh_scrollview)
    public PullToRefreshScrollView mPullToRefreshScrollView;
    @ViewInject(R.id.data_title)
    private TextView data_title;
    @ViewInject(R.id.course_info_layout)
    private LinearLayout courseInfoLayout;
    @ViewInject(R.id.data_info_layout)
    private LinearLayout dataInfoLayout;
    @ViewInject(R.id.teacher_info_layout)
    private LinearLayout teacherInfoLayout;
    @ViewInject(R.id.tv_course_title)
    private TextView courseTitle;
    @ViewInject(R.id.tv_Intro)
    private TextView tv_Intro;
    private ScrollView scrollView;
    /**
     * True when the course's selected flag is 1, the same flag that disables the buy button. It is
     * handed to every tree node.
     */
    private boolean isSelected;
    /**
     * Catalogue row to auto-select for the first video, taken from setCourseDetial. At -1 the
     * search in getVideoNode starts at row -1 and reaches row 0 on its second pass.
     */
    private int mPosition = -1;
    @ViewInject(R.id.iv_thumb_num)
    private TextView iv_thumb_num;
    @ViewInject(R.id.iv_thumb)
    private ImageView iv_thumb;
    @ViewInject(R.id.tv_thumbs)
    private TextView tv_thumbs;
    @ViewInject(R.id.tv_course_test)
    private TextView testCourse;
    @ViewInject(R.id.tv_error_subject)
    private TextView errorSubject;
    private CommentAndPicturePopupwindow mCommentPopupwindow;
    private CheckLogined mCheckLogined;
    @ViewInject(R.id.iv_collection)
    private ImageView iv_collection;
    @ViewInject(R.id.tv_teacher_name)
    private TextView tv_teacher_name;
    @ViewInject(R.id.comment)
    private TextView comment;
    /**
     * Receives comment pages for loadReplyData. Recreated on each bindCourseComment together with
     * mLiveLogic.
     */
    private CommentsCallBack mCommentsCallBack;
    private LiveLogic mLiveLogic;
    @ViewInject(R.id.recyclerView)
    private RecyclerView recyclerView;
    @ViewInject(R.id.comments_info_layout)
    private LinearLayout commentInfoLayout;
    @ViewInject(R.id.et_pravite_message_)
    private EditText et_pravite_message_;
    private LiveCommentListAdapter liveAdapter;
    @ViewInject(R.id.iv_focus_on)
    private ImageView iv_focus_on;
    private CourseDetailActivity activity;
    /**
     * Total number of comments reported by the server. The comment callback takes it from the
     * statusCode argument, and onPullUpToRefresh compares it against the pages already loaded.
     */
    private int mTotalSize;

    /**
     * Maps an index in the flattened download list to whether that row is ticked. startDownload
     * resets every index to false, the item click toggles one index, and select-all sets true for
     * rows with a positive duration.
     */
    Map<Integer, Boolean> recodeMap = new HashMap<>();
    private String mCid;
    /**
     * Requested together when the download button finds write permission missing. The answer is
     * expected under REQUEST_EXTERNAL_STORAGE.
     */
    private static String[] PERMISSIONS_STORAGE = {
            "android.permission.READ_EXTERNAL_STORAGE",
            "android.permission.WRITE_EXTERNAL_STORAGE"};
    private static final int REQUEST_EXTERNAL_STORAGE = 1;
    /**
     * Catalogues chosen for download. The confirm button appends the ticked rows, and
     * downloadCourse and generateDownloadInfo index into it by position.
     */
    private List<Catalogue> mDownloadList = new ArrayList<>();
    SharedPreferencesUtil mSharedPreferencesUtil;

    /**
     * Index into downloads of the video being fetched. It is reset to 0 on confirm and advanced by
     * MyDownloadListener on each success.
     */
    int currentDownload = 0;//当前下载的下标

    /**
     * Bitrate passed into each DownloadInfo and into PolyvDownloaderManager when a downloader is
     * looked up.
     */
    private int currentSelcetBitrate = 3;
    private BuyCourseListener mBuyCourseListener;
    private CourseLogic mCourseLogic;

    private CourseMaterialAdapter docAdapter;
    private RecommendCourseListAdapter courseAdapter;
    private OnPlayVideoListener onPlayVideoListener;
    private List<CourseMaterial> courseMaterialList = new ArrayList<>();
    private List<Course> moreCourseList = new ArrayList<>();
    /**
     * Comment paging state. page counts from 1 and psize is the page size. isClear tells the next
     * successful response to replace the list instead of appending to it.
     */
    private int page = 1;
    private int psize = 100;
    private boolean isClear;
    private List<LiveRemarks> liveRemarkList = new ArrayList<>();
    private String mOrgId;
    /**
     * Top-level tree nodes built by bindCatelogues and cleared in onDestroy.
     */
    private List<TreeNodeCatalogue> mTreeNode;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Host callbacks are taken only if the activity implements them. Otherwise they stay null,
        // and every call site checks for null before using them.
        if (context instanceof BuyCourseListener) {
            mBuyCourseListener = (BuyCourseListener) context;
        }
        if (context instanceof OnPlayVideoListener) {
            onPlayVideoListener = (OnPlayVideoListener) context;
        }

    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_course_detail2;
    }

    @Override
    public void initFragmentView(View view) {
        // The cast assumes the host is CourseDetailActivity, and getArguments must carry a
        // "course_id" string; without either this method fails.
        mWikeLogic = new WikeLogic(getActivity());
        activity = (CourseDetailActivity) getActivity();
        mCid = getArguments().getString("course_id");
        operateCourse = new OperateCourse(activity);
        // The check prevents a second registration if the view is rebuilt. Registration is what
        // delivers the onEventMainThread handlers below.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mCourseLogic = new CourseLogic(activity);
        mCheckLogined = new CheckLogined(activity);
        // Tab clicks scroll this inner ScrollView, not the pull-to-refresh wrapper.
        scrollView = mPullToRefreshScrollView.getRefreshableView();
        initToolbar();
        tv_Intro.setSelected(true);
        mPullToRefreshScrollView.setOrientation(LinearLayout.VERTICAL);
        // BOTH mode lets a pull down reload comments from page 1 and a pull up fetch the next
        // page.
        mPullToRefreshScrollView.setMode(PullToRefreshBase.Mode.BOTH);
        mPullToRefreshScrollView.setOnRefreshListener(this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The comment popup only exists after the comment box has been tapped. Until then activity
        // results are not forwarded.
        if (mCommentPopupwindow != null)
            mCommentPopupwindow.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * Implemented by the host activity to do the actual playback. onPlayVideo returns whether
     * playback started; the catalogue row is marked as playing only when it returns true.
     */
    public interface OnPlayVideoListener {
        void onInitPlayVideo(Node node, int position, int type);

        boolean onPlayVideo(Node node, int position, boolean isLast);

        void onPlayLocalVideo(Node node, int position, int type, String fileName);
    }

    public interface BuyCourseListener {
        void buyCourseCallback(boolean isBought);
    }

    private CourseDetail mCourseDetial;

    /**
     * The data and org id are kept even when the fragment is not yet added, but the views are only
     * bound while isAdded() is true. initLayoutHeight comes last so the measured offsets include
     * all the content added by the earlier steps.
     */
    public void setCourseDetial(CourseDetail courseDetail, String orgId, int position) {
        this.mCourseDetial = courseDetail;
        mOrgId = orgId;
        Log.e("Course", isAdded() + "   " + isVisible() + "  " + isInLayout() + "  " + isResumed() + "  " + isDetached() + " " + isHidden() + "  " + isRemoving());
        if (isAdded() && mCourseDetial != null) {
            bindCourseDetial();
            setCatelogues(mCourseDetial, position);
            setCourseMaterials();
            setCourses(mCourseDetial.getRelations(), orgId);
            bindCourseComment();
            initLayoutHeight();
        }
    }

    public void initLayoutHeight() {
        // Each listener removes itself on its first callback, so each offset is read once, from
        // the first layout pass after binding.
        dataInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                dataInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                teacherInfoHeight = dataInfoLayout.getTop();
            }
        });
        courseInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                courseInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                dataInfoHeight = courseInfoLayout.getTop();
            }
        });
        commentInfoLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                commentInfoLayout.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                courseInfoHeight = commentInfoLayout.getTop();
            }
        });
    }

    public void bindCourseComment() {
        // When the course is already thumbed up the button is shown highlighted and made
        // unclickable, so one user cannot add a second thumbs-up.
        if (mCourseDetial.getIsThumbUp() == 1) {
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.drawable.new_thumbup_highlight);
            tv_thumbs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_thumbs.setBackground(getResources().getDrawable(R.drawable.thumbsup_bg_highlight));
            tv_thumbs.setTextColor(getResources().getColor(R.color.comment_purple));
            tv_thumbs.setClickable(false);
        }
        if (mCourseDetial.getIsThumbUp() == 0) {
            @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.drawable.new_thumbup_normal);
            tv_thumbs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
            tv_thumbs.setBackground(getResources().getDrawable(R.drawable.thumbsup_bg_normal));
            tv_thumbs.setTextColor(getResources().getColor(R.color.comment_bg));
        }
        tv_thumbs.setText(mCourseDetial.getThumbsUpNumber() + "");
        commentInfoLayout.setVisibility(View.VISIBLE);
        mLiveLogic = new LiveLogic(getContext());
        mCommentsCallBack = new CommentsCallBack();
        // Vertical scrolling is turned off so the list measures at full height and the outer
        // ScrollView does all the scrolling.
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(activity, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        linearLayoutManager.setSmoothScrollbarEnabled(true);
        linearLayoutManager.setAutoMeasureEnabled(true);
        recyclerView.setLayoutManager(linearLayoutManager);
        liveAdapter = new LiveCommentListAdapter(activity);
        liveAdapter.setOnTeacherHomepageClickListener(this);
        recyclerView.setAdapter(liveAdapter);
        // Loads the first page using the current page value, which is 1 unless a pull-up already
        // advanced it.
        loadReplyData();
    }

    public void loadReplyData() {
        // Does nothing until bindCourseComment has created mLiveLogic. The comments are fetched by
        // course id with the current page and psize, and the result goes to mCommentsCallBack.
        if (mLiveLogic != null) {
            mLiveLogic.getLiveRemarks(String.valueOf(mCourseDetial.getcId()), 0, page, psize,
                    mCommentsCallBack);
        }
    }

    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // A pull-down before any course is bound is ignored. Otherwise it restarts at page 1 and
        // sets isClear so the response replaces the old list.
        if (mCourseDetial == null) {
            return;
        }
        isClear = true;
        page = 1;
        loadReplyData();
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ScrollView> refreshView) {
        // Stops when every item has already been fetched. For example, with mTotalSize 150 and
        // psize 100, page 1 gives 150 > 100, so page 2 is loaded. On the next pull 150 <= 200, so
        // the spinner is closed and a no-more-data toast appears.
        if (mTotalSize <= psize * page) {
            onRefreshComplete();
            showToast(R.string.pull_to_refresh_no_more_data);
            return;
        }
        isClear = false;
        page += 1;
        loadReplyData();
    }

    private void onRefreshComplete() {
        if (mPullToRefreshScrollView != null) {
            // The 300 ms delay lets the refresh header finish drawing before it collapses. The
            // field is checked again inside the Runnable because it may have changed by the time
            // the delay ends.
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
     * Shared by every comment page load. onFinished runs after both success and failure, so the
     * spinner always closes and isClear goes back to append mode.
     */
    class CommentsCallBack extends ResponseListener<List<LiveRemarks>> {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int statusCode, List<LiveRemarks> remarks) {
            // The server's total comment count arrives in the statusCode argument. It is kept for
            // the pull-up limit check.
            mTotalSize = statusCode;
            if (isClear) {
                liveRemarkList.clear();
            }
            liveRemarkList.addAll(remarks);
            // The adapter is handed the same growing list object on every page, and then all its
            // rows are redrawn.
            liveAdapter.setItems(liveRemarkList);
            liveAdapter.notifyDataSetChanged();
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }

        @Override
        public void onFinished() {
            super.onFinished();
            onRefreshComplete();
            isClear = false;
        }
    }

    @Override
    public void onThumbsClick(int liveReviewId, int praiseNumber) {
        // Thumbs up one comment by its id. The response is only logged, so the adapter's display
        // is not changed from here.
        mLiveLogic.thumbsUp(liveReviewId + "", praiseNumber, commentThumbResponseListener);
    }

    private int delPostion = -1;

    @Override
    public void onDelClick(int liveReviewId, int type, int postion) {
        // Only one pending deletion is tracked. A second delete tap before the first response
        // arrives overwrites the position.
        delPostion = postion;
        showMessageBox(liveReviewId, type);
    }

    private void showMessageBox(final int liveReviewId, final int type) {
        MessageBox.Builder builder = new MessageBox.Builder(activity);
        builder.setMessage("确定删除这条评论?");
        builder.setNegativeButton(getString(R.string.cancel), null);
        builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
            @Override
            public void onClick(MessageBoxInterface messageBox) {
                // Runs only after the user confirms. The row is removed in
                // commentDeteleResponseListener once the server succeeds.
                mLiveLogic.deteleRemark(liveReviewId, type, commentDeteleResponseListener);
            }
        });
        builder.create().show();
    }

    private ResponseListener<Object> commentDeteleResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int statusCode, Object result) {
            // Removes by the position stored in onDelClick. The range change makes the rows below
            // rebind with their shifted positions.
            liveRemarkList.remove(delPostion);
            liveAdapter.notifyItemRemoved(delPostion);
            liveAdapter.notifyItemRangeChanged(delPostion, liveRemarkList.size() - delPostion);
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };
    private ResponseListener<Object> commentThumbResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int statusCode, Object result) {
            Log.e("课程直播", "评论点赞成功");
        }
    };

    /**
     * Posted by another screen about a comment at a list position. A non-null remark updates that
     * row in place, and a null remark means the comment is gone and its row is removed.
     */
    public void onEventMainThread(LiveReplyEvent event) {
        if (event != null) {
            LiveRemarks liveRemarks = event.teacherRendBean;
            int position = event.position;
            if (liveRemarks != null) {
                liveAdapter.notifyItem(liveRemarks, position);
            } else {
                liveRemarkList.remove(position);
                liveAdapter.notifyItemRemoved(position);
                liveAdapter.notifyItemRangeChanged(position, liveRemarkList.size() - position);
            }
        }
    }

    public void setCatelogues(CourseDetail courseDetial, int position) {
        // The flag is compared as text, so only a value whose string form is "1" counts as
        // selected.
        isSelected = String.valueOf(courseDetial.getSelected()).equals("1");
        mPosition = position;
        bindCatelogues();
    }

    public void setCourses(List<Course> courseList, String orgId) {
        // The incoming list is copied into the field, so clearing moreCourseList does not touch
        // the caller's list. An empty list hides the ListView and shows the empty tip.
        moreCourseList.clear();
        moreCourseList.addAll(courseList);
        if (moreCourseList != null && moreCourseList.size() > 0) {
            courseAdapter = new RecommendCourseListAdapter(activity, moreCourseList, orgId);
            course_listview.setAdapter(courseAdapter);
            course_tip.setVisibility(View.GONE);
        } else {
            course_listview.setVisibility(View.GONE);
            course_tip.setVisibility(View.VISIBLE);
        }
        // The click handler is attached even when the list is empty; the size check inside then
        // makes it do nothing.
        course_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (moreCourseList != null && moreCourseList.size() > 0) {
                    Course courseList = moreCourseList.get(position);
                    if (courseList != null) {
                        // Opens the related course in a new CourseDetailActivity and finishes this
                        // one, so detail screens do not pile up on the back stack.
                        Intent intent = new Intent(getActivity(), CourseDetailActivity.class);
                        intent.putExtra("course_name", courseList.getcTitle());
                        intent.putExtra("course_id", courseList.getcId());
                        getActivity().startActivity(intent);
                        getActivity().finish();
                    }

                }
            }
        });
    }


    public void setCourseMaterials() {
        // Materials are shown only when the list is non-null and non-empty; otherwise the empty
        // tip replaces the list.
        if (mCourseDetial.getMaterials() != null && mCourseDetial.getMaterials().size() > 0) {
            List<CourseMaterial> materials = mCourseDetial.getMaterials();
            courseMaterialList.clear();
            courseMaterialList.addAll(materials);
            docAdapter = new CourseMaterialAdapter(getActivity(), courseMaterialList);
            doc_listview.setAdapter(docAdapter);
            doc_listview.setVisibility(View.VISIBLE);
            document_tip.setVisibility(View.GONE);
        } else {
            doc_listview.setVisibility(View.GONE);
            document_tip.setVisibility(View.VISIBLE);
        }
        doc_listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item is read back from the adapter and opened for preview with type 1.
                CourseMaterial item = (CourseMaterial) parent.getItemAtPosition(position);
                if (item != null) {
                    Intent intent = new Intent(getActivity(), PreviewMaterialActivity.class);
                    intent.putExtra("type", 1);
                    intent.putExtra("material", item);
                    startActivity(intent);
                }
            }
        });
    }

    @SuppressLint("SetTextI18n")
    private void bindCourseDetial() {
        LayoutInflater layoutInflater = LayoutInflater.from(activity);
        // layout_brief is inflated into teacherInfoLayout and injected again, which binds the
        // @ViewInject fields whose views live only in that layout.
        View view = layoutInflater.inflate(R.layout.layout_brief, teacherInfoLayout, false);
        ViewUtils.inject(this, view);
        teacherInfoLayout.addView(view);

        // Intro type 1 shows HTML text, with a default string when it renders empty. Type 2 shows
        // an image instead. Other values leave those views as they are.
        if (mCourseDetial.getIntroType() == 1) {

            rlTeacherInfo.setVisibility(View.VISIBLE);
            tvTeacherBrief.setVisibility(View.VISIBLE);
            ivTeacherPost.setVisibility(View.GONE);

            tvTeacherBrief.setText(TextUtils.isEmpty(Html
                    .fromHtml(mCourseDetial.getIntroDetail())) ? "暂无介绍" : Html
                    .fromHtml(mCourseDetial.getIntroDetail()));
        } else if (mCourseDetial.getIntroType() == 2) {
            rlTeacherInfo.setVisibility(View.GONE);
            tvTeacherBrief.setVisibility(View.GONE);
            ivTeacherPost.setVisibility(View.VISIBLE);

            String introImgSize = mCourseDetial.getIntroImgSize();
            int screenHeight;
            int screenWidth;
            // The image size is expected as "width*height". The height is scaled to the screen
            // width: a size of "750*1500" on a 1080 px wide screen gives 1500 * 1080 / 750 = 2160
            // px. Any other shape leaves the minimum size unset.
            if (introImgSize != null && introImgSize.contains("*")) {
                String[] split = introImgSize.split("\\*");
                if (split.length == 2) {
                    screenWidth = DensityUtil.getScreenWidth();
                    screenHeight = Integer.parseInt(split[1]) * screenWidth / Integer.parseInt(split[0]);
                    ivTeacherPost.setMinimumWidth(screenWidth);
                    ivTeacherPost.setMinimumHeight(screenHeight);
                }
            }
            Glide.with(getActivity()).load(mCourseDetial.getIntroImgUrl()).into(ivTeacherPost);

        }

        // With an org id the price depends on VIP status and course type: type 2 for a VIP shows
        // the VIP-free label, type 1 shows the free label, and anything else shows the price, or
        // the free text when it is 0. Without an org id the normal price is shown as is.
        if (mOrgId != null) {
            double price = 0;
            if (VerifyUtils.isVip()) {
                price = mCourseDetial.getVipPrice();
            } else {
                price = mCourseDetial.getPrice();
            }

            if (mCourseDetial.getCourseType() == 2 && VerifyUtils.isVip()) {
                tv_isVip.setText(getString(R.string.free_for_vip));
            } else if (mCourseDetial.getCourseType() == 1) {
                tv_isVip.setText(getString(R.string.free));
            } else {
                String priceStr = price == 0 ? "免费" : StringUtils.getPriceStr(price);
                tv_isVip.setText(priceStr);
            }

        } else {
            String priceStr = StringUtils.getPriceStr(mCourseDetial.getPrice());
            tv_isVip.setText(priceStr);
        }

        courseTitle.setText(mCourseDetial.getcTitle());
        tv_teacher_name.setText(mCourseDetial.getTeacher());
        if (mCourseDetial.getIsThumbUp() == 0) {
            iv_thumb.setSelected(false);
        }
        if (mCourseDetial.getIsThumbUp() == 1) {
            iv_thumb.setSelected(true);
            iv_thumb.setClickable(false);
        }
        if (mCourseDetial.getFollowed() == 1) {
            iv_collection.setSelected(true);
        }
        if (mCourseDetial.getFollowed() == 0) {
            iv_collection.setSelected(false);
        }

        // The follow button only appears when the course has a teacher id above 0.
        if (mCourseDetial.getTeacherId() > 0) {
            iv_focus_on.setVisibility(View.VISIBLE);
        } else {
            iv_focus_on.setVisibility(View.GONE);
        }
        if (mCourseDetial.getIsSubscribeTeacher() == 1) {
            iv_focus_on.setSelected(true);
        }

        if (mCourseDetial.getIsSubscribeTeacher() == 0) {
            iv_focus_on.setSelected(false);
        }

        iv_thumb_num.setText(mCourseDetial.getThumbsUpNumber() + "人已点赞");

        FrescoImagetUtil.imageViewLoaderAvatar(faceUrl_sdv, mCourseDetial.getTeacherUrl());
        faceUrl_sdv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A teacher id of 0 means there is no teacher page to open, so the tap is ignored.
                if (mCourseDetial.getTeacherId() != 0) {
                    Intent intent = new Intent(activity, TeacherHomepageActivity.class);
                    intent.putExtra("teacherId", mCourseDetial.getTeacherId());
                    intent.putExtra("whereFrom", 0);
                    activity.startActivity(intent);
                }
            }
        });


        teacher_name.setText(mCourseDetial.getTeacher());
        CharSequence brief = TextUtils.isEmpty(Html
                .fromHtml(mCourseDetial.getBrief())) ? "暂无介绍" : Html
                .fromHtml(mCourseDetial.getBrief());
        course_info.setText(brief);
        // A course whose selected flag is 1 shows the materials label and a disabled button;
        // otherwise the normal buy label is shown.
        buyCourse.setText(mCourseDetial.getSelected() == 1 ? R.string.buy_material : R.string.buy);
        buyCourse.setEnabled(mCourseDetial.getSelected() != 1);
        // The evaluate button is styled as selected while fewer than 3 tests have been used.
        testCourse.setSelected(mCourseDetial.getTestCount() < 3);
    }

    private void bindCatelogues() {
        data_title.setText(mCourseDetial.getcTitle());
        // Collects the finished downloads saved on this device for the current account and this
        // course. The catalogue rows built below are flagged local by id when they match one of
        // them.
        mSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getActivity());
        mPreferencesUtil = SharedPreferencesUtil.newInstance(getActivity());
        downloadDirs = new ArrayList<>();
        cid = mCourseDetial.getcId();
        LinkedList<DownloadInfo> all = mSQLiteHelper.getAll();
        for (int i = 0; i < all.size(); i++) {
            // The account comes from SharedPreferences and the course id is compared as a string,
            // because DownloadInfo stores both as text.
            if (mPreferencesUtil.getString("account").equals(all.get(i).getAccoutId()) && String.valueOf(cid).equals(all.get(i).getcId())) {
                if ("true".equals(all.get(i).getIsFinished())) {
                    downloadDirs.add(all.get(i));
                }
            }
        }
        try {
            if (nodeAdapter != null) {
                nodeAdapter = null;
            }
            mTreeNode = new ArrayList<>();
            if (mCourseDetial.getCatalogues() != null && mCourseDetial.getCatalogues().size() > 0) {
                for (int i = 0, size = mCourseDetial.getCatalogues().size(); i < size; i++) {
                    Catalogue catalogue = mCourseDetial.getCatalogues().get(i);
                    if (downloadDirs.size() > 0) {
                        for (int j = 0; j < downloadDirs.size(); j++) {
                            if (String.valueOf(catalogue.getId()).equals(downloadDirs.get(j).getId())) {
                                catalogue.setLocal(true);
                            }
                        }
                    }
                    // Tree building reads downloadDirs, so downloadDirs has to be filled before
                    // this loop runs.
                    mTreeNode.add(createTreeNode(0, catalogue, isSelected));
                }
                // The ProgramAdapter constructor can throw the reflection exceptions caught below.
                // When it does, the list keeps its previous adapter.
                nodeAdapter = new ProgramAdapter<TreeNodeCatalogue>(mListView, getActivity(), mTreeNode, 10);
                nodeAdapter.setOnTreeNodeClickListener(new TreeListViewAdapter.OnTreeNodeClickListener() {
                    @Override
                    public void onClick(Node node, int position) {
                        // Only rows with a non-empty video URL that is not the literal text "null"
                        // react to a tap. Other rows are headings.
                        if (!TextUtils.isEmpty(node.getVideoUrl()) && !"null".equals(node.getVideoUrl()) && onPlayVideoListener != null) {
                            if (node.isLocal()) {
                                onPlayVideoListener.onPlayLocalVideo(node, 3, position, String.valueOf(cid));
                                setPlayStstus(node, position);
                            } else {
                                // isLast is true when the tapped row is the last one. listLenth is
                                // set by getVideoNode, which runs later in this method, before any
                                // tap can happen.
                                if (onPlayVideoListener.onPlayVideo(node, position, position == listLenth - 1)) {
                                    setPlayStstus(node, position);
                                }
                            }
                        }
                    }
                });
                mListView.setAdapter(nodeAdapter);
                mListView.setVisibility(View.VISIBLE);
                video_tip.setVisibility(View.GONE);
                // After the adapter is set, the first playable row at or after mPosition is handed
                // to the host to prepare playback. videoPosition, set inside getVideoNode, tells
                // the host whether the search wrapped or started on the last row.
                VideoNode videoNode = getVideoNode(mPosition);
                if (onPlayVideoListener != null && videoNode != null && videoNode.getNode() != null) {
                    onPlayVideoListener.onInitPlayVideo(videoNode.getNode(), videoNode.getPosition(), videoPosition);
                }

            } else {
                mListView.setVisibility(View.GONE);
                video_tip.setVisibility(View.VISIBLE);
            }
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
    }

    private int videoPosition;
    private int listLenth;

    /**
     * Finds the first playable entry at or after the given row. As a side effect it sets listLenth
     * and videoPosition. With 5 rows: position 4 gives videoPosition 2 and a search from row 4;
     * position 7 gives videoPosition 1 and a restart from row 0; smaller positions give 0.
     */
    private VideoNode getVideoNode(int position) {
        if (nodeAdapter != null && nodeAdapter.getCount() > 0) {
            videoPosition = 0;
            listLenth = nodeAdapter.getCount();
            if (position == listLenth - 1) {
                videoPosition = THE_LAST_BUT_ONE_VIDEO;
            } else if (position >= listLenth) {
                videoPosition = THE_LAST_VIDEO;
                position = 0;
            }
            for (int i = position; i < listLenth; i++) {
                Node curretNode = (Node) nodeAdapter.getItem(i);
                if (!TextUtils.isEmpty(curretNode.getVideoUrl()) && !"null".equals(curretNode.getVideoUrl())) {
                    VideoNode videoNode = new VideoNode(curretNode, i, curretNode.isLocal());
                    return videoNode;
                } else {
                    // A row without its own URL yields its first child instead, reported at
                    // position i + 1, which is where the expanded child row sits.
                    List<Node> children = curretNode.getChildren();
                    if (children != null && children.size() > 0) {
                        Node node = children.get(0);
                        VideoNode videoNode = new VideoNode(node, i + 1, node.isLocal());
                        return videoNode;
                    }
                }
            }
        }
        // Returned when the adapter is missing or empty, or when no row from the start index on is
        // playable or has children.
        return null;
    }


    /**
     * Marks the row at currentPosititon as playing and clears the flag on every other row. The
     * node argument is not used to pick the row.
     */
    public void setPlayStstus(Node playNode, int currentPosititon) {
        int count = nodeAdapter.getCount();
        for (int i = 0; i < count; i++) {
            Node item = (Node) nodeAdapter.getItem(i);
            boolean isPlaying = (i == currentPosititon);
            item.setIsPlaying(isPlaying);
        }
        nodeAdapter.notifyDataSetChanged();
    }

    /**
     * 自动播放下一个视频
     *
     * @param position
     */
    public void setPlayNextVideo(int position) {

        // A local copy plays at once and its row is marked. A remote video is handed to
        // onInitPlayVideo, and the host decides when it starts.
        VideoNode videoNode = getVideoNode(position);
        if (onPlayVideoListener != null && videoNode != null && videoNode.getNode() != null) {
            if (videoNode.isLocal()) {
                onPlayVideoListener.onPlayLocalVideo(videoNode.getNode(), 3, videoNode.getPosition(), String.valueOf(cid));
                setPlayStstus(videoNode.getNode(), videoNode.getPosition());
            } else {
                onPlayVideoListener.onInitPlayVideo(videoNode.getNode(), videoNode.getPosition(), videoPosition);
            }
        }
    }

    /**
     * Builds one node and, through createTreeNodeList, its children. Children pass through the
     * same helper, so nesting of any depth is handled.
     */
    private TreeNodeCatalogue createTreeNode(int level, Catalogue catalogue, boolean isSelected) {
        return new TreeNodeCatalogue(catalogue.getId(), level, catalogue.getName(), catalogue.getVideoUrl(), catalogue.getDuration(), catalogue.getTimeAt(),
                createTreeNodeList(catalogue.getId(), catalogue.getSubCatelogues(), isSelected), isSelected,
                catalogue.isLocal());
    }

    /**
     * Marks a sub-catalogue as local when a finished download has the same id. Relies on
     * downloadDirs having been filled by bindCatelogues.
     */
    private List<TreeNodeCatalogue> createTreeNodeList(int level, List<Catalogue> subCatalogue, boolean isSelected) {
        List<TreeNodeCatalogue> nodeList = new ArrayList<>();
        if (subCatalogue != null && subCatalogue.size() > 0) {
            for (int i = 0; i < subCatalogue.size(); i++) {
                if (downloadDirs.size() > 0) {
                    for (int j = 0; j < downloadDirs.size(); j++) {
                        if (downloadDirs.get(j).getId().equals(String.valueOf(subCatalogue.get(i).getId()))) {
                            subCatalogue.get(i).setLocal(true);
                        }
                    }
                }
                nodeList.add(createTreeNode(level, subCatalogue.get(i), isSelected));
            }
        }
        return nodeList;
    }

    private ProgramAdapter<TreeNodeCatalogue> nodeAdapter;

    public void buyCourse() {
        operateCourse.buyCourse(buyCourse, mCourseDetial);
    }

    /**
     * A comment with no text is refused before any request is sent.
     */
    @Override
    public void OnReplyCommentClick(String content, PhotoBean mBean) {
        if (!TextUtils.isEmpty(content)) {
            String imageName = "";
            String thumbImageName = "";
            // When no picture was chosen, reading mBean throws. The exception is swallowed, so
            // both names stay empty and a text-only comment is sent.
            try {
                imageName = mBean.getImageName();
                thumbImageName = mBean.getThumbImageName();
            } catch (Exception e) {

            }
            mLiveLogic.addRemarkNew(String.valueOf(mCourseDetial.getcId()), content, 0,
                    imageName, thumbImageName, mOnResponseListener);

        } else {
            showToast("请输入要评论的内容");
        }
    }

    /**
     * Shows a progress overlay while a comment is being posted. It is created only when none is
     * showing and is discarded in onFinished, so the next post makes a fresh one.
     */
    private ResponseListener<String> mOnResponseListener = new ResponseListener<String>() {

        SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(activity);
                mSVProgressHUD.showWithStatus("正在评论...");
            }
        }


        @Override
        public void onSuccess(int statusCode, String message) {
            if (!TextUtils.isEmpty(message)) {
                showToast(message);
            }
            mCommentPopupwindow.dismiss();
            // After a successful post the list reloads from page 1, replacing the old rows, so the
            // new comment appears.
            isClear = true;
            page = 1;
            loadReplyData();
        }

        @Override
        public void onFailed(String message) {
            mCommentPopupwindow.dismiss();
            showToast(message);
        }

        @Override
        public void onFinished() {
            if (mSVProgressHUD != null && mSVProgressHUD.isShowing()) {
                mSVProgressHUD.dismiss();
            }
            mSVProgressHUD = null;
        }
    };

    @OnClick(R.id.tv_course_buy)
    public void buyCourseClick(final View view) {

        // Asks the server whether this course belongs to a topic before buying.
        mWikeLogic.incoursetopic(String.valueOf(mCourseDetial.getcId()), new ResponseListener<CourseTopics>() {
            @Override
            public void onSuccess(int statusCode, CourseTopics bean) {

                // When there is a topic, the user chooses between buying the course and buying the
                // topic; the price shown depends on VIP status. Otherwise the purchase starts
                // directly on the UI thread.
                if (bean.topicId > 0) {
                    double price;
                    if (VerifyUtils.isVip()) {
                        price = mCourseDetial.getVipPrice();
                    } else {
                        price = mCourseDetial.getPrice();
                    }
                    showDialog(view, bean, price, bean.topicName);
                } else {
                    getActivity().runOnUiThread(() -> {
                        operateCourse.buyCourse(view, mCourseDetial);
                    });

                }
            }

            @Override
            public void onFailed(String message) {
                // A failed topic check is only logged. No purchase starts and the user sees
                // nothing.
                if (!TextUtils.isEmpty(message)) {
                    Log.e("myApp", message);
                }
            }
        });
    }

    public void showDialog(final View view, CourseTopics bean, double price, String topicName) {
        View dialogView = View.inflate(getActivity(), R.layout.dialog_is_topic, null);
        final Dialog dialog = new Dialog(getActivity(), R.style.mydialog);
        Window window = dialog.getWindow();
        window.setContentView(dialogView);
        window.setGravity(Gravity.CENTER); //此处可以设置dialog显示的位置

        WindowManager wm = (WindowManager) getActivity().getSystemService(Context.WINDOW_SERVICE);
        Display d = wm.getDefaultDisplay();
        WindowManager.LayoutParams lp = window.getAttributes();
        // The dialog takes 60% of the display height and 80% of its width. For example, a 1920 x
        // 1080 display gives 1152 x 864.
        lp.height = (int) (d.getHeight() * 0.6);
        lp.width = (int) (d.getWidth() * 0.8);
        window.setAttributes(lp);

        dialog.setCanceledOnTouchOutside(false);
        dialog.setCancelable(true);
        dialog.show();

        TextView tv_buytitle = dialogView.findViewById(R.id.textTitle);
        tv_buytitle.setText("购买课程");

        TextView tv_buydes = dialogView.findViewById(R.id.tv_desc);
        // The price is formatted by doubleTrans so whole amounts show without a decimal. It is
        // wrapped in a colour tag for Html.fromHtml.
        String desc = "<font color=\"#FF9C27\">" + doubleTrans(price) + "</font>";
        tv_buydes.setText(Html.fromHtml("订购该课程需要" + desc + "学币，订购该系列专题《" + topicName + "》更加优惠。"));

        TextView tv_buyCourse = dialogView.findViewById(R.id.tv_sure1);
        tv_buyCourse.setText("购买课程");

        TextView tv_buytopic = dialogView.findViewById(R.id.tv_sure2);
        tv_buytopic.setText("购买专题");

        ImageView tv_close = dialogView.findViewById(R.id.iv_close);

        tv_buyCourse.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
                operateCourse.buyCourse(view, mCourseDetial);

            }
        });

        tv_buytopic.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

                // Opens the topic screen with the id and name from the lookup. Buying the topic
                // happens there.
                Intent intent = new Intent(getActivity(), TopicIntroActivity.class);
                intent.putExtra("topic_id", bean.topicId);
                intent.putExtra("topic_name", bean.topicName);
                startActivity(intent);
            }
        });


        tv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();

            }
        });


    }


    /**
     * Drops the ".0" from whole numbers. 12.0 returns "12" and 12.5 returns "12.5". A value that
     * does not round to itself keeps Java's default double text.
     */
    public String doubleTrans(double num) {
        if (Math.round(num) - num == 0) {
            return String.valueOf((long) num);
        }
        return String.valueOf(num);
    }

    @OnClick(R.id.iv_collection)
    public void collectCourseClick(View v) {
        operateCourse.collectCourse(v, mCourseDetial);

    }

    @OnClick(R.id.tv_course_test)
    public void evaluateClick(View view) {
        // The evaluate button needs a bound course, a logged-in user and a purchase. A purchased
        // course fetches fresh details so the latest progress and remaining test count decide the
        // next step.
        if (mCourseDetial == null) {
            return;
        }

        if (!mCheckLogined.isLogined(true, getContext().getString(R.string.not_login_evaluat_course))) {
            return;
        }

        if (mCourseDetial.getSelected() == 1) {
            mCourseLogic.getCourseDetail(String.valueOf(mCid), mProgressonResponseListener);
        } else {
            showToast(getString(R.string.tip_course_details_buy));
        }

    }

    /**
     * 错题与练习
     *
     * @param view
     */
    @OnClick(R.id.tv_error_subject)
    public void errorSubjectClick(View view) {

        WrongExerciseActivity.openActivity(getContext(), mCourseDetial);

    }

    /**
     * Reports the follow result using the flag that onSortClick already flipped before sending the
     * request.
     */
    private ResponseListener<Object> setSubscribeResponseListener = new ResponseListener<Object>() {
        @Override
        public void onSuccess(int statusCode, Object result) {
            if (mCourseDetial == null) {
                return;
            }
            if (mCourseDetial.getIsSubscribeTeacher() == 1) {
                showToast("关注成功");
            } else {
                showToast("取消关注");
            }
        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @OnClick(2131297948)
    public void downloadCourseClick(View v) {//下载
        // The preferences helper is created here because downloadCourse reads the account from it
        // later.
        mSharedPreferencesUtil = SharedPreferencesUtil.newInstance(getActivity());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            //检测是否有写的权限
            int permission = ActivityCompat.checkSelfPermission(getActivity(),
                    "android.permission.WRITE_EXTERNAL_STORAGE");
            // Asking for permission does not download anything yet. The result comes back to
            // onRequestPermissionsResult, which starts the download when it is granted.
            if (permission != PackageManager.PERMISSION_GRANTED) {
                // 没有写的权限，去申请写的权限，会弹出对话框
                ActivityCompat.requestPermissions(getActivity(), PERMISSIONS_STORAGE, REQUEST_EXTERNAL_STORAGE);
            } else {
                startDownload();
            }
        } else {
            startDownload();
        }
    }

    /**
     * Opens the download picker only for a logged-in user, a course that allows caching and a
     * purchased course. The picker replaces the main layout until it is closed.
     */
    private void startDownload() {
        if (mCourseDetial == null) {
            return;
        }
        if (!mCheckLogined.isLogined(true, "登录后才能下载，请先登录")) {
            return;
        }

        if (mCourseDetial.getIsCache() == 1) {//允许缓存


            if (mCourseDetial.getSelected() == 1) {//是否已经购买

                llDownload.setVisibility(View.VISIBLE);
                rlRoot.setVisibility(View.GONE);

                llDownload.findViewById(R.id.iv_close).setOnClickListener(this);
                llDownload.findViewById(R.id.tv_seletct_all).setOnClickListener(this);
                tvConform = (TextView) llDownload.findViewById(R.id.tv_conform);
                tvConform.setOnClickListener(this);
                lvDownload = (ListView) llDownload.findViewById(R.id.lv_download);
                list = new ArrayList<>();
                // Flattens the catalogue two levels deep, each parent followed by its children.
                // Indexes in this flat list are the keys of recodeMap.
                List<Catalogue> catelogues = mCourseDetial.getCatalogues();//父类缓存的信息
                if (catelogues != null && catelogues.size() > 0) {
                    for (int i = 0; i < catelogues.size(); i++) {
                        list.add(catelogues.get(i));//父类装入list列表
                        if (catelogues.get(i).getSubCatelogues() != null && catelogues.get(i).getSubCatelogues().size() > 0) {
                            for (int j = 0; j < catelogues.get(i).getSubCatelogues().size(); j++) {
                                list.add(catelogues.get(i).getSubCatelogues().get(j));//子类装入list列表
                            }
                        }
                    }
                }

                downloadAdapter = new DownloadAdapter(getActivity(), list);
                lvDownload.setAdapter(downloadAdapter);
                lvDownload.setOnItemClickListener(this);
                // Only rows with a positive duration are counted as downloadable. Select-all uses
                // this list's size for the confirm count.
                courseList = new ArrayList<>();
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDuration() > 0) {
                        courseList.add(list.get(i));
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    recodeMap.put(i, false);
                }

            } else {
                showToast(getString(R.string.tip_course_details_buy));
            }

        } else {
            showToast(getString(R.string.tip_course_details_cache_permission));
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Any other request code, or a denial, shows the no-permission toast.
        if (requestCode == REQUEST_EXTERNAL_STORAGE && grantResults.length > 0
                && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startDownload();
        } else {
            showToast("您没有允许下载权限");
        }

        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @SuppressWarnings("unused")
    public void onEventMainThread(CourseEvent event) {
        // After a purchase elsewhere the catalogue is rebuilt from row 0, so nodes get the new
        // selected flag. The host is then told the course is bought.
        if (event != null && event.getAction() == CourseEvent.BUY) {
            Course course = event.getCourse();
            if (mCourseDetial != null) {
                mCourseDetial.setSelected(course.getSelected());
                setCatelogues(mCourseDetial, 0);
                if (mBuyCourseListener != null) {
                    mBuyCourseListener.buyCourseCallback(true);
                }
            }
        }
    }


    public void onEventMainThread(EvaluateEvent event) {
        if (event != null) {
            // Marks the course as tested, which stops the evaluation prompts in backEvent and
            // getProgress. The remaining test count from the event is stored.
            mCourseDetial.isTested = 1;
            Log.e("jordan", "更新测评状态");
            testCourse.setSelected(true);
            mCourseDetial.setTestCount(event.getTestCount());
        }
    }

    public void onEventMainThread(BuyEvent event) {
        if (event != null) {
            // Puts the buy button into its bought state and sets the local flag without waiting
            // for a reload.
            buyCourse.setEnabled(false);
            buyCourse.setText(R.string.buy_material);
            mCourseDetial.setSelected(1);
        }
    }

    @Override
    public void onDestroy() {
        // Unregistered here to pair with the registration in initFragmentView. Event handlers that
        // run after mCourseDetial is set to null below could otherwise dereference it.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        mCourseDetial = null;
        mCourseLogic = null;
        mBuyCourseListener = null;
        mCheckLogined = null;
        buyCourse = null;
        mOrgId = null;
        operateCourse = null;
        mBuyCourseListener = null;
        if (mTreeNode != null) {
            mTreeNode.clear();
        }
        mTreeNode = null;
        onPlayVideoListener = null;
        if (courseMaterialList != null) {
            courseMaterialList.clear();
            courseMaterialList = null;
        }
        super.onDestroy();
    }

    /**
     * Records which thumbs-up button sent the last request: 1 from iv_thumb, 2 from tv_thumbs.
     * thumbupResponseListener branches on it.
     */
    private int isThump;

    private ResponseListener<String> thumbupResponseListener = new ResponseListener<String>() {
        @Override
        public void onSuccess(int statusCode, String result) {
            if (!TextUtils.isEmpty(result)) {
                showToast(result);
            }
            if (mCourseDetial == null) {
                return;
            }
            // With isThump 1 the response restyles tv_thumbs and its number. Otherwise it updates
            // iv_thumb and its count text. Either way it uses the values onSortClick already
            // changed locally.
            if (isThump == 1) {
                if (mCourseDetial.getIsThumbUp() == 1) {
                    @SuppressLint("UseCompatLoadingForDrawables") Drawable drawable = getResources().getDrawable(R.drawable.new_thumbup_highlight);
                    tv_thumbs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                    tv_thumbs.setBackground(getResources().getDrawable(R.drawable.thumbsup_bg_highlight));
                    tv_thumbs.setTextColor(getResources().getColor(R.color.comment_purple));
                    tv_thumbs.setClickable(false);
                }
                tv_thumbs.setText(mCourseDetial.getThumbsUpNumber() + "");
            } else {
                if (mCourseDetial.getIsThumbUp() == 1) {
                    iv_thumb.setSelected(true);
                    iv_thumb.setClickable(false);
                }
                iv_thumb_num.setText(mCourseDetial.getThumbsUpNumber() + "人已点赞");
            }

        }

        @Override
        public void onFailed(String message) {
            showToast(message);
        }
    };

    @OnClick({R.id.comment, R.id.et_pravite_message_, R.id.iv_focus_on, R.id.iv_thumb, R.id.tv_Intro,
            R.id.tv_check_cache, R.id.tv_comments, R.id.tv_course, R.id.tv_detail, R.id.tv_thumbs})
    public void onSortClick(View v) {
        int id = v.getId();
        if (id == R.id.iv_thumb) {
            if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                return;
            }
            // The thumb state and count are updated locally before the request is sent, and only
            // when the course is not yet thumbed. Example: 41 thumbs become 42 at once.
            int thumbsUpNumber = mCourseDetial.getThumbsUpNumber();
            if (mCourseDetial.getIsThumbUp() == 0) {
                this.iv_thumb.setSelected(true);
                mCourseDetial.setIsThumbUp(1);
                mCourseDetial.setThumbsUpNumber(thumbsUpNumber + 1);
                this.iv_thumb.setClickable(false);
                iv_thumb_num.setText(mCourseDetial.getThumbsUpNumber() + "人已点赞");
                //点赞请求
                isThump = 1;
                mCourseLogic.thumbsupcourse(String.valueOf(mCourseDetial.getcId()), thumbupResponseListener);
            }
        } else if (id == R.id.comment) {
            // The full comment list opens as a popup at the bottom of the root layout.
            new CommentListPopupwindow(activity, mCourseDetial.getcId())
                    .showAtLocation(rlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        } else if (id == R.id.et_pravite_message_) {
            // A new comment popup is made on every tap. It is kept in the field so activity
            // results and the send callback reach it.
            mCommentPopupwindow = new CommentAndPicturePopupwindow(activity);
            mCommentPopupwindow.showSendPicture(true);
            mCommentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
            mCommentPopupwindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
            mCommentPopupwindow.showAtLocation(rlRoot, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            mCommentPopupwindow.setReplyCommentClickListener(this);
        } else if (id == R.id.iv_focus_on) {


            if (!mCheckLogined.isLogined(true, "登录后才能关注 请先登录")) {
                return;
            }

            // Following yourself is refused by comparing the logged-in user id with the course's
            // teacher id.
            if (WxApplication.newInstance().getUserInfo().getId() == mCourseDetial.getTeacherId()) {
                showToast("无法关注自己");
                return;
            }

            // The follow state flips locally before the request is sent. The request carries 0 to
            // unfollow and 1 to follow.
            if (mCourseDetial.getIsSubscribeTeacher() == 1) {
                this.iv_focus_on.setSelected(false);
                mCourseDetial.setIsSubscribeTeacher(0);
                //设置关注老师
                mCourseLogic.setSubscribe(mCourseDetial.getTeacherId(), 0, setSubscribeResponseListener);
            } else {
                this.iv_focus_on.setSelected(true);
                mCourseDetial.setIsSubscribeTeacher(1);
                //设置关注老师
                mCourseLogic.setSubscribe(mCourseDetial.getTeacherId(), 1, setSubscribeResponseListener);
            }
        } else if (id == R.id.tv_detail) {
            // Each tab clears the others, selects itself and scrolls to its measured offset.
            // Before the first layout pass the offsets are 0.
            initToolbar();
            tv_detail.setSelected(true);
            scrollView.smoothScrollTo(0, teacherInfoHeight);
        } else if (id == R.id.tv_course) {
            initToolbar();
            tv_course.setSelected(true);
            scrollView.smoothScrollTo(0, dataInfoHeight);
        } else if (id == R.id.tv_comments) {
            initToolbar();
            tv_comments.setSelected(true);
            scrollView.smoothScrollTo(0, courseInfoHeight);
        } else if (id == R.id.tv_check_cache) {
            Intent intent = new Intent(getActivity(), DownloadActivity.class);
            intent.putExtra("title", "离线缓存");
            startActivity(intent);
        } else if (id == R.id.tv_Intro) {
            initToolbar();
            tv_Intro.setSelected(true);
            scrollView.smoothScrollTo(0, 0);
        } else if (id == R.id.tv_thumbs) {
            if (!mCheckLogined.isLogined(true, "登录后才能点赞 请先登录")) {
                return;
            }
            int thumbsUpNumber = mCourseDetial.getThumbsUpNumber();
            if (mCourseDetial.getIsThumbUp() == 0) {
                Drawable drawable = getResources().getDrawable(R.drawable.new_thumbup_highlight);
                tv_thumbs.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                tv_thumbs.setBackground(getResources().getDrawable(R.drawable.thumbsup_bg_highlight));
                tv_thumbs.setTextColor(getResources().getColor(R.color.comment_purple));
                mCourseDetial.setIsThumbUp(1);
                mCourseDetial.setThumbsUpNumber(thumbsUpNumber + 1);
                tv_thumbs.setText(mCourseDetial.getThumbsUpNumber() + "");
                //点赞请求;
                isThump = 2;
                // The button is made unclickable only after the request is sent.
                mCourseLogic.thumbsupcourse(String.valueOf(mCourseDetial.getcId()), thumbupResponseListener);
                tv_thumbs.setClickable(false);
            }
        }
    }

    /**
     * 课程评价
     *
     * @param isFromCompletion 从课程完成事件来
     */
    public void getProgress(final boolean isFromCompletion) {
        // The same 90 percent progress threshold is used here, in backEvent and in
        // mProgressonResponseListener.
        mCourseLogic.getprogress(mCourseDetial.getcId(), new ResponseListener<Course>() {

            @Override
            public void onSuccess(int statusCode, Course course) {
                // After playback completes, the prompt appears only for a purchased, compulsory
                // course that is not yet tested; otherwise nothing is shown. A manual request
                // opens the evaluation or explains that progress is too low.
                if (isFromCompletion) {
                    if (mCourseDetial.getSelected() == 1
                            && course.getProgress() >= 90
                            && mCourseDetial.getIsCompusory() == 1
                            && mCourseDetial.isTested != 1) {

                        evaluateTipMsgBox();
                    }
                } else {
                    if (course.getProgress() >= 90) {
                        startEvaluateActivity();
                    } else {
                        showToast(getString(R.string.tip_course_details_enough_progress_only));
                    }
                }
            }

            @Override
            public void onFailed(String message) {
                // After completion, failures stay silent. On a manual request they show the
                // not-enough-progress tip.
                if (!isFromCompletion) {
                    showToast(getString(R.string.tip_course_details_enough_progress_only));
                }
            }
        });
    }

    private ResponseListener<CourseDetail> mProgressonResponseListener = new ResponseListener<CourseDetail>() {

        @Override
        public void onSuccess(int statusCode, CourseDetail courseDetail) {
            Log.e("jordan", "Progress : " + courseDetail.getProgress());
            // Needs at least 90 percent progress. With tests left the user confirms, and the
            // evaluation opens with the freshly fetched details. With none left a single-button
            // box that cannot be dismissed by back or outside tap is shown.
            if (courseDetail.getProgress() >= 90) {
                if (courseDetail.getTestCount() > 0) {
                    MessageBox.Builder messageBoxBuilder = new MessageBox.Builder(CourseDetialFragmet2.this.getActivity());
                    messageBoxBuilder.setMessage("您还有" + courseDetail.getTestCount() + "次测评机会,确定要进行测评吗？");
                    messageBoxBuilder.setNegativeButton(R.string.cancel, null);
                    messageBoxBuilder.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(MessageBoxInterface messageBox) {
                            startEvaluateActivity(courseDetail);

                        }
                    }).create().show();
                } else {
                    MessageBox.Builder messageBoxBuilder = new MessageBox.Builder(CourseDetialFragmet2.this.getActivity(), MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
                    messageBoxBuilder.setCancelable(false);
                    messageBoxBuilder.setMessage("已经没有考试机会了");
                    messageBoxBuilder.setBackPressDismissable(false);
                    messageBoxBuilder.setPositiveButton("OK", new MessageBoxInterface.OnClickListener() {
                        @Override
                        public void onClick(MessageBoxInterface messageBox) {
                            messageBox.dismiss();
                        }
                    });
                    messageBoxBuilder.show();
                }

            } else {
                showToast(getString(R.string.tip_course_details_enough_progress_only));
            }
        }

        @Override
        public void onFailed(String message) {
            super.onFailed(message);
        }
    };

    /**
     * Clears all four tab highlights so the caller can select exactly one.
     */
    public void initToolbar() {
        tv_Intro.setSelected(false);
        tv_detail.setSelected(false);
        tv_course.setSelected(false);
        tv_comments.setSelected(false);
    }

    /**
     * Called by the host on back press. A purchased, compulsory course with at least 90 percent
     * progress and no test yet prompts for evaluation first; anything else closes the activity.
     */
    public void backEvent(Activity activity) {
        if (mCourseDetial != null && mCourseDetial.getSelected() == 1
                && mCourseDetial.getProgress() >= 90
                && mCourseDetial.getIsCompusory() == 1
                && mCourseDetial.isTested != 1) {
            evaluateTipMsgBox();
        } else {
            finishActivity(activity);
        }
    }


    private void evaluateTipMsgBox() {
        // No box is shown while the activity is already finishing. Choosing ignore closes the
        // activity, and choosing evaluate opens the evaluation.
        if (!getActivity().isFinishing()) {
            MessageBox.Builder messageBoxBuilder = new MessageBox.Builder(getContext());
            messageBoxBuilder.setMessage(getString(R.string.course_details_evaluate_tip));
            messageBoxBuilder.setNegativeButton(getString(R.string.ignore), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface messageBox) {
                    finishActivity(getActivity());
                }
            });
            messageBoxBuilder.setPositiveButton(getString(R.string.msg_box_evaluate), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface messageBox) {
                    startEvaluateActivity();
                }
            });

            messageBoxBuilder.create().show();
        }
    }

    /**
     * Opens the evaluation with the course held by this fragment. The overload below takes freshly
     * fetched details instead.
     */
    private void startEvaluateActivity() {
        EvaluateActivity.openActivity(getContext(), mCourseDetial);
    }

    private void startEvaluateActivity(CourseDetail courseDetail) {
        EvaluateActivity.openActivity(getContext(), courseDetail);
    }

    private void finishActivity(Activity activity) {
        activity.finish();
    }


    /**
     * State for the download picker and queue. list is the flattened catalogue, count the number
     * of ticked rows, cid the course id used for local playback and download lookups, and
     * courseList the rows with a positive duration.
     */
    PolyvDownloadSQLiteHelper mSQLiteHelper;
    SharedPreferencesUtil mPreferencesUtil;
    List<DownloadInfo> downloadDirs;
    ListView lvDownload;
    @ViewInject(R.id.download_layout)
    private LinearLayout llDownload;
    @ViewInject(R.id.rl_fragment_course_detail)
    private LinearLayout rlRoot;
    private DownloadAdapter downloadAdapter;
    TextView tvConform;
    List<Catalogue> list;
    int count;
    int cid;
    List<Catalogue> courseList;

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Closing the picker only swaps the layouts back. Ticks and counts are kept until
            // startDownload rebuilds them.
            case R.id.iv_close:
                llDownload.setVisibility(View.GONE);
                rlRoot.setVisibility(View.VISIBLE);
                break;
            case R.id.tv_seletct_all:
                // Select-all ticks rows with a positive duration only. count becomes courseList's
                // size, which counts the same rows.
                for (int i = 0; i < list.size(); i++) {
                    if (list.get(i).getDuration() > 0) {
                        recodeMap.put(i, true);
                        list.get(i).setSelected(true);
                        downloadAdapter.notifyDataSetChanged();
                    }
                }
                count = courseList.size();
                tvConform.setText("确认缓存(" + count + ")");
                break;

            case R.id.tv_conform:
                if (count == 0) {
                    showToast("请选择章节");
                    return;
                }
                showCustomToast();

                // A fresh queue is built and the index restarts at 0. Ticked rows are appended to
                // mDownloadList, and each entry becomes a queued downloader unless the database
                // already has it.
                downloads = new ArrayList<>();
                currentDownload = 0;
                for (int i = 0; i < list.size(); i++) {

                    if (recodeMap.get(i)) {
                        mDownloadList.add(list.get(i));
                    }
                }
                if (mDownloadList.size() > 0) {
                    for (int i = 0; i < mDownloadList.size(); i++) {
                        downloadCourse(i, currentSelcetBitrate);
                    }
                }
                helpler = MyDownloadHelpler.getInstance(getActivity());
                PolyvDownloadSQLiteHelper mSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(WxApplication.newInstance());
                List<DownloadInfo> mList = new ArrayList<>();
                List<DownloadInfo> mListPath = new ArrayList<>();
                // Counts the unfinished rows in the database, including the ones just inserted.
                // With 3 new items and nothing pending, 3 downloaders against 3 rows starts the
                // queue. With 1 older unfinished row, 3 < 4 returns without starting.
                mList.addAll(mSQLiteHelper.getAll());
                for (int i = 0; i < mList.size(); i++) {
                    if ("false".equals(mList.get(i).getIsFinished())) {
                        mListPath.add(mList.get(i));
                    }

                }
                if (currentDownload < downloads.size()) {
                    if (downloads.size()<mListPath.size()){
                        return;
                    }

                    helpler.startDownload(downloads, currentDownload);
                }
                break;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Toggles the tapped row and adjusts count. The confirm label shows the count only while
        // it is above 0.
        if (!recodeMap.get(position)) {
            list.get(position).setSelected(true);
            recodeMap.put(position, true);
            downloadAdapter.notifyDataSetChanged();
            count++;
        } else {
            list.get(position).setSelected(false);
            recodeMap.put(position, false);
            downloadAdapter.notifyDataSetChanged();
            count--;
        }
        if (count > 0) {
            tvConform.setText("确认缓存(" + count + ")");
        } else {
            tvConform.setText("确认缓存");
        }
    }

    /**
     * Shows the layout from my_custom_toast centred on screen for the long duration.
     */
    private void showCustomToast() {
        // 使用布局填充器将xml布局文件转换成View对象
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.my_custom_toast, null);
        Toast toast = new Toast(getActivity());
        toast.setView(view);
        toast.setGravity(Gravity.CENTER, 0, 0);
        toast.setDuration(Toast.LENGTH_LONG);
        toast.show();
    }



    private void downloadCourse(int position, int currentSelcetBitrate) {
        // Fills in the account, course image, id and title. The record starts as downloading and
        // unfinished.
        DownloadInfo info = generateDownloadInfo(position, currentSelcetBitrate);
        info.setAccoutId(mSharedPreferencesUtil.getString("account"));
        info.setImageUrl(mCourseDetial.getcImage());
        info.setcId(mCourseDetial.getcId() + "");
        info.setcTitle(mCourseDetial.getcTitle());
        info.setIsDownloading("true");
        info.setIsFinished("false");
        downloadSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(getActivity());
        // A record already in the database is skipped, so it gets no listener and does not join
        // the queue. A new one is inserted first and then queued.
        if (!downloadSQLiteHelper.isAdd(info)) {
            downloadSQLiteHelper.insert(info);
            PolyvDownloader currentDownloader = PolyvDownloaderManager.getPolyvDownloader(info.getVid(), info.getBitrate());
            currentDownloader.setPolyvDownloadProressListener(new MyDownloadListener(info));
            downloads.add(currentDownloader);
        }
    }


    MyDownloadHelpler helpler;
    private PolyvDownloadSQLiteHelper downloadSQLiteHelper;
    List<PolyvDownloader> downloads;

    /**
     * Tracks one queued video. It stores the byte total from progress callbacks, and on success it
     * marks the record finished and starts the next video.
     */
    private class MyDownloadListener implements IPolyvDownloaderProgressListener {
        private long total;
        private DownloadInfo downloadInfo;
        PolyvDownloadSQLiteHelper mSQLiteHelper;

        public MyDownloadListener(DownloadInfo downloadInfo) {
            this.downloadInfo = downloadInfo;
            mSQLiteHelper = PolyvDownloadSQLiteHelper.getInstance(WxApplication.newInstance());
        }

        @Override
        public void onDownload(long current, long total) {
            this.total = total;
        }

        @Override
        public void onDownloadSuccess() {
            // A total of 0 is replaced by 1 so the saved record has a non-zero size.
            if (total == 0) {
                total = 1;
            }
                downloadInfo.setIsFinished("true");
                downloadInfo.setIsDownloading("false");
                // currentDownload is shared by every listener, so each success moves the whole
                // queue forward by one. The next downloader starts only while the index is still
                // inside the queue.
                currentDownload++;
                if (downloads.size() > 0) {
                    if (currentDownload < downloads.size()) {

                        helpler.downloadNext(downloads, currentDownload);
                    }
                }
                mSQLiteHelper.update(downloadInfo, total, total, "false", "true");
        }


        @Override
        public void onDownloadFail(PolyvDownloaderErrorReason errorReason) {
        }

    }

    /**
     * Builds the record for mDownloadList[position]. The duration is saved as the text type. The
     * file size text has its first and last characters dropped: "[100,200,300]" yields 200, the
     * second entry, and "[100]" yields 100.
     */
    private DownloadInfo generateDownloadInfo(int position, int currentSelcetBitrate) {
        String vid;
        String textType;
        long fileSize = 0;
        String title;
        String id;
        Catalogue catelogue = mDownloadList.get(position);
        vid = catelogue.getVideoUrl();
        textType = catelogue.getDuration() + "";
        title = catelogue.getName();
        id = catelogue.getId() + "";
        String filesize = catelogue.getFilesize();
        String substring = filesize.substring(1, filesize.length() - 1);
        if (substring.contains(",")) {
            fileSize = Long.parseLong(substring.split(",")[1]);
            return new DownloadInfo(vid, textType, fileSize, currentSelcetBitrate, title, id);
        }
        fileSize = Long.parseLong(substring);
        return new DownloadInfo(vid, textType, fileSize, currentSelcetBitrate, title, id);
    }
}
