/*
 * Plays a recorded class as a series of clip URLs in the NELivePlayer-based NEVideoView, next to a
 * WebView that shows course documents, and reports the time watched to the server. initView reads
 * the class from the intent, sizes a video pane and a document pane, and starts the first clip. It
 * also sets up three tabbed fragments. The two panes trade places through videoFullScreen and
 * webviewFullScreen: one fills the player area and the other shrinks to a small draggable window.
 * Pausing, seeking, locking the screen, a phone call, going to the background and leaving each
 * turn the span between mSeekStartPosition and mSeekEndPosition into seconds and send it. Reports
 * that fail are saved in shared preferences under LiveHistory and retried, one at a time, on the
 * next launch.
 */
package com.telsatix.weixuezhubao.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.activity.SystemBarTintManager;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.live.bean.LiveHistoryRecord;
import com.telsatix.weixuezhubao.live.fragment.HistotyLiveChatFragment;
import com.telsatix.weixuezhubao.live.fragment.HistotyLiveCommentFragment;
import com.telsatix.weixuezhubao.live.fragment.HistotyLiveMaterialFragment;
import com.telsatix.weixuezhubao.live.logic.LiveLogic;
import com.telsatix.weixuezhubao.live.util.ScreenListener;
import com.telsatix.weixuezhubao.live.util.receiver.NEPhoneCallStateObserver;
import com.telsatix.weixuezhubao.live.util.receiver.Observer;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.service.LiveEvent;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.DragRelativeLayout;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.neliveplayer.NELivePlayer;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.util.DensityUtil;

public class HistoryLiveActivity extends BaseActivity implements NEMediaController.MediaPlayControllerListnenr, RadioGroup.OnCheckedChangeListener, HistotyLiveMaterialFragment.ForScreenListener {
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_SILENT = 8;
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_WARN = 5;
    public static final String TAG = "player";
    int actionBarHeight;
    private AnimationDrawable animationDrawable;
    /**
     * Set by both back paths before they release the player and report, so that onDestroy does not
     * pause, release and report a second time.
     */
    private boolean isFinishActivity;
    /**
     * Set after the last video clip wraps back to the first, so that onPrepared pauses the
     * reloaded clip at once instead of letting it play on.
     */
    private boolean isPlayFinish;
    /**
     * True only while playback was paused by a screen-off event, so that onScreenOn resumes only
     * what the lock itself paused.
     */
    private boolean isScreen;
    /**
     * Scratch list used by onFailed: the stored failures are reloaded into it, the new record is
     * appended, and the whole list is written back.
     */
    private List<LiveHistoryRecord> studyHistoryRecordList = new ArrayList<LiveHistoryRecord>();
    //手势拖动
    private long mMoveDTime;
    @ViewInject(R.id.mediacontroller_time_total)
    private TextView mMediacontrollerTimeTotal;
    private RelativeLayout mPlayToolbar;
    @ViewInject(R.id.rl_simpleDraweeView)
    private SimpleDraweeView mSimpleDraweeView;
    private View mLoadingView;
    private Uri mUri;
    private String mTitle;
    @ViewInject(R.id.iv_default)
    private ImageView ivImageDefault;
    private String mDecodeType = "software";
    private String mMediaType = "videoondemand";
    private boolean mHardware = true;
    private boolean pauseInBackgroud = false;
    private BroadcastReceiver mHomeKeyDownReceiver;
    @ViewInject(R.id.webview)
    private WebView mWebView;
    @ViewInject(R.id.video_view)
    public NEVideoView mVideoView;
    private NEMediaController mMediaController;
    @ViewInject(R.id.snapShot)
    private ImageView mSnapshotButton;
    @ViewInject(R.id.video_player_mute)
    private ImageView mMuteButton;
    @ViewInject(R.id.rl_videoView)
    private DragRelativeLayout rlVideoView;
    @ViewInject(R.id.rl_webview)
    private DragRelativeLayout rlWebView;
    private int mDmoveX;
    @ViewInject(R.id.rl_toolbar)
    private RelativeLayout rlToobar;
    @ViewInject(R.id.rl_action_bar)
    private RelativeLayout rlActionBar;
    @ViewInject(R.id.rl_buttom)
    private RelativeLayout rlButtom;
    @ViewInject(R.id.mediacontroller_seekbar)
    private ProgressBar mProgress;
    private HistotyLiveCommentFragment mHistotyLiveCommentFragment;
    private HistotyLiveChatFragment mHistotyLiveChatFragment;
    private HistotyLiveMaterialFragment mHistotyLiveMaterialFragment;
    @ViewInject(R.id.radio_comment)
    private RadioButton mRadioComment;
    @ViewInject(R.id.radio_group)
    private RadioGroup radioGroup;
    private int mIndex = -1;
    public String cId;

    private LiveLogic mLiveLogic;
    int mStatusBarHeight;
    int mWidth;

    int mHeight;
    int videoHeight;

