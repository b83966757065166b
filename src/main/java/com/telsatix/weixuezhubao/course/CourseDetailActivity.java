/*
 * Hosts a course page with a video player on top and the course detail fragment below: it fetches
 * the course details by id, hands them to the fragment, and plays the chapter videos the fragment
 * picks through its callbacks. It handles three playback modes, each with its own baseline field
 * and flags: online chapters, cached chapters picked from the fragment's list (isPlayLocalVideo),
 * and a cached video opened straight from the intent (isLocal). Watched time is the seek bar's
 * progress out of 1000 multiplied by a duration. Pauses, drags, switches, completions and
 * backgrounding upload the difference from the last baseline; failed uploads are stored per
 * account and retried on the next open. Courses that fail the entitlement checks get a timed
 * preview that pauses and offers a purchase, and the last position per account and course is saved
 * on exit and restored when details load.
 */
package com.telsatix.weixuezhubao.course;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.easefun.polyvsdk.PolyvBitRate;
import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
import com.facebook.drawee.view.SimpleDraweeView;
import com.google.gson.Gson;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.adapter.OperateCourse;
import com.telsatix.weixuezhubao.course.courselibrary.coursedetial.CourseDetialFragmet2;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CommentEvent;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.telsatix.weixuezhubao.course.model.CourseDetailsLoginEvent;
import com.telsatix.weixuezhubao.course.model.DistributBean;
import com.telsatix.weixuezhubao.course.model.StudyHistoryRecord;
import com.telsatix.weixuezhubao.course.model.VideoRecord;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.personal.logic.UserInfoLogic;
import com.telsatix.weixuezhubao.personal.model.Profile;
import com.telsatix.weixuezhubao.utils.CheckLogined;
import com.telsatix.weixuezhubao.utils.CourseShareUtil;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.telsatix.weixuezhubao.widget.MarqueeText;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.widget.polyv.MediaController;
import com.telsatix.weixuezhubao.widget.tree.Node;
import com.telsatix.weixuezhubao.wike.model.LoginEvent;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.UUID;

/**
 * Receives the fragment's callbacks (onInitPlayVideo, onPlayVideo, onPlayLocalVideo,
 * buyCourseCallback) and calls back into the same fragment, which it always looks up by the tag
 * "courseDetialFragment" given when it was added in initView.
 */
public class CourseDetailActivity extends BaseActivity implements CourseDetialFragmet2.OnPlayVideoListener, CourseDetialFragmet2.BuyCourseListener {

    /**
     * Static, so one value is shared by every instance of this activity. onPlayVideo sets it from
     * the fragment's lastVideo argument, and the completion listener clears it after saving a
     * reset record.
     */
    private static boolean isLastVideo = false;
    /**
     * Compared with the videoPosition the fragment passes to onInitPlayVideo. THE_LAST_VIDEO
     * switches the caption to the rebroadcast text and blocks auto-play; THE_LAST_BUT_ONE_VIDEO
     * (or isLastVideo) makes completion save a record at item 0.
     */
    private static final int THE_LAST_VIDEO = 1;
    private static final int THE_LAST_BUT_ONE_VIDEO = 2;

    private CourseDetail courseDetial;
    @ViewInject(R.id.loadingprogress)
    private ProgressBar loadingProgress;
    @ViewInject(R.id.rl_videoView)
    public RelativeLayout videoVieoRl; // 视频播放控件的容器
    @ViewInject(R.id.videoView)

    public IjkVideoView mIjkVideoView;
    private IjkVideoView mIjkVideoViewTemp;

    /**
     * vid, duration and bitrate come only from the intent and serve the isLocal mode. duration is
     * kept as a string and parsed as an integer or long wherever it is used.
     */
    String vid, duration;
    int bitrate;
    private String chapterName;
    String cid, mid;
    private int mIsRefresh;
    private CheckLogined mCheckLogined;//检查是否已登陆
    @ViewInject(R.id.fragment_course_detail)
    private FrameLayout frameLayout;
    private int mWidth;
    private int mHeight;
    private int mVideoHeight;
    private UserInfo mUserInfo;
    private UserInfoLogic mUserInfoLogic;
    private int mId;//视频节点Id，播放时记录用
    /**
     * Holds the node id that was playing before the latest confirmVideo call. It is updated only
     * after markTime runs, so time uploaded during a chapter switch is credited to the previous
     * chapter.
     */
    private int mIdTemp;
    private int mCourseId = -1;