    private UserInfo mUserInfo;
    @ViewInject(R.id.parent)
    private RelativeLayout mParent;
    @ViewInject(R.id.tv_title)
    private TextView tvTitle;
    private WikeClass mWikeClass;
    private String pullStream = "";
    @ViewInject(R.id.mediacontroller_time_current)
    private TextView mediacontroller_time_current;
    /**
     * Millisecond positions that bound the span being counted. uploadStudyHistory reports end
     * minus start. Pauses, seeks and exits set the end before reporting; resumes and seek targets
     * set the start.
     */
    private int mSeekEndPosition;
    private int mSeekStartPosition;
    /**
     * Marks a pause made by onStop while the app left the foreground, so that onResume restarts
     * only that pause and not one the user chose.
     */
    private boolean isrealplay;
    private int watchTime;
    /**
     * The record that the next UpLoadOnResponseListener captures; uploadStudyHistory replaces it
     * right before it builds a listener.
     */
    LiveHistoryRecord liverecord = new LiveHistoryRecord();

    /**
     * Size of studyHistoryRecordListFail; the retry chain always sends and removes the entry at
     * size - 1, so stored failures drain from the end backwards.
     */
    private int studyHistoryRecordListSize;
    private ScreenListener screenListener;

    /**
     * Index into mWikeClass.getVideos() of the clip now loaded; it starts at 0 and moves forward
     * on each completion in playNextVideo.
     */
    private int videosPosition;
    private int videosSize;
    private int liveType;
    private ArrayList<LiveFilesBean> mLiveFilesBeanArrayList;
    @ViewInject(R.id.mediacontroller)
    private LinearLayout mRlMediacontroller;
    @ViewInject(R.id.video_player_scale)
    private ImageView ivVideoPlayerScale;
    @ViewInject(R.id.iv_zoom)
    private ImageView ivAoom;
    @ViewInject(R.id.mediacontroller_play_pause)
    private ImageView ivPlayPause;
    private List<Fragment> mFragments;

    /**
     * In-memory copy of the failed reports saved under LiveHistory; after each successful retry it
     * is written back, minus the sent entry.
     */
    private List<LiveHistoryRecord> studyHistoryRecordListFail = new ArrayList<LiveHistoryRecord>();

    private void handleVideoViewWebView() {
        // For the liveType 2 layout, touching the document shows the player controls. Returning
        // false leaves the touch to the WebView, so scrolling and zooming still work.
        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (liveType == 2) {
                    mMediaController.show();
                }
                return false;
            }
        });
    }

    /**
     * 实现播放视频手势 拖动进度
     */
    private int mDownX;
    private int mUpX;
    private int mDupX;
    private int mMoveX;
    private long mSeekToPostion;

    private void handleVideoViewGestrue() {
        rlVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Seeking by gesture applies only to liveType 1 while playing; any other touch
                // passes straight through, because false is returned below.
                if (mVideoView.isPlaying() && liveType == 1) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            mDownX = (int) event.getRawX();
                            break;
                        case MotionEvent.ACTION_UP:
                            mUpX = (int) event.getRawX();
                            // Each pixel of horizontal drag moves playback by 80 ms. A 100 px drag
                            // to the right gives +8000 ms (8 s); a 50 px drag to the left gives
                            // -4000 ms. The target is then clamped to 0..duration.
                            mDupX = mUpX - mDownX;
                            long secondMAX = Long.valueOf(String.valueOf(80 * mDupX));
                            mSeekToPostion = mVideoView.getCurrentPosition() + Long.valueOf(String.valueOf(80 * mDupX));
                            if (mSeekToPostion <= 0) {
                                mSeekToPostion = 0;
                            }
                            if (mSeekToPostion >= mVideoView.getDuration()) {
                                mSeekToPostion = mVideoView.getDuration();
                            }
                            // The span up to the old position is closed and reported before the
                            // jump, and the target then becomes the new start. Without this,
                            // skipped footage would count as watched, or watched footage would be
                            // lost.
                            mSeekEndPosition = mVideoView.getCurrentPosition();
                            uploadStudyHistory();
                            mVideoView.seekTo(mSeekToPostion);
                            mSeekStartPosition = (int) mSeekToPostion;
                            Log.e("matthew", "........时间差....... " + secondMAX / 1000);
                            break;
                        case MotionEvent.ACTION_MOVE:
                            mMediaController.show();
                            break;
                    }
                }
                // Returning false keeps DragRelativeLayout's own touch handling, such as dragging
                // and clicking the mini window, working alongside the seek gesture.
                return false;
            }

        });
    }

    @Override
    public int getContentViewLayoutResId() {
        return com.telsatix.weixuezhubao.R.layout.activity_history_live;
    }

    @Override
    public void initView() {
        // The user record decides whether watch time is reported at all; uploadStudyHistory and
        // the retry of stored failures both do nothing without it.
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        mLiveFilesBeanArrayList = new ArrayList<>();
        mLiveLogic = new LiveLogic(this);
        Intent intent = getIntent();
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, true);
        mStatusBarHeight = new SystemBarTintManager(this).getConfig().getStatusBarHeight();
        mHeight = DisplayInfoUtils.getHeight(this);
        mWidth = DisplayInfoUtils.getWidth(this);
        // A 16:9 player height taken from the screen width; for example, width 1080 gives 1080 * 9
        // / 16 = 607 px, because integer division drops the .5.
        videoHeight = mWidth * 9 / 16;
        actionBarHeight = new SystemBarTintManager(this).getConfig().getActionBarHeight();
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        layoutParams.height = videoHeight;
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        layoutParams1.height = videoHeight;
        rlVideoView.setLayoutParams(layoutParams1);
        pullStream = intent.getStringExtra("pullStream");
        mLiveFilesBeanArrayList = intent.getParcelableArrayListExtra("liveFilesBean");
        tvTitle.setText(intent.getStringExtra("title"));
        cId = intent.getStringExtra("cId");
        teacherUrl = intent.getStringExtra("teacherUrl");
        // The class object is used without a null check from here on (getLiveType, getVideos), so
        // callers must always pass wikeClass. liveType 1 enables gesture seeking and the video
        // layout; liveType 2 takes the audio-style layout below.
        mWikeClass = (WikeClass) intent.getSerializableExtra("wikeClass");
        liveType = mWikeClass.getLiveType();
        // With mDecodeType fixed at "software" in its declaration, mHardware ends up false and the
        // player gets software decoding.
        if (mDecodeType.equals("hardware")) {
            mHardware = true;
        } else if (mDecodeType.equals("software")) {
            mHardware = false;
        }

        mLoadingView = findViewById(R.id.buffering_prompt);
        // The controller must exist before initVideoView attaches it and before the liveType
        // branch below calls show on it.
        initMediaController();
        //加载webView
        WebSettings settings = mWebView.getSettings();
        settings.setJavaScriptEnabled(true);
        settings.setBuiltInZoomControls(true);
        settings.setDisplayZoomControls(false);
        // Consuming long presses (returning true) keeps the WebView from opening its
        // text-selection or context menu.
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });
        mWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                return true;
            }
        });

        // Playback starts with the clip at videosPosition (0 here); later clips are chained from
        // onCompletion through playNextVideo.
        if (mWikeClass.getVideos() != null && mWikeClass.getVideos().size() > 0) {
            videosSize = mWikeClass.getVideos().size();
            Log.e("log", mWikeClass.getVideos().get(videosPosition));
            initVideoView(mWikeClass.getVideos().get(videosPosition));
        } else {
            showToast("课程正在努力合成中，请稍后再来观看！");
        }

        // liveType 2 hides the video surface by shrinking it to 1x1 px, shows an audio image and
        // keeps the document pane and controls up. The mini window here is half size (53x30 dp),
        // and isNoMove pins it in place.
        if (liveType == 2) {
            RelativeLayout.LayoutParams layoutParams2 = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            layoutParams2.width = 1;
            layoutParams2.height = 1;
            mVideoView.setLayoutParams(layoutParams2);
            ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            rlWebView.performClick();
            ivAoom.setVisibility(View.VISIBLE);
            mRlMediacontroller.setVisibility(View.VISIBLE);
            mMediaController.show();
            miniWidth = 53;
            miniHeigth = 30;
            rlVideoView.isNoMove = true;
        } else {
            miniWidth = 106;
            miniHeigth = 60;
            ivImageDefault.setVisibility(View.VISIBLE);
            ivAoom.setVisibility(View.GONE);
            if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
                rlVideoView.setOnDragRelativeLayoutClick(rlSurfaceViewListener);
                rlWebView.setOnDragRelativeLayoutClick(rlWebViewListener);
            }
            webviewFullScreen();
        }

        // With documents present, the first one loads into the WebView and its thumbnail goes into
        // the drawee view shown behind the video. Without documents, audio gets a fixed background
        // and video takes the whole area while the document pane is hidden.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl())) {
                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
            }
        } else if (liveType == 2) {
            mSimpleDraweeView.setBackgroundResource(R.mipmap.ic_audio_bg);
            mSimpleDraweeView.setVisibility(View.VISIBLE);
            ivAoom.setVisibility(View.GONE);
        } else {
            mSimpleDraweeView.setVisibility(View.GONE);
            videoFullScreen();
            rlWebView.setVisibility(View.GONE);
        }
        // Reports that failed earlier are reloaded only for a known user and sent starting from
        // the last entry; each success in UpLoadOnResponseListener triggers the next one.
        if (mUserInfo != null) {
            List<LiveHistoryRecord> Records = SharedPreferencesUtil.newInstance(this).getList("LiveHistory", LiveHistoryRecord.class);

            if (Records != null) {
                List<LiveHistoryRecord> liveHistoryRecordList = SharedPreferencesUtil.newInstance(this).getList("LiveHistory", LiveHistoryRecord.class);
                studyHistoryRecordListFail.clear();
                studyHistoryRecordListFail.addAll(liveHistoryRecordList);
                studyHistoryRecordListSize = studyHistoryRecordListFail.size();
                // getList returns null for an empty stored list, so a non-null list has an entry.
                uploadUploadFailed(studyHistoryRecordListSize - 1);
            }
        }

        // Registration is guarded so a second register call for the same subscriber is never made;
        // onDestroy unregisters it.
        if (!EventBus.getDefault().isRegistered(HistoryLiveActivity.this)) {
            EventBus.getDefault().register(HistoryLiveActivity.this);
        }
        initFragment();
        handleVideoViewWebView();
        registerScreenListener();
    }

    String teacherUrl;

    private void initMediaController() {
        // A new controller is built each time a clip is loaded (see playNextVideo), then bound to
        // the same time labels, progress bar and buttons, and to this activity as its play and
        // pause listener.
        mMediaController = new NEMediaController(this);
        mMediaController.setCurrentTime(mediacontroller_time_current);
        mMediaController.setSetPlayerScaleButton(ivVideoPlayerScale);
        mMediaController.setPauseButton(ivPlayPause);
        mMediaController.setProgress(mProgress);
        mMediaController.setMuteButton(mMuteButton);
        mMediaController.setSnapshotButton(mSnapshotButton);
        mMediaController.setEndTime(mMediacontrollerTimeTotal);
        // The total-time label is made visible directly through the controller's mEndTime field,
        // which setEndTime fills in just above.
        mMediaController.mEndTime.setVisibility(View.VISIBLE);
        mMediaController.setMediaPlayController(this);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
    }

    private NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener() {
        public void onShown() {
            mVideoView.invalidate();
            // In landscape the top toolbar shows together with the controls; in portrait it stays
            // hidden. For any other requested orientation it is left as it was.
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
                rlToobar.setVisibility(View.VISIBLE);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
                rlToobar.setVisibility(View.GONE);
            }
            mRlMediacontroller.setVisibility(View.VISIBLE);
        }
    };

    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener() {
        public void onHidden() {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            }
            // The controller bar goes INVISIBLE rather than GONE, so it keeps its layout space and
            // the panes do not shift each time the controls hide.
            rlToobar.setVisibility(View.GONE);
            mRlMediacontroller.setVisibility(View.INVISIBLE);
        }
    };

    int miniWidth;
    int miniHeigth;
    /**
     * Tapping the small document window makes the documents large and the video small.
     */
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlWebViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener() {
        @Override
        public void OnDragRelativeLayoutClick(View view) {
            webviewFullScreen();
        }

    };
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlSurfaceViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener() {
        @Override
        public void OnDragRelativeLayoutClick(View view) {
            // Tapping the video window enlarges it only when it is not large already, so a tap on
            // the large video pane does nothing.
            if (!isVideoFullScreen) {
                videoFullScreen();
            }
        }
    };
    private boolean isVideoFullScreen;

    /**
     * 初始化播放器并播放指定地址
     *
     * @param uri
     */

    private void initVideoView(String uri) {
        // An empty URL or the literal text "null" stops setup before any player setting is made,
        // and only shows the toast.
        if (TextUtils.isEmpty(uri) || uri == null || "null".equals(uri)) {
            showToast("课程正在努力合成中，请稍后再来观看！");
            return;
        }
        mVideoView.setBufferStrategy(2);
        mVideoView.setMediaController(mMediaController);
        mVideoView.setBufferingIndicator(mLoadingView);
        mVideoView.setMediaType(mMediaType);
        mVideoView.setHardwareDecoder(mHardware);
        mVideoView.setPauseInBackground(pauseInBackgroud);
        mMediaController.setOnSeekBarChangeListener(new NEMediaController.OnSeekBarChangeListener2() {
            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Starting to drag the seek bar closes the span at the current position and
                // reports it; onProgressChanged keeps moving the start to the bar's position, so
                // the span after the seek starts where the drag ends.
                if (mVideoView.isPlaying()) {
                    mSeekEndPosition = mVideoView.getCurrentPosition();
                    uploadStudyHistory();
                }
            }

            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, long position) {
                if (mVideoView.isPlaying()) {
                    mSeekStartPosition = (int) position;
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });

        mVideoView.setOnSeekCompleteListener(new NELivePlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(NELivePlayer mp) {
            }
        });
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer mp, int what, int extra) {
                // In the liveType 2 layout a playback error stops the animation, leaving its frame
                // on screen.
                if (liveType == 2) {
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                }
                Log.e("拉流失败", "拉流失败");
                return false;
            }
        });

        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer mp) {
                // Each prepared clip plays from 0, so the counted span starts again at 0 for the
                // new clip.
                mSeekStartPosition = 0;
                // After the last clip wraps to the first, this pauses it right away, so the class
                // ends in a paused, ready state and does not loop.
                if (isPlayFinish) {
                    mVideoView.pause();
                    isPlayFinish = false;
                }
                if (liveType == 1) {
                    ivImageDefault.setVisibility(View.GONE);
                } else {//直播显示
                    mRlMediacontroller.setVisibility(View.VISIBLE);
                    mMediaController.show();
                    ivImageDefault.setVisibility(View.VISIBLE);
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.start();
                }
                Log.e("初始化", "初始化");
            }
        });
        mVideoView.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer mp) {
                Log.e("log", "播放完");
                // Completion counts the span up to the clip's full duration and reports it before
                // the player is released and the next clip is loaded.
                mSeekEndPosition = mVideoView.getDuration();
                uploadStudyHistory();
                mVideoView.release_resource();
                playNextVideo();
            }
        });
        // Setting the path and calling start begins loading; the listeners above must be set
        // first, or the prepared and completion callbacks for this clip would be missed.
        mVideoView.setVideoPath(uri);
        mVideoView.requestFocus();
        mVideoView.start();
    }

    //初始化fragment
    private void initFragment() {
        mFragments = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        //直播消息
        mHistotyLiveChatFragment = new HistotyLiveChatFragment();
        //直播资料
        mHistotyLiveMaterialFragment = new HistotyLiveMaterialFragment();
        //直播评论
        mHistotyLiveCommentFragment = new HistotyLiveCommentFragment();

        // The same bundle with the class goes to the chat and comment fragments; the material
        // fragment gets no arguments here and talks back through forScreen instead.
        Bundle bundle = new Bundle();
        bundle.putSerializable("wikeClass", mWikeClass);
        mHistotyLiveCommentFragment.setArguments(bundle);
        mHistotyLiveChatFragment.setArguments(bundle);
        mFragments.add(mHistotyLiveChatFragment);
        mFragments.add(mHistotyLiveMaterialFragment);
        mFragments.add(mHistotyLiveCommentFragment);
        // The chat tab (index 0) is shown first; the comment tab's label is formatted with the
        // reply count, or 0 when there is no class.
        switchFragment(0);
        mRadioComment.setText(String.format(getString(com.telsatix.weixuezhubao.R.string.history_live_radio_comment),
                mWikeClass != null ? mWikeClass.getReplyNum() : 0));
    }

    /**
     * 播放界面全屏切换
     *
     * @param view
     */

    @OnClick(R.id.iv_zoom)
    public void zoomClick(View view) {
        // The zoom button's selected state records which mode is on: selected means landscape full
        // screen with the bottom and action bars hidden. The document pane is then laid out again
        // for the new orientation.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rlButtom.setVisibility(View.GONE);
            rlActionBar.setVisibility(View.GONE);
        } else {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rlButtom.setVisibility(View.VISIBLE);
            rlActionBar.setVisibility(View.VISIBLE);
        }
        webviewFullScreen();
    }

    /**
     * Makes the video pane large and the document pane the small floating window. The layout reads
     * the requested orientation, so it must run after any setRequestedOrientation call. Outside
     * portrait and landscape only the shared settings are applied.
     */
    private void videoFullScreen() {
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            rlButtom.setVisibility(View.GONE);
            layoutParams.height = DensityUtil.getScreenHeight();
            // In landscape the mini window is pushed below the height of the action bar, plus a 10
            // dp margin, so that it does not sit under the toolbar.
            layoutParams1.topMargin = actionBarHeight + DensityUtil.dip2px(10);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutParams.width = DensityUtil.getScreenWidth();
            layoutParams.height = videoHeight;
            layoutParams1.topMargin = DensityUtil.dip2px(10);
        }
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        rlVideoView.setLayoutParams(layoutParams);
        layoutParams1.width = DensityUtil.dip2px(miniWidth);
        layoutParams1.height = DensityUtil.dip2px(miniHeigth);
        layoutParams1.leftMargin = DensityUtil.dip2px(10);
        rlWebView.setLayoutParams(layoutParams1);

        // While the video is large, the drawee view (the document thumbnail) shows in place of the
        // WebView, which goes INVISIBLE and keeps its loaded page.
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        ivAoom.setVisibility(View.GONE);
        isVideoFullScreen = true;
    }

    /**
     * The mirror of videoFullScreen: the document pane becomes large and the video becomes the
     * mini window at 10 dp from the left. In landscape the audio layout keeps the mini window at
     * the top, because there is no toolbar offset.
     */
    private void webviewFullScreen() {
        mSimpleDraweeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        RelativeLayout.LayoutParams layoutParams1 = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        layoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            layoutParams.height = DensityUtil.getScreenHeight();
            mRlMediacontroller.setVisibility(View.VISIBLE);
            mMediaController.show();
            if (liveType == 2) {
                layoutParams1.topMargin = DensityUtil.dip2px(10);
            } else {
                layoutParams1.topMargin = actionBarHeight + DensityUtil.dip2px(10);
            }
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            layoutParams.height = videoHeight;
            layoutParams1.topMargin = DensityUtil.dip2px(10);
        }
        layoutParams.topMargin = 0;
        layoutParams.leftMargin = 0;
        rlWebView.setLayoutParams(layoutParams);
        mRlMediacontroller.setVisibility(View.VISIBLE);
        layoutParams1.width = DensityUtil.dip2px(miniWidth);

        layoutParams1.height = DensityUtil.dip2px(miniHeigth);
        layoutParams1.leftMargin = DensityUtil.dip2px(10);
        rlVideoView.setLayoutParams(layoutParams1);

        // Bringing the mini window to the front keeps it drawn over the enlarged document pane;
        // without this the larger pane could cover it.
        rlVideoView.bringToFront();
        mWebView.setVisibility(View.VISIBLE);
        ivAoom.setVisibility(View.VISIBLE);
        isVideoFullScreen = false;
    }


    /**
     * 返回按钮
     *
     * @param view
     */
    @OnClick(R.id.backView)
    public void backClick(View view) {
        Log.e("onBackPressed", "点了上面返回键");
        // Order matters: the position is read before release_resource, so the final span is still
        // known; the flag then lets onDestroy skip the same teardown.
        isFinishActivity = true;
        mVideoView.pause();
        mVideoView.manualPause(true);
        mSeekEndPosition = mVideoView.getCurrentPosition();
        mVideoView.release_resource();
        mVideoView.unRegisterBroadCast();
        uploadStudyHistory();
        finish();
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    protected void onStop() {
        super.onStop();
        Log.e("HistoryLiveActivity", "HistoryLiveActivity onStop");
        // Only a real move to the background pauses and reports; onStop with the app still in the
        // foreground, for example under another of its own screens, leaves playback running.
        if (!isAppOnForeground()) {
            if (mVideoView.isPlaying()) {
                mSeekEndPosition = mVideoView.getCurrentPosition();
                isrealplay = true;
                mVideoView.pause();
                mVideoView.manualPause(true);
                uploadStudyHistory();
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        Log.e("HistoryLiveActivity", "HistoryLiveActivity onPause");
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Log.e("HistoryLiveActivity", "HistoryLiveActivity onDestroy");
        // If neither back path ran first, the same pause, release and report happen here. The
        // listeners registered in initView are then removed.
        if (!isFinishActivity) {
            mVideoView.pause();
            mVideoView.manualPause(true);
            mSeekEndPosition = mVideoView.getCurrentPosition();
            mVideoView.release_resource();
            mVideoView.unRegisterBroadCast();
            uploadStudyHistory();
        }
        mWikeClass = null;
        if (EventBus.getDefault().isRegistered(HistoryLiveActivity.this)) {
            EventBus.getDefault().unregister(this);
        }
        NEPhoneCallStateObserver.getInstance().observeLocalPhoneObserver(localPhoneObserver, false);
        if (null != screenListener) {
            screenListener.unregisterListener();
            screenListener = null;
        }
        if (mHomeKeyDownReceiver != null) {
            unregisterReceiver(mHomeKeyDownReceiver);
            mHomeKeyDownReceiver = null;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("HistoryLiveActivity", "HistoryLiveActivity onResume");
        if (isAppOnForeground()) {
            // Restarts only a pause made by onStop. The start moves to the stored end, so the time
            // spent in the background is not counted.
            if (isrealplay) {
                if (mVideoView.isPaused()) {
                    mSeekStartPosition = mSeekEndPosition;
                    Log.e("HistoryLiveActivity", "onResume " + mSeekStartPosition);
                    mVideoView.start();
                    mVideoView.manualPause(false);
                    isrealplay = false;
                }
            }
        }
    }

    @Override
    protected void onRestart() {
        super.onRestart();
        Log.e(TAG, "HistoryLiveActivity onRestart");
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Orientation 2 is landscape and 1 is portrait. Both panes get new drag limits. mWidth and
        // mHeight were measured at startup, so in landscape the old height serves as the screen
        // width, and the allowed height is the old width minus the status bar.
        if (this.getResources().getConfiguration().orientation == 2) {
            //横屏
            rlVideoView.limitHeight = mWidth - mStatusBarHeight;
            rlVideoView.mScreenWidth = mHeight;
            rlWebView.limitHeight = mWidth - mStatusBarHeight;
            rlWebView.mScreenWidth = mHeight;
        } else if (this.getResources().getConfiguration().orientation == 1) {
            //竖屏
            rlVideoView.mScreenWidth = mWidth;
            rlVideoView.limitHeight = mWidth * 9 / 16;
            rlWebView.mScreenWidth = mWidth;
            rlWebView.limitHeight = mWidth * 9 / 16;
        }
    }

    @Override
    public void setMode(int model) {
        // Model 2 enters landscape full screen and model 1 returns to portrait. Callers pass
        // ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, which equals 1. The pane that is large, as
        // tracked by isVideoFullScreen, is then laid out again for the new orientation.
        if (model == 2) {//全屏
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rlButtom.setVisibility(View.GONE);
            rlActionBar.setVisibility(View.GONE);
        } else if (model == 1) {//竖屏
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rlButtom.setVisibility(View.VISIBLE);
            rlActionBar.setVisibility(View.VISIBLE);
            rlToobar.setVisibility(View.GONE);
        }
        if (isVideoFullScreen) {
            videoFullScreen();
        } else {
            webviewFullScreen();
        }
    }

    /**
     * 通过索引切换 Fragment
     *
     * @param index
     */
    private void switchFragment(int index) {
        // Fragments are added on first use and afterwards only shown or hidden, so each keeps its
        // state. mIndex -1 means nothing is shown yet, so there is nothing to hide.
        if (index == mIndex) {
            return;
        }
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        if (!mFragments.get(index).isAdded()) {
            transaction.add(com.telsatix.weixuezhubao.R.id.fragment_history_live, mFragments.get(index));
        }
        if (mIndex == -1) {
            transaction.show(mFragments.get(index));
        } else {
            transaction.show(mFragments.get(index)).hide(mFragments.get(mIndex));
        }
        transaction.commit();
        mIndex = index;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        switch (group.getCheckedRadioButtonId()) {
            case com.telsatix.weixuezhubao.R.id.radio_chat:
                switchFragment(0);
                break;
            case com.telsatix.weixuezhubao.R.id.radio_material:
                switchFragment(1);
                break;
            case com.telsatix.weixuezhubao.R.id.radio_comment:
                switchFragment(2);
                break;
        }
    }

    @Override
    public void forScreen(String url) {
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.video_player_scale)
    public void onscaleClick(View view) {
        // Returns the documents to the large pane, but only when there are documents to show.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
            webviewFullScreen();
        }
    }

    /**
     * 播放视频完毕进入下一个视频
     */

    private void playNextVideo() {
        // For example, with three clips, finishing index 2 raises the index to 3, which equals
        // videosSize, so the end-of-class branch runs.
        videosPosition++;
        if (videosPosition < videosSize) {
            Log.e("log", mWikeClass.getVideos().get(videosPosition));
            initMediaController();
            initVideoView(mWikeClass.getVideos().get(videosPosition));
        } else {
            // At the end, the audio layout stops its animation and shows a still image. The video
            // layout reloads clip 0 with isPlayFinish set, so onPrepared leaves it paused.
            if (liveType == 2) {
                ivImageDefault.setImageResource(R.drawable.live_show_animation);
                animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                animationDrawable.stop();
                ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            } else if (liveType == 1) {
                videosPosition = 0;
                isPlayFinish = true;
                initMediaController();
                initVideoView(mWikeClass.getVideos().get(videosPosition));
            }
        }
    }

    /**
     * 横竖屏切换
     *
     * @param view
     */
    @OnClick(R.id.to_portrait)
    public void toPortraitClick(View view) {
        setMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
    }

    @Override
    public void isplayOrpause(boolean isPlay) {
        // On play the span restarts from the last end position, so the paused time is not counted;
        // on pause the span up to the current position is reported.
        if (isPlay) {
            if (mVideoView.isPlaying()) {
                mSeekStartPosition = mSeekEndPosition;
            }
        } else {
            mVideoView.isPaused();
            if (mVideoView.isPaused()) {
                mSeekEndPosition = mVideoView.getCurrentPosition();
                uploadStudyHistory();
            }
        }

    }

    @Override
    public void onBackPressed() {

        // In landscape, back leaves full screen instead of closing: the audio layout rebuilds
        // portrait by hand, and the others go through setMode. The zoom button is cleared so its
        // next tap enters full screen again.
        if (this.getResources().getConfiguration().orientation == 2) {
            if (liveType == 2) {
                mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlButtom.setVisibility(View.VISIBLE);
                rlActionBar.setVisibility(View.VISIBLE);
                webviewFullScreen();
            } else {
                setMode(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }
            ivAoom.setSelected(false);
        } else {
            Log.e("onBackPressed", "点了下面返回键");
            isFinishActivity = true;
            mVideoView.pause();
            mVideoView.manualPause(true);
            mSeekEndPosition = mVideoView.getCurrentPosition();
            mVideoView.release_resource();
            mVideoView.unRegisterBroadCast();
            uploadStudyHistory();
            super.onBackPressed();
        }
    }

    /**
     * 注册锁屏亮屏监听
     */
    private void registerScreenListener() {
        screenListener = new ScreenListener(this);
        screenListener.begin(new ScreenListener.ScreenStateListener() {

            @Override
            public void onUserPresent() {
                // 接受锁屏加锁广播
            }

            @Override
            public void onScreenOn() {
                // Only a pause caused by screen-off is undone here; the start is set to the stored
                // end so the locked time does not count.
                if (isScreen && mVideoView.isPaused()) {
                    /**
                     * 亮屏 处于暂停状态开始播放
                     */
                    Log.e("onScreenOn", "亮屏");
                    mSeekStartPosition = mSeekEndPosition;
                    mVideoView.start();
                    mVideoView.manualPause(false);
                    isScreen = false;
                }
            }

            @Override
            public void onScreenOff() {
                // 接受锁屏广播
                if (mVideoView.isPlaying()) {
                    /**
                     * 锁屏 非暂停状态暂停播放
                     */
                    Log.e("onScreenOff", "锁屏");
                    mSeekEndPosition = mVideoView.getCurrentPosition();
                    isScreen = true;
                    mVideoView.pause();
                    mVideoView.manualPause(true);
                    uploadStudyHistory();
                }
            }
        });
    }

    /**
     * 注册Home按键广播
     */
    private void registerHomeKeyDownListener() {
        mHomeKeyDownReceiver = new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                String action = intent.getAction();
                // Reacts only to ACTION_CLOSE_SYSTEM_DIALOGS with a "homekey" reason extra; that
                // branch takes no action. onDestroy unregisters the receiver if it was set.
                if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {
                    String reason = intent.getStringExtra("reason");
                    if (reason != null) {
                        if (reason.equals("homekey")) {
                            /**
                             * 按住home键
                             */
                        }
                    }
                }
            }
        };
        IntentFilter intentFilter = new IntentFilter(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        //动态注册BroadcastReceiver
        registerReceiver(mHomeKeyDownReceiver, intentFilter);
    }

    /**
     * 实施更新历史直播时间
     */
    private void uploadStudyHistory() {
        // No user means no report, and nothing is stored for a retry either.
        if (mUserInfo == null)
            return;
        //sessionid(uuid）
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        //观看时长(duration)
        watchTime = (mSeekEndPosition - mSeekStartPosition);
        watchTime = watchTime / 1000;

        Log.e("HistoryLiveActivity", "watchTime" + watchTime);

        if (watchTime > 0) {
            // liverecord is replaced by a new record on every report. Each listener keeps the
            // record that was current when it was created.
            liverecord = new LiveHistoryRecord();
            liverecord.cId = cId;
            liverecord.duration = String.valueOf(watchTime);
            liverecord.sessionId = sessionId;
            mLiveLogic.liveuploadstudyhistory(cId, String.valueOf(watchTime), sessionId, new UpLoadOnResponseListener(false));
            Log.e("HistoryLiveActivity", "上报" + watchTime);
        }
    }

    /**
     * 更新观看时间上传失败
     */

    private void uploadUploadFailed(int i) {
        // Entries without a cId are removed from the in-memory list instead of being sent.
        LiveHistoryRecord currentRecord = studyHistoryRecordListFail.get(i);
        if (currentRecord.cId != null) {
            mLiveLogic.liveuploadstudyhistory(currentRecord.cId, currentRecord.duration, currentRecord.sessionId, new UpLoadOnResponseListener(true));
        } else {
            studyHistoryRecordListFail.remove(i);
        }
    }

    private class UpLoadOnResponseListener extends ResponseListener<String> {
        private boolean isUpload;
        /**
         * Captured when the listener is built; in uploadStudyHistory that is right after
         * liverecord is replaced, so a failure saves the matching cId, duration and session id.
         */
        private LiveHistoryRecord record = liverecord;

        public UpLoadOnResponseListener(Boolean UpLoad) {
            isUpload = UpLoad;
        }

        @Override
        public void onSuccess(int statusCode, String data) {
            super.onSuccess(statusCode, data);
            if (!TextUtils.isEmpty(data)) {
                showToast(data);
            }
            // A successful retry removes the last entry and saves the shorter list, then sends the
            // next-to-last; this chain of callbacks empties the saved list one request at a time.
            if (isUpload) {
                studyHistoryRecordListFail.remove(studyHistoryRecordListSize - 1);
                SharedPreferencesUtil.newInstance(HistoryLiveActivity.this).putList("LiveHistory", studyHistoryRecordListFail);
                studyHistoryRecordListSize = studyHistoryRecordListFail.size();
                if (studyHistoryRecordListSize > 0) {
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                }
            } else {
                Log.e("LiveHistoryRecord", "上报成功");
            }
        }

        @Override
        public void onFailed(String data) {
            // An account-error message is only shown to the user, and nothing is saved. A failed
            // retry also stores nothing new, so its entry stays saved for the next launch.
            if (data.equals("非法账户")) {
                showToast(data);
            } else {
                if (!isUpload) {
                    Log.e("LiveHistoryRecord", "上报失败");
                    //查询原来是否有失败记录
                    studyHistoryRecordList.clear();
                    // The saved list is read again here, not taken from memory, so reports that
                    // failed during this session add to whatever was stored before.
                    List<LiveHistoryRecord> history = SharedPreferencesUtil.newInstance(HistoryLiveActivity.this).getList("LiveHistory", LiveHistoryRecord.class);

                    if (history != null && history.size() > 0) {
                        studyHistoryRecordList.addAll(history);
                    }

                    studyHistoryRecordList.add(record);
                    // An OutOfMemoryError while saving is caught and ignored; the report is then
                    // not saved.
                    try {
                        SharedPreferencesUtil.newInstance(HistoryLiveActivity.this).putList("LiveHistory", studyHistoryRecordList);
                    } catch (OutOfMemoryError e) {
                    }
                }
            }
        }
    }

    /**
     * The EventBus registration in initView needs a subscriber method on this class; this one
     * receives LiveEvent on the main thread and does nothing.
     */
    public void onEventMainThread(LiveEvent tMessage) {
    }


    /**
     * 直播播放电话挂起暂停
     */
    Observer<Integer> localPhoneObserver = new Observer<Integer>() {
        @Override
        public void onEvent(Integer integer) {
            // 0 means the call ended or the line is idle: a paused player restarts with the start
            // set to the stored end. 1 means a call is active: a playing player records its
            // position, pauses and reports. Any other value is only logged.
            if (integer == 0) {//通话结束或空闲调用
                if (mVideoView.isPaused()) {
                    mSeekStartPosition = mSeekEndPosition;
                    mVideoView.start();
                    mVideoView.manualPause(false);
                }
            } else if (integer == 1) {//通话过程暂停
                if (mVideoView.isPlaying()) {
                    mSeekEndPosition = mVideoView.getCurrentPosition();
                    mVideoView.pause();
                    mVideoView.manualPause(true);
                    uploadStudyHistory();
                }
            } else {
                Log.i(TAG, "localPhoneObserver onEvent " + integer);
            }
        }
    };
}