    /**
     * Baseline for online watched time. It is set from the seek progress when playback starts or a
     * drag ends, and it is reset to 0 after every markTime call.
     */
    private long lastDuration;
    /**
     * Set in loadData and read by the controller's back button, which ignores presses made within
     * 5000 ms of this time.
     */
    private long StartTime = 0;
    private long endTime;
    private OperateCourse operateCourse;
    @ViewInject(R.id.tv_barrage)
    private MarqueeText marqueeText;// 跑马灯
    private CourseLogic courseLogic;
    private PolyvBaseMediaController.MediaPlayerControl mMediaPlayerControl;
    private MediaController mMediaController;
    /**
     * Position code of the current item as passed by the fragment; compared against THE_LAST_VIDEO
     * and THE_LAST_BUT_ONE_VIDEO.
     */
    private int videoPosition;
    private Node mNode;
    String mMid;
    /**
     * Number of one-second ticks MyRunnable has counted while the preview was running; compared
     * with the course's preview length.
     */
    private int recLen = 0;
    private MyRunnable mRunnable;
    private Handler handler = new Handler();
    private Boolean isPlay = false;
    private boolean isPlayPreview = false;
    private boolean hasPlay = false;
    private Boolean isConnectNet = false;
    private Boolean isLogin = false;
    private Boolean isChangeChepter = false;
    private Boolean isIllegalAccount = false;//点击暂停时，账号是否合法，如果非法点击暂停无效
    private Boolean isContinuous = false;
    private boolean isPlayFinish = false;
    private Boolean isError = false;
    private Boolean isPreviewFinish = false;
    @ViewInject(R.id.imgbtn_play)
    private ImageButton playImgBtn;
    @ViewInject(R.id.rl_show_msg)
    private RelativeLayout rlShowMsg;
    @ViewInject(R.id.simpleDraweeView1)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_chaptername)
    private TextView chapterNameTv;
    private int stopPosition;
    private boolean isFromResume = false;
    private boolean isBeginPreview = false;
    private boolean isVideoRecord = false;
    /**
     * Player position to return to. It is filled from the player or from a stored VideoRecord, and
     * it is applied by seeks in the prepared, buffering and pause handlers.
     */
    private int mCurrentPosition = 0;
    private boolean isLandscape = false;
    private int mPosition = 0;
    private LockScreenBroadcastReceiver mReceiver;
    private List<StudyHistoryRecord> studyHistoryRecordList = new ArrayList<>();
    private List<StudyHistoryRecord> studyHistoryRecordListRecord = new ArrayList<>();
    private StudyHistoryRecord studyHistoryRecord = new StudyHistoryRecord();
    private long mCurrentTimeRecord;
    private String userId;
    /**
     * Tap counter for pausing a cached list video: odd counts pause, even counts resume.
     */
    int num = 0;
    boolean isChangeVideo = false;
    /**
     * Length of the cached list video in use; -1 until onPlayLocalVideo first runs.
     */
    long mTempDuration = -1;
    private long lastLocalDuration;
    /**
     * Starts true because an isLocal video begins playing in initPolyv without a tap; the pause
     * listener flips it on each tap.
     */
    boolean isPlayLocal = true;
    boolean isPlayLocalVideo = false;
    boolean isChangeToBackground = false;
    boolean isPauseLocal = false;
    boolean isPausePersonCenterLocal = false;//个人中心本地缓存视频暂停与开始
    boolean isListLocal = false;
    boolean isDragLocalProgress = false;
    boolean isFinishedChangeToNextNormal = false;
    boolean isFinishPersonCenterLocal = false;//个人中心本地缓存视频完成
    boolean isDragPersonCenterLocalProgress = false;//个人中心本地缓存视频拖动进度条
    private long lastPersonCenterLocalDuration;
    String mTempMid;
    Node mTempNode;
    InputMethodManager imm;
    /**
     * Counts onPlayLocalVideo calls. From the second call on, each call is treated as a switch
     * away from a cached video that was already loaded.
     */
    int count = 0;
    boolean isLocal = false;
    private boolean isPlayFromRecord;

    @Override
    public void getBundle(Bundle data) {
        if (data != null) {
            // The "node" key matches what onSaveInstanceState writes, so the selected chapter can
            // be carried through a saved state.
            mNode = (Node) data.getSerializable("node");
        }
    }

    @Override
    public void initView() {
        // The intent extras from here to mid describe a cached video opened directly; when isLocal
        // is true, initPolyv plays vid at once in landscape.
        isLocal = getIntent().getBooleanExtra("isLocal", false);//个人中心本地缓存
        vid = getIntent().getStringExtra("vid");//个人中心本地缓存
        duration = getIntent().getStringExtra("duration");//个人中心本地缓存
        bitrate = getIntent().getIntExtra("bitrate", 3);//个人中心本地缓存
        cid = getIntent().getStringExtra("cid");//个人中心本地缓存
        mid = getIntent().getStringExtra("mid");//个人中心本地缓存
        mIsRefresh = getIntent().getIntExtra("isRefresh", -1);
        // A missing course_id gives 0, which makes loadData skip the details request because it
        // needs an id above 0.
        mCourseId = getIntent().getIntExtra("course_id", 0);
        courseLogic = new CourseLogic(this);
        operateCourse = new OperateCourse(this);
        mUserInfoLogic = new UserInfoLogic(this);
        Bundle bundle = new Bundle();
        // The fragment receives the course id as a string, while this activity keeps it as an int.
        bundle.putString("course_id", String.valueOf(mCourseId));
        FragmentManager fm = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fm.beginTransaction();
        // The tag given here is the only way the rest of this class finds the fragment again, so
        // it must stay the same in every findFragmentByTag call.
        fragmentTransaction.replace(R.id.fragment_course_detail, Fragment.instantiate(this, CourseDetialFragmet2.class.getName(), bundle), "courseDetialFragment").commit();

        // 注册锁屏广播监听器
        IntentFilter filter = new IntentFilter();
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        filter.addAction(Intent.ACTION_SCREEN_ON);
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);

        mReceiver = new LockScreenBroadcastReceiver();
        // Registered here and unregistered in onDestroy; the receiver only reacts to screen-off by
        // pausing the player.
        registerReceiver(mReceiver, filter);
        mCheckLogined = new CheckLogined(this);
        // The check keeps a recreated path from registering twice; EventBus then delivers
        // LoginEvent to onEventMainThread on the main thread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mUserInfo != null) {
            // Uploads that failed before are stored as a list under the account name. Retrying
            // begins at the last index, and UpLoadProgressOnResponseListener.onSuccess chains the
            // next one, so the list drains from its end one record per successful response.
            if (SharedPreferencesUtil.newInstance(this).getList(mUserInfo.getAccount(), StudyHistoryRecord.class) != null) {
                studyHistoryRecordListRecord = SharedPreferencesUtil.newInstance(this).getList(mUserInfo.getAccount(), StudyHistoryRecord.class);
                studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
                Log.e("studyrecord", "account: " + studyHistoryRecord.account + "\n" + "list" + new Gson().toJson(studyHistoryRecordListRecord));
                if (studyHistoryRecordListSize > 0)
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
            }
        }
        initPolyv();
        imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The fragment was added through this activity's manager, so request results are passed on
        // to it by hand here.
        CourseDetialFragmet2 courseDetialFragment = (CourseDetialFragmet2) getSupportFragmentManager().findFragmentByTag("courseDetialFragment");
        if (courseDetialFragment != null) {
            courseDetialFragment.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void loadData() {
        StartTime = System.currentTimeMillis();
        // The request is made only once per loaded course: when details already exist, this method
        // just resets StartTime. onNewIntent and the login handler call getCourseDetail directly
        // when they need a refresh.
        if (isNetworkConnected()) {
            if (mCourseId > 0 && courseDetial == null) {
                courseLogic.getCourseDetail(String.valueOf(mCourseId), onResponseListener);
                if (mUserInfo != null)
                    userId = (!TextUtils.isEmpty(mUserInfo.getAccount())) ? mUserInfo.getAccount() : "";
                else userId = "";
            }
        }
    }

    /**
     * 保利威视SDK播放
     */
    private void initPolyv() {
        WindowManager wm = this.getWindowManager();
        mWidth = wm.getDefaultDisplay().getWidth();
        mHeight = wm.getDefaultDisplay().getHeight();
        // The player is kept at a 16:9 ratio of the screen width using integer division; for
        // example, a width of 1080 gives 1080 * 9 / 16 = 607.
        mVideoHeight = mWidth * 9 / 16;
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mVideoHeight);
        videoVieoRl.setLayoutParams(layoutParams);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(mWidth, mVideoHeight);

        mIjkVideoView.setLayoutParams(lp);
        // The view uses loadingProgress as its buffering indicator, so showing it in confirmVideo
        // and hiding it after login both affect what the user sees while loading.
        mIjkVideoView.setMediaBufferingIndicator(loadingProgress);

        //当前页面的横、竖屏转换
        setVideoLayout();
        mMediaController = new MediaController(this, false);
        mMediaController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // When a drag ends, the new progress becomes the baseline of the active mode. The
                // drag flags stop a later completion from crediting the full video length for a
                // video the user skipped through.
                if (!isLocal && !isPlayLocalVideo)
                    lastDuration = getCurrentDuration();
                if (isPlayLocalVideo) {
                    lastLocalDuration = getDuration();
                    isDragLocalProgress = true;
                }
                if (isLocal) {
                    lastPersonCenterLocalDuration = getCurrentDuration();
                    isDragPersonCenterLocalProgress = true;
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // When a drag starts, the time watched so far is uploaded first, so seeking
                // forward or back never counts as watched time. For online videos this happens
                // only while playing and logged in.
                if (isPlay && mUserInfo != null && !isPlayLocalVideo && !isLocal)
                    markTime(-1);
                if (isPlayLocalVideo) {
                    isDragLocalProgress = false;
                    uploadLocalTime(-1);
                }
                if (isLocal) {
                    isDragPersonCenterLocalProgress = false;
                    markLocalTime(-1);
                }

            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }
        });
        mMediaController.setOnBackClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                endTime = System.currentTimeMillis();
                // Presses within 5000 ms of loadData are ignored. Online videos close only in
                // portrait, and they store the player position and RESULT_OK first; in landscape
                // this button does nothing.
                if ((endTime - StartTime) < 5000) {
                    return;
                } else {
                    if (isLocal) {
                        finish();
                    } else {
                        if (mIjkVideoView != null) {
                            if (DisplayInfoUtils.isScreenPortrait(getApplicationContext())) {
                                mCurrentPosition = mIjkVideoView.getCurrentPosition();
                                setResult(RESULT_OK);
                                finish();
                            }
                        }
                    }
                }
            }
        });
        // The controller and the view reference each other; both links are set before any listener
        // that reads mMediaController.getMediaPlayer().
        mMediaController.setIjkVideoView(mIjkVideoView);//将视图设置到多媒体控制器中
        mIjkVideoView.setMediaController(mMediaController);// 将多媒体控制器设置到视图中
        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnPreparedListener(() -> {
            // Runs each time a video is prepared. The controller's own stored position is applied
            // first, then the resume position when coming back from onResume.
            mMediaPlayerControl = mMediaController.getMediaPlayer();
            setVideoLayout();
            if (mMediaController.position > 0) {
                mIjkVideoView.seekTo(mMediaController.position);
            }
            if (!isLocal) {
                // Only entitled courses get a draggable seek bar: course type 4 or 1, a purchased
                // course (selected == 1), or a VIP user on course type 2.
                if (courseDetial.getCourseType() == 4 || courseDetial.getSelected() == 1 || (VerifyUtils.isVip() && courseDetial.getCourseType() == 2) || courseDetial.getCourseType() == 1)//精品和vip 包年可播放
                {
                    setControlEnable(true);
                } else {
                    setControlEnable(false);
                }
            }
            if (isFromResume) {
                mIjkVideoView.seekTo(mCurrentPosition);
                isFromResume = false;
            }
            // Uses the negation of the same entitlement test; the isBeginPreview flag means the
            // preview timer is started only once per activity, with its first tick 3000 ms after
            // the first prepare.
            if (!isLocal && courseDetial.getCourseType() != 4 && courseDetial.getSelected() != 1 && !(VerifyUtils.isVip() && courseDetial.getCourseType() == 2) && !isBeginPreview && courseDetial.getCourseType() != 1) {
                mRunnable = new MyRunnable();
                handler.postDelayed(mRunnable, 3000);
                isBeginPreview = true;
            }
        });
        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnBufferingUpdateListener(percent -> {
            // Buffering updates hide the cover overlays. A stored record seeks once to the saved
            // position, then isVideoRecord is cleared so later buffering does not seek again.
            rlShowMsg.setVisibility(View.GONE);
            simpleDraweeView.setVisibility(View.GONE);
            if (isVideoRecord) {
                isVideoRecord = false;
                if (mIjkVideoView != null)
                    mIjkVideoView.seekTo(mCurrentPosition);
            }
            // While the account is flagged as illegal by the upload response, every buffering
            // update pauses the player again and drops the resume position.
            if (isIllegalAccount) {
                mCurrentPosition = 0;
                if (mIjkVideoView != null)
                    mIjkVideoView.pause();
            }
        });

        mMediaController.setPauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The online branch runs only for a chosen node outside both cached modes; the two
                // cached modes are handled by the blocks further down.
                if (mNode != null && !isLocal && !isPlayLocalVideo) {
                    mTempNode = mNode;
                    // With an illegal account the tap is ignored, which keeps the player paused.
                    if (isIllegalAccount) return;
                    isPlayFinish = false;
                    if (rlShowMsg.getVisibility() == View.VISIBLE || simpleDraweeView.getVisibility() == View.VISIBLE) {
                        rlShowMsg.setVisibility(View.INVISIBLE);
                        simpleDraweeView.setVisibility(View.GONE);
                    }
                    if (!isNetworkConnected())
                        return;
                    // Set when playback ended without a network; the first tap after that seeks
                    // back to where it stopped.
                    if (isConnectNet) {
                        mIjkVideoView.seekTo(mCurrentPosition);
                        isConnectNet = false;
                    }
                    // After the preview has ended, the tap first requires login and then, for
                    // courses still not purchased, shows the buy dialog instead of resuming.
                    if (isPreviewFinish) {
                        if (!mCheckLogined.isLogined(true, getString(R.string.not_login_preview_video_course)))
                            return;
                        if (courseDetial.getSelected() != 1 && !(VerifyUtils.isVip() && courseDetial.getCourseType() == 2) && courseDetial.getCourseType() != 1) {// 如果预览结束,展示购买对话框,提醒购买
                            showMessageBox();
                            return;
                        }
                    }
                    // The position is captured before toggling, so a later pause, resume or
                    // background event returns to this point.
                    mCurrentPosition = mIjkVideoView.getCurrentPosition();
                    mMediaController.doPauseResume();
                    // The preview timer counts only while playing, so its flag is flipped along
                    // with each pause and resume.
                    if (mRunnable != null) {
                        isPlayPreview = !isPlayPreview;
                        mRunnable.setIsPlayPreview(isPlayPreview);
                    }
                    // Pausing uploads the time since the baseline and lets the screen sleep;
                    // resuming sets a new baseline from the current progress and keeps the screen
                    // on.
                    if (isPlay) {//点击暂停
                        if (!TextUtils.isEmpty(userId) && courseDetial.getSelected() == 1)
                            marqueeText.stopScroll();
                        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                        if (mUserInfo != null)
                            markTime(-1);
                        isPlay = false;
                        getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    } else {//点击播放
                        if (!TextUtils.isEmpty(userId) && courseDetial.getSelected() == 1)
                            marqueeText.startScroll();
                        lastDuration = getCurrentDuration();
                        isPlay = true;
                        getWindow().setFlags(
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    }

                }
                if (isPlayLocalVideo && mIjkVideoView != null) {
                    num++;
                    // For example, the first tap makes num 1 and pauses with an upload, and the
                    // second makes num 2 and resumes with a fresh baseline from getDuration.
                    if (num % 2 != 0) {
                        mIjkVideoView.pause();
                        isPauseLocal = true;
                        uploadLocalTime(-1);
                    } else {
                        mIjkVideoView.start();
                        lastLocalDuration = getDuration();
                        isPauseLocal = false;
                    }
                }

                if (isLocal && mIjkVideoView != null) {
                    // isPlayLocal tracks whether the directly opened cached video is playing;
                    // pausing uploads its time through markLocalTime, and resuming resets its
                    // baseline.
                    if (isPlayLocal) {//如果在播，暂停
                        isPausePersonCenterLocal = true;
                        mIjkVideoView.pause();
                        markLocalTime(-1);
                    } else {//暂停，开始播放
                        mIjkVideoView.start();
                        lastPersonCenterLocalDuration = getCurrentDuration();
                        isPausePersonCenterLocal = false;
                    }
                    isPlayLocal = !isPlayLocal;
                }
            }
        });

        mMediaController.setOnBoardChangeListener(new MediaController.OnBoardChangeListener() {
            @Override
            public void onLandscape() {
                changeToPortrait();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onPortrait() {
                changeToLandscape();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            }
        });

        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnCompletionListener(() -> {
            // Only a completion while playing without a reported error is recorded; auto-advance
            // below runs in either case.
            if (isPlay && !isError) {
                marqueeText.stopScroll();
                // Without a network, the completion is treated as an interruption: the position is
                // kept, isConnectNet makes the next play tap seek back, and only the partial time
                // is uploaded.
                if (!isNetworkConnected()) {
                    mCurrentPosition = mIjkVideoView.getCurrentPosition();
                    isConnectNet = true;
                    mIjkVideoView.pause();
                    isPlay = false;
                    mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    if (mUserInfo != null)
                        markTime(-1);
                    rlShowMsg.setVisibility(View.GONE);
                    simpleDraweeView.setVisibility(View.GONE);
                    return;
                }
                mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                // Passing the node's length uploads the rest of the video since the baseline; for
                // example, a length of 600 with lastDuration 100 uploads 500.
                if (mUserInfo != null && mTempNode != null)
                    markTime((int) mTempNode.getDuration());
                isPlay = false;
                playImgBtn.setBackgroundResource(R.drawable.umeng_socialize_refersh);
                chapterNameTv.setText(TextUtils.isEmpty(courseDetial.getCatalogues().get(0).getName()) ? "" : getString(R.string.course_details_video_rebroadcast) + courseDetial.getCatalogues().get(0).getName());
                rlShowMsg.setVisibility(View.VISIBLE);
                simpleDraweeView.setVisibility(View.VISIBLE);
                // At the end of the last or next-to-last video, a record with item 0 is saved and
                // isPlayFinish is set, so onDestroy does not overwrite it with a mid-course
                // record.
                if (videoPosition == THE_LAST_BUT_ONE_VIDEO || isLastVideo) {
                    mCurrentPosition = 0;
                    markRecord(true);
                    isLastVideo = false;
                    isPlayFinish = true;
                }
            }
            // 已购或免费课程，自动播放下一节
            if (!isLocal) {
                // Purchased courses, and courses free at the price that applies to this user (VIP
                // or not), move on to the next item: mPosition is incremented before it is passed,
                // and both baselines start over at 0.
                if (courseDetial.getSelected() == 1 || (!VerifyUtils.isVip() && courseDetial.getPrice() == 0.00) || (VerifyUtils.isVip() && courseDetial.getVipPrice() == 0.00)) {
                    isContinuous = true;
                    isFinishedChangeToNextNormal = true;
                    CourseDetialFragmet2 courseDetialFragment = (CourseDetialFragmet2) getSupportFragmentManager().findFragmentByTag("courseDetialFragment");
                    // isContinuous makes the following onInitPlayVideo tap the play button, so the
                    // next item starts without user input unless it is the last one.
                    courseDetialFragment.setPlayNextVideo(++mPosition);
                    lastDuration = 0;
                    lastLocalDuration = 0;
                }
            } else {
                // The finish flag makes markLocalTime upload the full length of the directly
                // opened video, unless it was paused or dragged since the last upload.
                isFinishPersonCenterLocal = true;
                markLocalTime(-1);
            }
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        });

        mIjkVideoView.setOnErrorListener(() -> {
            // isError makes the completion listener skip recording for the failing video;
            // onPlayVideo clears it for the next chapter.
            isError = true;
            rlShowMsg.setVisibility(View.GONE);
            simpleDraweeView.setVisibility(View.GONE);
            return false;
        });
        mIjkVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (mMediaController != null) {
                    // Any touch on the video shows the controller, and returning true consumes the
                    // event.
                    mMediaController.show();
                }
                return true;
            }
        });

        // A directly opened cached video starts at once in landscape, without waiting for course
        // details.
        if (isLocal) {
            if (mMediaController != null) {
                mMediaController.isLocalVideo = true;
            }
            changeToLandscape();
            playLocalVideo(vid, bitrate);
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        // For a logged-in user the profile is fetched on each start, and onResponseListener2
        // stores the new credits in the local user record.
        if (mUserInfoLogic != null && userInfo != null) {
            mUserInfoLogic.getProfile(false, onResponseListener2);
        }
    }

    /**
     * 播放本地缓存课程视频
     */
    private boolean playLocalVideo(String videoUrl, int bitrate) {
        // Broadcasts the pause command so other audio stops, and keeps the screen on while the
        // video plays; it always returns true.
        pauseMusic();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);

        //设置视频控件的vid,即将开始播放视频
        mIjkVideoView.setVid(videoUrl, bitrate);
        return true;
    }

    @OnClick(R.id.tobropdcast)// 重新播放
    public void playVideoButtonClick(View view) {
        if (mNode != null) {
            playVideo(mNode, mPosition, true);
            isPlayFinish = false;
            if (isPlayFromRecord) {
                // When playback resumes from a stored record, both baselines start at the stored
                // time, so time before the resume point is not counted as watched.
                lastDuration = lastLocalDuration = mCurrentTimeRecord;
                isPlayFromRecord = false;
            }
        }
    }

    @Override
    public void onInitPlayVideo(Node node, int currentPlayPosition, int videoPosition) {
        mNode = node;
        mPosition = currentPlayPosition;
        this.videoPosition = videoPosition;
        String description = "";
        // A stored record replaces the chapter caption with the continue text and sets
        // isPlayFromRecord, which the replay button reads.
        if (!isVideoRecord) {
            if (videoPosition == THE_LAST_VIDEO) {//最后一个视频
                description = String.format(getString(R.string.course_details_video_rebroadcast), node.getName());
                marqueeText.stopScroll();
            } else {
                description = String.format(getString(R.string.course_details_video_upcoming), node.getName());
            }
        } else {
            isPlayFromRecord = true;
            description = "继续上次的播放";
        }
        chapterNameTv.setText(description);
        // After an automatic advance, the play button is tapped by code, except on the last video,
        // which waits for the user.
        if (isContinuous && videoPosition != THE_LAST_VIDEO)//不是最后一个视频则强制播放
        {
            playImgBtn.performClick();
        }
    }

    @Override
    public boolean onPlayVideo(Node node, int currentPlayPosition, boolean lastVideo) {
        // This check uses purchase or the price that applies to the user, not the course type used
        // in the prepared listener, so a free course plays here even without VIP.
        if (courseDetial.getSelected() == 1 || ((VerifyUtils.isVip()) && (courseDetial.getVipPrice() == 0.00)) || ((!VerifyUtils.isVip()) && courseDetial.getPrice() == 0.00)) {
            // A running preview timer is stopped before a permitted chapter starts playing.
            handler.removeCallbacks(mRunnable);
            mNode = node;
            mPosition = currentPlayPosition;
            isLastVideo = lastVideo;
            isError = false;
            isVideoRecord = false;
            isPlayFinish = false;

            // Returns false when there is no network or when a mobile-network confirmation is
            // needed, even if the user confirms later.
            return playVideo(node, currentPlayPosition, false);

        } else {
            showToast(getString(R.string.tip_course_details_buy));
            return false;
        }

    }

    /**
     * 播放本地视频
     */
    @Override
    public void onPlayLocalVideo(Node node, int bitrate, int currentPlayPosition, String mCid) {
        // Only an online video that is playing has watched time to upload before switching.
        if (!isListLocal && !isPlayLocalVideo && isPlay)
            markTime(-1);
        count++;
        cid = mCid;
        mMid = String.valueOf(node.getId());
        // After the activity went to the background, the next video starts from 0 instead of the
        // stored position.
        if (isChangeToBackground) mCurrentPosition = 0;
        playLocalVideo(node.getVideoUrl(), bitrate);
        if (count > 1) isChangeVideo = true;
        // At this point mTempMid and mTempDuration still hold the previous cached video, and
        // isChangeVideo selects mTempMid, so the upload is credited to the video being left. The
        // upload is skipped if that video was paused, because the pause already uploaded its time.
        if (isChangeVideo && isListLocal)
            if (!isPauseLocal)
                uploadLocalTime(-1);
        // The previous-video fields are updated only after the upload above has read them.
        mPosition = currentPlayPosition;
        mTempMid = String.valueOf(node.getId());
        mTempDuration = node.getDuration();
        isListLocal = true;
        isPlayLocalVideo = true;

    }

    private boolean playVideo(final Node node, final int currentPlayPosition, final boolean init) {
        // A status of -1 refuses playback. A status of 0 asks for confirmation first and plays
        // only from the dialog's positive button.
        if (getNetworkStatus() == -1) return false;
        if (getNetworkStatus() == 0)// 移动网络
        {
            MessageBox.Builder builder = new MessageBox.Builder(this, MessageBox.Builder.MessageBoxController.ButtonNumber.DoubleButton);
            builder.setCancelable(true);
            builder.setMessage(R.string.mobile_network);
            builder.setNegativeButton(R.string.cancel, null);
            builder.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    confirmVideo(node, currentPlayPosition, init);// 确认后,播放
                }
            });
            builder.show();
            return false;
        } else {
            return confirmVideo(node, currentPlayPosition, init);
        }

    }

    private boolean confirmVideo(Node node, int currentPlayPosition, boolean init) {
        // Leaving a cached list video for an online one uploads its pending time before the modes
        // are switched.
        if (isListLocal && isPlayLocalVideo)
            uploadLocalTime(-1);
        mIjkVideoView.setVisibility(View.VISIBLE);
        isIllegalAccount = false;
        loadingProgress.setVisibility(View.VISIBLE);
        isConnectNet = false;
        // After a return from the background, the new chapter starts at 0 rather than at the old
        // position.
        if (isChangeToBackground) mCurrentPosition = 0;
        pauseMusic();
        getWindow().setFlags(
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON,
                WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        // hasPlay records whether the course passes the purchase/type check. It enables bitrate
        // and orientation buttons, and while false, onPause and onResume return early.
        if (courseDetial != null && !(courseDetial.getSelected() == 1 || (VerifyUtils.isVip() && (courseDetial.getCourseType() == 2)) || courseDetial.getCourseType() == 1)) {
           //禁止点击
            isPlayPreview = true;
            hasPlay = false;
        } else {
            hasPlay = true;
        }
        // 禁用码率点击
        mMediaController.setEnabledClickBitrate(hasPlay);
        mMediaController.setEnabledClickLandscape(hasPlay);//横竖屏切换
        // 已购或免费课程,显示跑马灯
        if (courseDetial != null && (courseDetial.getSelected() == 1 || (!VerifyUtils.isVip() && courseDetial.getPrice() == 0.00) || (VerifyUtils.isVip() && (courseDetial.getVipPrice() == 0.00)))) {
            if (!TextUtils.isEmpty(userId)) {
                marqueeText.setText(userId);
                marqueeText.startScroll();
            }
            // Switching chapters while one is playing sets isChangeChepter, so the markTime call
            // below credits the time to mIdTemp, the previous chapter.
            if (isPlay) {
                isChangeChepter = true;
            }
        }
        // mId is updated before markTime, while mIdTemp and mTempNode are updated after it; this
        // order lets markTime measure and clamp against the chapter being left.
        mId = node.getId();
        // 设置课程视频为可播放状态
        mIjkVideoView.setVid(node.getVideoUrl(),PolyvBitRate.ziDong.getNum());
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (mUserInfo != null && isPlay && !isListLocal)
            markTime(-1);
        mIdTemp = node.getId();
        mIjkVideoViewTemp = mIjkVideoView;
        mTempNode = node;
        // Only the replay path asks the fragment to mark the node as playing; selections made in
        // the fragment already carry that state.
        if (init) {
            CourseDetialFragmet2 courseDetialFragment = (CourseDetialFragmet2) getSupportFragmentManager().findFragmentByTag("courseDetialFragment");
            courseDetialFragment.setPlayStstus(node, currentPlayPosition);
        }
        rlShowMsg.setVisibility(View.GONE);
        simpleDraweeView.setVisibility(View.GONE);
        chapterName = TextUtils.isEmpty(node.getName()) ? "" : node.getName();
        // Clears both cached modes, so later pause, seek and background handling uses the online
        // branch.
        isPlay = true;
        isChangeToBackground = false;
        isPlayLocalVideo = false;
        isListLocal = false;
        return true;
    }

    public void changeToLandscape() {
        marqueeText.startFor0();
        setVideoLayout();
        // The view is sized with the display's width and height swapped; for example, a 1080 by
        // 2160 display lays the video out at 2160 by 1080, while the container fills the parent.
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mHeight, mWidth);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(android.view.ViewGroup.LayoutParams.MATCH_PARENT, android.view.ViewGroup.LayoutParams.MATCH_PARENT);
        videoVieoRl.setLayoutParams(lp);
        mIjkVideoView.setLayoutParams(layoutParams);
        stopPosition = mIjkVideoView.getCurrentPosition();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        frameLayout.setVisibility(View.GONE);
        // isLandscape is flipped rather than set, here and in changeToPortrait.
        isLandscape = !isLandscape;
        if (!isLocal) {
            mMediaController.tv_back.setText(chapterName);
            mMediaController.topbarRelativeLayout.setVisibility(View.VISIBLE);
            mMediaController.tv_back.setVisibility(View.VISIBLE);
        }
        if (mMediaController != null && mMediaController.btn_boardChange != null) {
            // 切换为横屏
            mMediaController.btn_boardChange.setImageResource(R.mipmap.screen_change_h);
        }
    }

    public void changeToPortrait() {
        marqueeText.startFor0();
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(mWidth, mVideoHeight);
        videoVieoRl.setLayoutParams(layoutParams);
        mIjkVideoView.setLayoutParams(layoutParams);
        stopPosition = mIjkVideoView.getCurrentPosition();
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        frameLayout.setVisibility(View.VISIBLE);
        isLandscape = !isLandscape;
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // The controller is hidden after each orientation change.
        setVideoLayout();
        mMediaController.hide();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // When hasPlay is false, nothing is recorded or paused here.
        if (!hasPlay) return;
        // Tells the next confirmVideo or onPlayLocalVideo to start from 0.
        isChangeToBackground = true;
        // A playing online video keeps its position, uploads its time, and takes a new baseline
        // from the current progress.
        if (isPlay && !isLocal && !isPlayLocalVideo) {
            if (mIjkVideoView != null) {
                mCurrentPosition = mIjkVideoView.getCurrentPosition();
            }
            isPlay = false;
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
            mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
            if (mUserInfo != null)
                markTime(-1);
            lastDuration = getCurrentDuration();
            marqueeText.stopScroll();
        }
        // A running preview stops counting while in the background; the tick keeps being posted
        // but does not advance recLen.
        if (isPlayPreview) {
            if (mIjkVideoView != null) {
                mCurrentPosition = mIjkVideoView.getCurrentPosition();
            }
            isPlayPreview = false;
            if (mRunnable != null) {
                mRunnable.setIsPlayPreview(isPlayPreview);
            }
        }
        // The directly opened cached video uploads here only after it finished without a pause,
        // which credits its full length.
        if (isLocal) {
            if (!isPausePersonCenterLocal && isFinishPersonCenterLocal)
                markLocalTime(-1);
            lastPersonCenterLocalDuration = getCurrentDuration();
        }
        // A cached list video uploads its time unless it is paused, because the pause already
        // uploaded it; then it takes a new baseline.
        if (isPlayLocalVideo) {
            if (mIjkVideoView != null) {
                mCurrentPosition = mIjkVideoView.getCurrentPosition();
            }
            if (!isPauseLocal)
                uploadLocalTime(-1);
            lastLocalDuration = getDuration();
        }
        if (mIjkVideoView != null)
            mIjkVideoView.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // When hasPlay is false, nothing resumes; otherwise a stored position starts the player,
        // and isFromResume makes the prepared listener seek back to it.
        if (!hasPlay) return;
        if ((mCurrentPosition != 0) && (mIjkVideoView != null)) {
            isFromResume = true;
            isPlay = true;
            mIjkVideoView.start();
            // A course outside the purchase/type check is started and then paused at once, so it
            // does not resume on its own.
            if (!(courseDetial.getSelected() == 1 || (VerifyUtils.isVip() && (courseDetial.getCourseType() == 2)) || courseDetial.getCourseType() == 1))
                mIjkVideoView.pause();
        }
    }

    @Override
    protected void onDestroy() {
        // 当前课程的播放进度
        if (mCourseId != -1) {
            // The loop body runs at most once. It saves the current item and position for entitled
            // courses that have not been played to the end.
            while ((mIjkVideoView != null) && !isPlayFinish && (courseDetial != null) && ((courseDetial.getSelected() == 1) || (!VerifyUtils.isVip() && (courseDetial.getPrice() == 0.00)) || (VerifyUtils.isVip() && (courseDetial.getVipPrice() == 0.00)))) {
                markRecord(false);
                break;
            }
        }
        // Cached list videos store their resume record under the same account-and-course key.
        if (isPlayLocalVideo)
            markLocalRecord(false);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        if (mReceiver != null) {
            unregisterReceiver(mReceiver);
        }
        // The player is paused through the controller before the view is stopped and released.
        if (mMediaController != null) {
            if (mMediaController.getMediaPlayer() != null) {
                if (mMediaController.getMediaPlayer().isPlaying()) {
                    mMediaController.doPauseResume();
                }
            }
            mMediaController.onFinishInflate();
            mMediaController = null;
        }
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
        if (mRunnable != null)
            handler.removeCallbacks(mRunnable);
        if (marqueeText != null) {
            marqueeText.removeCallbacks(marqueeText);
        }
        // References held by the listener and the record lists are dropped once the activity is
        // gone.
        onResponseListener = null;
        studyHistoryRecord = null;
        if (studyHistoryRecordList != null)
            studyHistoryRecordList.clear();
        studyHistoryRecordList = null;
        if (studyHistoryRecordListRecord != null)
            studyHistoryRecordListRecord.clear();
        studyHistoryRecordListRecord = null;
        super.onDestroy();
    }

    private void markRecord(boolean isLast) {
        int duration = 0;
        if (mMediaController.mProgress != null)
            duration = (int) ((mMediaController.mProgress.getProgress() / 1000.0) * mNode.getDuration());
        VideoRecord videoRecord = new VideoRecord();
        videoRecord.cId = mCourseId;
        // A record saved at the end of the course points to item 0, so the next open starts from
        // the first item.
        videoRecord.itemPosition = isLast ? 0 : mPosition;
        videoRecord.currentPosition = mCurrentPosition;
        videoRecord.mId = mId;
        videoRecord.currentTime = duration;
        if (mUserInfo != null && mUserInfo.getAccount() != null)//登录环境下
            videoRecord.account = mUserInfo.getAccount();
        else//游客模式
            videoRecord.account = "visitors";
        // The key is the account (or "visitors") followed by the course id, the same key
        // onResponseListener reads to resume; for example, account "user" and course 12 give
        // "user12".
        SharedPreferencesUtil.newInstance(this).putObject(videoRecord.account + videoRecord.cId, videoRecord);
    }

    private void markLocalRecord(boolean isLast) {
        int duration = 0;
        if (mMediaController.mProgress != null)
            duration = (int) ((mMediaController.mProgress.getProgress() / 1000.0) * mTempDuration);
        VideoRecord videoRecord = new VideoRecord();
        videoRecord.cId = mCourseId;
        videoRecord.itemPosition = isLast ? 0 : mPosition;
        videoRecord.currentPosition = mCurrentPosition;
        // mTempMid is set in onPlayLocalVideo, which also sets isPlayLocalVideo, the flag
        // onDestroy checks before calling this method.
        videoRecord.mId = Integer.parseInt(mTempMid);
        videoRecord.currentTime = duration;
        if (mUserInfo != null && mUserInfo.getAccount() != null)//登录环境下
            videoRecord.account = mUserInfo.getAccount();
        SharedPreferencesUtil.newInstance(this).putObject(videoRecord.account + videoRecord.cId, videoRecord);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // For a directly opened cached video, Back skips the controller and goes to the default
        // handling.
        if (isLocal && keyCode == KeyEvent.KEYCODE_BACK) {
            return super.onKeyDown(keyCode, event);
        }
        // 拦截多媒体控制器分发的键值事件，让外部Activity自行处理
        if (mMediaController.dispatchKeyEvent(event)) {
            // Keys the controller handles are consumed here and do not reach the activity.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onBackPressed() {
        // Back saves the position and RESULT_OK; the img_back button below calls the parent's
        // onBackPressed directly and skips both.
        if (mIjkVideoView != null)
            mCurrentPosition = mIjkVideoView.getCurrentPosition();// 记录当前视频播放的位置
        setResult(RESULT_OK);
        super.onBackPressed();

    }

    @OnClick(R.id.img_back)
    public void onBackClick(View view) {
        super.onBackPressed();
    }

    public class MyRunnable implements Runnable {

        /**
         * Shadows the activity field of the same name; it starts true so counting begins with the
         * first tick.
         */
        private boolean isPlayPreview = true;

        public void setIsPlayPreview(boolean isPlayPreview) {
            this.isPlayPreview = isPlayPreview;
        }

        @Override
        public void run() {
            // Re-posts itself first, so it ticks every 1000 ms until handler.removeCallbacks
            // removes it (in onPlayVideo, buyCourseCallback and onDestroy).
            handler.postDelayed(this, 1000);
            if (isPlayPreview) {
                recLen++;
                // The preview length defaults to 30 ticks when the course gives 0. Because the
                // test is an equality and recLen keeps rising, the stop runs once.
                if (recLen == (courseDetial.getPreviewDuration() == 0 ? 30 : courseDetial.getPreviewDuration())) {
                    mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    if (mUserInfo != null)
                        markTime(-1);
                    isPlay = false;
                    if (mIjkVideoView != null)
                        mIjkVideoView.pause();
                    isPreviewFinish = true;
                    if (mIjkVideoView != null)
                        mCurrentPosition = mIjkVideoView.getCurrentPosition();
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                    // An unlogged user is prompted to log in; only a logged-in user gets the buy
                    // dialog.
                    if (!mCheckLogined.isLogined(true,
                            getString(R.string.not_login_preview_video_course)))
                        return;
                    showMessageBox();
                }
            }
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // A reused activity requests the details again when the course id changes, because
        // loadData skips the request once details exist.
        int courseId = intent.getIntExtra("course_id", 0);
        // When no details are loaded yet, loadData makes the request itself; with the same id and
        // existing details, loadData only resets StartTime.
        boolean isOtherCourse = courseDetial != null && courseId != mCourseId;
        mCourseId = courseId;
        if (isOtherCourse && mCourseId > 0 && isNetworkConnected())
            courseLogic.getCourseDetail(String.valueOf(mCourseId), onResponseListener);
        else
            loadData();
    }

    private class UpLoadProgressOnResponseListener extends ResponseListener<String> {

        public UpLoadProgressOnResponseListener(Boolean isFromList) {
            // true marks a retry of a stored failed record; false marks a fresh upload.
            isFromRecord = isFromList;
        }

        private boolean isFromRecord;
        /**
         * Captured when the listener is created, which is right after markTime, markLocalTime or
         * uploadLocalTime builds a new studyHistoryRecord, so a failure stores that exact record.
         */
        private final StudyHistoryRecord record = studyHistoryRecord;

        @Override
        public void onSuccess(int code, String response) {
            super.onSuccess(code, response);
            if (!TextUtils.isEmpty(response))
                showToast(response);
            if (isFromRecord) {
                // A retry that succeeds removes the last stored entry, saves the shorter list, and
                // starts the next retry from the new end.
                studyHistoryRecordListRecord.remove(studyHistoryRecordListSize - 1);
                SharedPreferencesUtil.newInstance(CourseDetailActivity.this).putList(mUserInfo.getAccount(), studyHistoryRecordListRecord);
                studyHistoryRecordListSize = studyHistoryRecordListRecord.size();
                if (studyHistoryRecordListSize > 0)
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                isFromRecord = false;
            }
        }

        @Override
        public void onFailed(String error) {
            // When the error text equals this marker, the account is flagged: the player pauses,
            // the marquee hides, and the play and buffering handlers then keep playback stopped.
            if (error.equals("非法账户")) {
                mIjkVideoView.pause();
                marqueeText.setVisibility(View.GONE);
                isIllegalAccount = true;
            } else if (!isFromRecord) {
                if (mUserInfo == null) return;
                if (studyHistoryRecord != null && record != null) {
                    record.account = mUserInfo.getAccount();
                    // A failed fresh upload is appended to the account's stored list, which
                    // initView retries on the next open; failed retries are left in the list as
                    // they were.
                    List<StudyHistoryRecord> studyHistoryRecords = SharedPreferencesUtil.newInstance(CourseDetailActivity.this).getList(record.account, StudyHistoryRecord.class);
                    studyHistoryRecordList.clear();
                    if (studyHistoryRecords != null && studyHistoryRecords.size() > 0) {
                        // The in-memory list is replaced by the stored list before the new record
                        // is added, so stored entries are not added twice.
                        studyHistoryRecordList.addAll(studyHistoryRecords);
                    }
                    studyHistoryRecordList.add(record);
                    SharedPreferencesUtil.newInstance(CourseDetailActivity.this).putList(record.account, studyHistoryRecordList);
                    Log.e("studyrecord", "account: " + record.account + "\n" + "list" + new Gson().toJson(studyHistoryRecordList));
                }
            }
        }
    }

    /**
     * 计算当前时长并且记录播放的时长
     */
    private void markTime(int currentPosition) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        int duration;
        // -1 measures from the current seek progress; any other value is used as the end point.
        // The baseline is subtracted in both cases.
        if (currentPosition == -1) {
            duration = (int) (getCurrentDuration() - lastDuration);
        } else {
            duration = (int) (currentPosition - lastDuration);
        }
        if (duration > 0) {
            // The time is capped at the node's length; for example, a measured 650 on a 600-long
            // node uploads 600. A value of 0 or less uploads nothing, yet the baseline is still
            // reset.
            if (duration > (int) mTempNode.getDuration()) {
                duration = (int) mTempNode.getDuration();
            }
            studyHistoryRecord = new StudyHistoryRecord();
            studyHistoryRecord.mId = String.valueOf(isChangeChepter ? mIdTemp : mId);
            studyHistoryRecord.duration = String.valueOf(duration);
            studyHistoryRecord.studyTime = String.valueOf(System.currentTimeMillis());
            studyHistoryRecord.cId = (String.valueOf(mCourseId));
            studyHistoryRecord.sessionId = uuid;
            if (courseDetial != null)
                courseLogic.uploadStudyHistory(String.valueOf(courseDetial.getcId()), isChangeChepter ? String.valueOf(mIdTemp) : studyHistoryRecord.mId, duration, new Date(Long.parseLong(studyHistoryRecord.studyTime)), uuid, new UpLoadProgressOnResponseListener(false));
        }
        // Resetting to 0 means each later measurement needs a new baseline, which the play and
        // drag-end handlers set.
        lastDuration = 0;
        isChangeChepter = false;

    }

    private void markLocalTime(int currentPosition) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        int duration;
        if (currentPosition == -1) {
            duration = (int) (getCurrentDuration() - lastPersonCenterLocalDuration);
        } else {
            duration = (int) (currentPosition - lastPersonCenterLocalDuration);
        }
        // A finished, undragged, unpaused video counts as fully watched; for example, duration
        // "600" uploads 600 whatever the baseline was.
        if (isLocal && isFinishPersonCenterLocal && !isPausePersonCenterLocal && !isDragPersonCenterLocalProgress) {
            duration = Integer.parseInt(this.duration);
        }
        if (duration > 0) {
            // The upload uses the intent's cid and mid, not the online course fields.
            if (duration > Integer.parseInt(this.duration)) {
                duration = Integer.parseInt(this.duration);
            }
            studyHistoryRecord = new StudyHistoryRecord();
            studyHistoryRecord.mId = mid;
            studyHistoryRecord.duration = String.valueOf(duration);
            studyHistoryRecord.studyTime = String.valueOf(System.currentTimeMillis());
            studyHistoryRecord.cId = (cid);
            studyHistoryRecord.sessionId = uuid;
            courseLogic.uploadStudyHistory(studyHistoryRecord.cId, studyHistoryRecord.mId, duration, new Date(Long.parseLong(studyHistoryRecord.studyTime)), uuid, new UpLoadProgressOnResponseListener(false));
        }
        lastPersonCenterLocalDuration = 0;
        isFinishPersonCenterLocal = false;
        isDragPersonCenterLocalProgress = false;
    }

    private void uploadLocalTime(int currentPosition) {
        String uuid = UUID.randomUUID().toString().replace("-", "");
        int duration;
        if (currentPosition == -1) {
            duration = (int) (getDuration() - lastLocalDuration);
        } else {
            duration = (int) (currentPosition - lastLocalDuration);
        }
        // After auto-advance, a cached list video that was neither paused nor dragged is credited
        // its full mTempDuration.
        if (isFinishedChangeToNextNormal && isPlayLocalVideo && !isPauseLocal && !isDragLocalProgress) {
            duration = (int) mTempDuration;
        }
        if (duration > 0) {
            if (duration > mTempDuration) {
                duration = (int) mTempDuration;
            }
            studyHistoryRecord = new StudyHistoryRecord();
            // isChangeVideo credits the previous cached video (mTempMid) during a switch;
            // otherwise the current one (mMid).
            studyHistoryRecord.mId = String.valueOf(isChangeVideo ? mTempMid : mMid);
            studyHistoryRecord.duration = String.valueOf(duration);
            studyHistoryRecord.studyTime = String.valueOf(System.currentTimeMillis());
            studyHistoryRecord.cId = (cid);
            studyHistoryRecord.sessionId = uuid;
            courseLogic.uploadStudyHistory(studyHistoryRecord.cId, studyHistoryRecord.mId, duration, new Date(Long.parseLong(studyHistoryRecord.studyTime)), uuid, new UpLoadProgressOnResponseListener(false));
        }
        lastLocalDuration = 0;
        isChangeVideo = false;
        isFinishedChangeToNextNormal = false;
        isDragLocalProgress = false;
    }

    /**
     * 对话框,提醒购买
     */
    private void showMessageBox() {
        // The dialog is skipped while the activity is finishing; the fragment reports the purchase
        // result back through buyCourseCallback.
        if (!this.isFinishing()) {
            MessageBox.Builder builder = new MessageBox.Builder(this);
            builder.setMessage(getString(R.string.course_details_buycourse_tip));
            builder.setNegativeButton(getString(R.string.ignore), null);
            builder.setPositiveButton(getString(R.string.sure), new MessageBoxInterface.OnClickListener() {
                @Override
                public void onClick(MessageBoxInterface mbi) {
                    CourseDetialFragmet2 courseDetialFragment = (CourseDetialFragmet2) getSupportFragmentManager().findFragmentByTag("courseDetialFragment");
                    courseDetialFragment.buyCourse();
                }
            });
            builder.create().show();
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_course_detail;
    }

    /**
     * 设置播放控制条禁用或者启用
     *
     * @param isEnable
     */
    public void setControlEnable(Boolean isEnable) {
        if (mMediaController != null && mMediaController.mProgress != null) {
            // setIsScroll on the progress bar decides whether the user can drag it.
            mMediaController.mProgress.setIsScroll(isEnable);
        }
    }

    @Override
    public void buyCourseCallback(boolean isBuyCourseSuccess) {

        if (isBuyCourseSuccess)// 设置播放控制条为可用状态
        {
            // After a purchase, the preview-ended state is cleared, dragging is allowed, and the
            // preview timer is stopped.
            isPreviewFinish = false;
            setControlEnable(true);
            //课程试看结束，再购买
            if (mRunnable != null) {
                handler.removeCallbacks(mRunnable);
            }

        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // getBundle reads the same "node" key.
        if (mNode != null)
            outState.putSerializable("node", mNode);
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    protected int getStatusBarBackgroudDrawable() {
        return R.color.color_transparency;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    public void onEventMainThread(LoginEvent event) {
        if (!event.isCancel()) {
            isLogin = true;
        } else {
            marqueeText.setVisibility(View.GONE);
            marqueeText.stopScroll();
        }
        // Details are requested again after a login, or if none are loaded yet. The position is
        // kept only when the preview had ended, so playback can continue after login.
        if (!event.isCancel() && courseDetial != null && mCourseId > 0 && isNetworkConnected())
            courseLogic.getCourseDetail(String.valueOf(mCourseId), onResponseListener);
        else
            loadData();
        // The position is kept only when the preview had ended, so playback resumes at the
        // preview's stopping point after login.
        if (!isPreviewFinish)
            mCurrentPosition = 0;
        // Hides the buffering indicator the player uses, which confirmVideo shows.
        loadingProgress.setVisibility(View.INVISIBLE);
    }

    private void pauseMusic() {
        Intent intent = new Intent();
        // Uses the Android music service's pause command, so a music player that listens for it
        // stops playing.
        intent.setAction("com.android.music.musicservicecommand.pause");
        intent.putExtra("command", "pause");
        sendBroadcast(intent);
    }

    /**
     * Size of the pending failed-record list. Its value minus one is the index retried next and
     * the index removed after a successful retry.
     */
    private int studyHistoryRecordListSize;

    private void uploadUploadFailed(final int i) {
        // Stored duration and studyTime are strings; they are parsed back into an int and a Date
        // for the upload.
        StudyHistoryRecord record = studyHistoryRecordListRecord.get(i);
        courseLogic.uploadStudyHistory(String.valueOf(record.cId), String.valueOf(record.mId), Integer.parseInt(record.duration), new Date(Long.parseLong(record.studyTime)), record.sessionId, new UpLoadProgressOnResponseListener(true));
    }

    class LockScreenBroadcastReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            Log.e("CourseDetailActivity", "LockScreenBroadcastReceiver");
            String action = intent.getAction();
            // Only screen-off has an effect: it pauses the player. Screen-on and the system-dialog
            // reasons change nothing.
            if (Intent.ACTION_SCREEN_OFF.equals(action)) {
                Log.e("CourseDetailActivity", "《《《《《锁屏》》》》》");
                if (mIjkVideoView != null)
                    mIjkVideoView.pause();
            } else if (Intent.ACTION_SCREEN_ON.equals(action)) {
            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                String reason = intent.getStringExtra("reason");
                if (!TextUtils.isEmpty(reason)) {
                    if (reason.equals("homekey")) {
                    } else if (reason.equals("recentapps")) {
                    }
                }
            }
        }
    }

    private int getCurrentDuration() {
        if (mMediaController != null && mMediaController.mProgress != null) {
            long duration;
            if (isLocal) {
                duration = Long.parseLong(this.duration);
            } else {
                duration = mTempNode.getDuration();
            }
            // The seek bar's 0..1000 progress is scaled to the video length; for example, progress
            // 500 on an online node of length 300 gives 150. For isLocal the intent's duration is
            // used instead.
            return (int) ((mMediaController.mProgress.getProgress() / 1000.0) * duration);
        }
        return 0;
    }

    private int getDuration() {
        if (mMediaController != null && mMediaController.mProgress != null) {
            // Same scaling as getCurrentDuration, but against mTempDuration of the cached list
            // video; both return 0 before the controller's progress bar exists.
            return (int) ((mMediaController.mProgress.getProgress() / 1000.0) * mTempDuration);
        }
        return 0;
    }

    private void setVideoLayout() {
    }

    ResponseListener<DistributBean> mObjectResponseListener = new ResponseListener<DistributBean>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onFinished() {
            super.onFinished();
        }

        @Override
        public void onSuccess(int statusCode, DistributBean distributBean) {
            super.onSuccess(statusCode, distributBean);
            // The fetched distribution URL replaces the course's share URL before the share
            // content is built.
            courseDetial.setShareUrl(distributBean.getShareUrl());
            new CourseShareUtil(CourseDetailActivity.this).setShareContent(courseDetial);
        }


    };

    @OnClick(R.id.iv_course_share)
    public void shareCourseClick(View v) {
        if (courseDetial == null) return;
        // Sharing needs isShare == 1. Distributed courses fetch a personal share URL for logged-in
        // users and fall back to the course's own content otherwise.
        if (courseDetial.getIsShare() == 1) {
            if (courseDetial.getIsDistribut() == 1) {
                mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (mUserInfo != null) {
                    courseLogic.getshareurl(String.valueOf(courseDetial.getcId()), mObjectResponseListener);
                } else
                    new CourseShareUtil(this).setShareContent(courseDetial);
            } else {
                new CourseShareUtil(this).setShareContent(courseDetial);
            }
        } else {
            showToast("该课程暂不支持分享");
        }
    }

    private ResponseListener<Profile> onResponseListener2 = new ResponseListener<Profile>() {

        @Override
        public void onSuccess(int statusCode, Profile profile) {
            // Only credits are copied into the stored user record.
            if (profile != null) {
                UserInfo db = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if (db != null) {
                    db.setCredits(profile.getCredits());
                    DBFactory.getInstance().getUserInfoDb().saveUserInfo(db);
                }
            }
        }

        @Override
        public void onFailed(String error) {
        }
    };

    private ResponseListener<CourseDetail> onResponseListener = new ResponseListener<CourseDetail>() {
        private SVProgressHUD mSVProgressHUD;

        @Override
        public void onStart() {
            super.onStart();
            // The HUD is created and shown only while the field is null, that is for the first
            // request made through this listener; onFinished dismisses it if showing.
            if (mSVProgressHUD == null) {
                mSVProgressHUD = new SVProgressHUD(CourseDetailActivity.this);
                mSVProgressHUD.showWithStatus("正在加载数据...");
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
        public void onSuccess(int statusCode, CourseDetail response) {
            if (response != null) {
                // Storing the details makes later loadData calls skip the request, and the
                // playback checks across this class read these details.
                courseDetial = response;
                CommentEvent commentEvent = new CommentEvent();
                commentEvent.setIsRemark(response.getIsRemark());
                commentEvent.setTeacherUrl(response.getcImage());
                // Posts the remark flag and teacher image for subscribers of CommentEvent.
                EventBus.getDefault().post(commentEvent);
                CourseDetialFragmet2 courseDetialFragment = (CourseDetialFragmet2) getSupportFragmentManager().findFragmentByTag("courseDetialFragment");
                if (courseDetialFragment != null) {
                    String tempSchoolId = "";
                    if ((mUserInfo != null) && (mUserInfo.getOrgId() != null))
                        tempSchoolId = mUserInfo.getOrgId();
                    VideoRecord videoRecord;
                    if (mUserInfo != null && mUserInfo.getAccount() != null) {
                        // Reads the record written by markRecord under the account-and-course key,
                        // with "visitors" when no account is known.
                        videoRecord = SharedPreferencesUtil.newInstance(CourseDetailActivity.this).getObject(mUserInfo.getAccount() + String.valueOf(mCourseId), VideoRecord.class);
                    } else {
                        videoRecord = SharedPreferencesUtil.newInstance(CourseDetailActivity.this).getObject("visitors" + String.valueOf(mCourseId), VideoRecord.class);
                    }
                    // A stored record sets the item index and position passed to the fragment, and
                    // isVideoRecord makes the buffering listener seek there once.
                    if (videoRecord != null) {
                        isVideoRecord = true;
                        rlShowMsg.setVisibility(View.GONE);
                        simpleDraweeView.setVisibility(View.GONE);
                        mPosition = videoRecord.itemPosition;
                        mCurrentPosition = videoRecord.currentPosition;
                        mCurrentTimeRecord = videoRecord.currentTime;
                    }
                    courseDetialFragment.setCourseDetial(courseDetial, tempSchoolId, mPosition);
                    if (!TextUtils.isEmpty(response.getcImage())) {
                        FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, response.getcImage());
                    }

                }

                // The cover stays hidden only when this response follows a login after the preview
                // ended, so playback can continue; otherwise the cover is shown.
                if (isLogin && isPreviewFinish) {
                    rlShowMsg.setVisibility(View.GONE);
                    simpleDraweeView.setVisibility(View.GONE);
                } else {
                    rlShowMsg.setVisibility(View.VISIBLE);
                    simpleDraweeView.setVisibility(View.VISIBLE);
                }
                if (isLogin) {
                    EventBus.getDefault().post(new CourseDetailsLoginEvent());
                }
                // A login that reveals a purchased course clears the preview-ended state, so the
                // play button resumes normally.
                if (courseDetial.getSelected() == 1 && isLogin) {
                    isPreviewFinish = false;
                }
            }
        }

        @Override
        public void onFailed(String error) {
        }
    };
}
