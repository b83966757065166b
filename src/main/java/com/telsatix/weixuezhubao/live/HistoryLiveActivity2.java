/*
 * Plays back a recorded live class next to its slide documents and reports how long the user
 * watched. initView reads the stream id, documents, title and class from the intent and sizes two
 * draggable panes. It then wires up the player, the three tab fragments and touch handling; audio
 * classes (live type 2) shrink the player to one pixel and show an image instead. videoFullScreen
 * and webviewFullScreen swap which pane fills the top area and which one floats as a small window,
 * and the orientation methods call them again so the sizes follow the requested orientation. Watch
 * time runs from mSeekStartPosition to the player position and is sent through LiveLogic; failed
 * reports are kept in shared preferences under LiveHistory and retried, newest first, the next
 * time initView runs for a logged-in user.
 */
package com.telsatix.weixuezhubao.live;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;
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
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;
import com.telsatix.weixuezhubao.widget.DragRelativeLayout;
import com.telsatix.weixuezhubao.widget.polyv.MediaController2;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import de.greenrobot.event.EventBus;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.xutils.common.util.DensityUtil;

/**
 * Hosts the player, the document WebView and three tabs; the material tab sends document URLs back
 * through forScreen so they open in the top WebView.
 */
public class HistoryLiveActivity2 extends BaseActivity implements RadioGroup.OnCheckedChangeListener, HistotyLiveMaterialFragment.ForScreenListener {

    public static final String TAG = "player";

    @ViewInject(R.id.videoView)
    public IjkVideoView mIjkVideoView;

    @ViewInject(R.id.tv_title)
    TextView tvTitle;

    @ViewInject(R.id.rl_toolbar)
    RelativeLayout rlToobar;

    @ViewInject(R.id.rl_webview)
    private DragRelativeLayout rlWebView;
    @ViewInject(R.id.webview)
    private WebView mWebView;

    @ViewInject(R.id.rl_buttom)
    RelativeLayout rlButtom;
    @ViewInject(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @ViewInject(R.id.rl_videoView)
    private DragRelativeLayout rlVideoView;

    @ViewInject(R.id.radio_group)
    private RadioGroup radioGroup;
    @ViewInject(R.id.radio_comment)
    private RadioButton mRadioComment;

    @ViewInject(R.id.rl_simpleDraweeView)
    SimpleDraweeView mSimpleDraweeView;
    @ViewInject(R.id.parent)
    RelativeLayout mParent;
    @ViewInject(R.id.iv_zoom)
    ImageView ivAoom;

    @ViewInject(R.id.iv_default)
    ImageView ivImageDefault;
    private AnimationDrawable animationDrawable;
    private MediaController2 mMediaController;
    /**
     * Documents for this class from the intent. When the list is non-empty, only the first one is
     * loaded at start, and the scale button only works while the list has entries.
     */
    private ArrayList<LiveFilesBean> mLiveFilesBeanArrayList;
    private LiveLogic mLiveLogic;
    /**
     * Stream id passed to the player. Empty, null or the text "null" means nothing is played and a
     * toast is shown instead.
     */
    private String pullStream = "";// 视频地址
    private UserInfo mUserInfo;
    /**
     * Class id sent with every watch-time report and stored in each failed record.
     */
    public String cId;
    /**
     * Set only by onPause when it stopped running playback, so onResume restarts playback only in
     * that case and then clears the flag.
     */
    private boolean isrealplay;
    String teacherUrl;
    //直播类型，2 为音频直播
    private int liveType;
    private PolyvBaseMediaController.MediaPlayerControl mMediaPlayerControl;
    private View mLoadingView;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_history_live2;
    }


    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    WikeClass mWikeClass;
    private boolean isFinishActivity;
    private List<Fragment> mFragments;
    private HistotyLiveMaterialFragment mHistotyLiveMaterialFragment;
    private HistotyLiveCommentFragment mHistotyLiveCommentFragment;
    private HistotyLiveChatFragment mHistotyLiveChatFragment;
    /**
     * Index in mFragments of the tab being shown. It stays -1 until switchFragment first runs, so
     * that first call shows a tab without hiding another.
     */
    private int mIndex = -1;
    @Override
    public void initView() {
        mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        mLiveFilesBeanArrayList = new ArrayList<>();
        mLiveLogic = new LiveLogic(this);

        Intent intent = getIntent();
        // Screen sizes are captured once here, in the orientation the screen opens in;
        // onConfigurationChanged later swaps them to bound the draggable panes.
        mStatusBarHeight = new SystemBarTintManager(this).getConfig().getStatusBarHeight();
        mHeight = DisplayInfoUtils.getHeight(this);
        mWidth = DisplayInfoUtils.getWidth(this);
        // The top area keeps a 16:9 ratio of the screen width. For example, a width of 1080 px
        // gives 1080 * 9 / 16 = 607 px with integer division.
        videoHeight = mWidth * 9 / 16;
        actionBarHeight = new SystemBarTintManager(this).getConfig().getActionBarHeight();

        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        mLayoutParams.height = videoHeight;
        RelativeLayout.LayoutParams mLayoutParams1 = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        mLayoutParams.height = videoHeight;
        rlVideoView.setLayoutParams(mLayoutParams1);

        // Registered here and unregistered in onDestroy; only the screen-off action changes
        // playback.
        IntentFilter filter = new IntentFilter();
        // 屏幕关闭
        filter.addAction(Intent.ACTION_SCREEN_OFF);
        // 屏幕点亮
        filter.addAction(Intent.ACTION_SCREEN_ON);
        //点击home键
        filter.addAction(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
        mReceiver = new LockScreenBroadcastReceiver();
        registerReceiver(mReceiver, filter);

        pullStream = intent.getStringExtra("pullStream");
        mLiveFilesBeanArrayList = intent.getParcelableArrayListExtra("liveFilesBean");
        tvTitle.setText(intent.getStringExtra("title"));
        cId = intent.getStringExtra("cId");
        teacherUrl = intent.getStringExtra("teacherUrl");

        mWikeClass = (WikeClass) intent.getSerializableExtra("wikeClass");
        // The intent must carry a wikeClass extra. Its live type picks the audio or video layout
        // below and is checked again in several listeners.
        liveType = mWikeClass.getLiveType();

        mLoadingView = findViewById(R.id.buffering_prompt);
        // The player shows this view while the stream buffers.
        mIjkVideoView.setMediaBufferingIndicator(mLoadingView);
        // 初始化播放控制器
        initMediaController();
        // Starts hidden; the audio branch below shows it again because there is no picture to tap.
        mMediaController.hide();

        WebSettings mWebSettings = mWebView.getSettings();
        mWebSettings.setJavaScriptEnabled(true);

        // 支持缩放
        mWebSettings.setBuiltInZoomControls(true);
        mWebSettings.setDisplayZoomControls(false);
        //禁止长按
        mWebView.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                return true;
            }
        });


        // Returning true stops the WebView from loading links tapped inside a document, so it
        // stays on the document that was loaded.
        mWebView.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {

                return true;
            }
        });

        //如果是音频直播
        if (liveType == 2) {
            // For audio the player stays in the layout at 1 by 1 px, so sound plays without a
            // visible picture. The floating mini pane is 53 by 30 dp instead of the 106 by 60 dp
            // used for video.
            RelativeLayout.LayoutParams mLayoutParams1s = (RelativeLayout.LayoutParams) mIjkVideoView.getLayoutParams();
            mLayoutParams1s.width = 1;
            mLayoutParams1s.height = 1;
            mIjkVideoView.setLayoutParams(mLayoutParams1s);
            ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            rlWebView.performClick();
            ivAoom.setVisibility(View.VISIBLE);
            mMediaController.show();
            miniWidth = 53;
            miniHeigth = 30;
        } else {
            // A video class starts with the document large and the video as the small floating
            // window; videoFullScreen below reverses this when there are no documents.
            miniWidth = 106;
            miniHeigth = 60;
            ivImageDefault.setVisibility(View.VISIBLE);
            ivAoom.setVisibility(View.GONE);
            if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
            }
            //如果是视频直播
            webviewFullScreen();
        }
        // Only the first document is opened at start. Its thumbnail goes into the drawee that
        // stands in for the document while the video is large.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl())) {
                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
            }
        } else {


            if (liveType == 2) {
                // An audio class without documents shows a fixed background image in place of a
                // document, and the zoom button is hidden because there is nothing to enlarge.
                mSimpleDraweeView.setBackgroundResource(R.mipmap.ic_audio_bg);
                mSimpleDraweeView.setVisibility(View.VISIBLE);
                ivAoom.setVisibility(View.GONE);
            } else {
                mSimpleDraweeView.setVisibility(View.GONE);
                // A video class without documents gives the video the large area and removes the
                // document pane entirely.
                videoFullScreen();
                rlWebView.setVisibility(View.GONE);

            }


        }


        // 打开失败上报
        if (mUserInfo != null) {
            // Failed reports saved by earlier sessions are retried only when a user is logged in,
            // because reports need the user.
            List<LiveHistoryRecord> studyHistoryRecordList = SharedPreferencesUtil
                    .newInstance(this)
                    .getList("LiveHistory", LiveHistoryRecord.class);
            if (studyHistoryRecordList != null) {
                List<LiveHistoryRecord> list = studyHistoryRecordList;
                studyHistoryRecordListFail.clear();
                studyHistoryRecordListFail.addAll(list);
                studyHistoryRecordListSize = studyHistoryRecordListFail.size();
                // Starts the retry chain with the newest stored record; each successful retry in
                // UpLoadOnResponseListener goes on to the next one.
                uploadUploadFailed(studyHistoryRecordListSize - 1);
            }

        }


        initFragment();

        // 屏幕和视频更换
        handleVideoViewWebView();
    }

    int actionBarHeight;

    /**
     * Attaches a touch listener to the document WebView; taps there bring back the audio
     * controller.
     */
    private void handleVideoViewWebView() {

        mWebView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // Returning false lets the WebView still scroll and zoom; for audio, each touch
                // also brings back the controller.
                if (liveType == 2) {
                    mMediaController.show();
                }
                return false;
            }
        });
    }

    /**
     * 初始化播放控制器
     */
    private void initMediaController() {
        // The controller is tied to the player in both directions: it drives the player, and the
        // player reports to it.
        mMediaController = new MediaController2(this, false);
        mMediaController.setIjkVideoView(mIjkVideoView);
        mIjkVideoView.setMediaController(mMediaController);
        mMediaController.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                // Touching the seek bar while playing first reports the time watched up to the old
                // position. Releasing it then restarts the count from the new position, so the
                // jump itself is never counted.
                if (isPlay) {
                    uploadStudyHistory();
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                if (isPlay) {
                    mSeekStartPosition = mIjkVideoView.getCurrentPosition();

                }
            }
        });

        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnPreparedListener(() -> {
            // Runs once the stream is prepared. It keeps the controller's player handle for later
            // use and starts counting watch time from 0.
            mMediaPlayerControl = mMediaController.getMediaPlayer();
            mSeekStartPosition = 0;

            if (isPlayFinish) {
                mIjkVideoView.pause();
                isPlayFinish = false;
            }
            // Type 1 hides the placeholder image once frames can show. Any other type keeps it
            // visible and runs the animation, since no picture is drawn.
            if (liveType == 1) {
                ivImageDefault.setVisibility(View.GONE);
            } else {
                mMediaController.show();
                ivImageDefault.setVisibility(View.VISIBLE);
                ivImageDefault.setImageResource(R.drawable.live_show_animation);
                animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                animationDrawable.start();
            }
            Log.e("初始化", "初始化");
        });
        mMediaController.setPauseListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // isPlay still holds the state before the toggle. Going to pause reports the
                // watched time and lets the screen sleep again; resuming starts a new count at the
                // current position and keeps the screen on.
                mMediaController.doPauseResume();

                if (isPlay) {
                    mUserInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                    if (mUserInfo != null) {
                        uploadStudyHistory();
                    }
                    isPlay = false;
                    getWindow().clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                } else {
                    mSeekStartPosition = mIjkVideoView.getCurrentPosition();
                    isPlay = true;
                    getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                }
            }
        });

        //横竖屏切换
        mMediaController.setOnBoardChangeListener(new MediaController2.OnBoardChangeListener() {

            @Override
            public void onLandscape() {
                // onLandscape moves to portrait and onPortrait moves to landscape. The controller
                // is hidden first so it does not stay drawn over the new layout.
                mMediaController.hide();
                changeToPortrait();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            }

            @Override
            public void onPortrait() {
                mMediaController.hide();
                changeToLandscape();
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);


            }
        });


        mMediaController.setOnScaleListener(new MediaController2.OnScaleListener() {
            @Override
            public void onScale() {
                // Scaling hands the large area to the document, so it does nothing when the class
                // has no documents.
                if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0) {
                    webviewFullScreen();

                }
            }
        });


        ((PolyvVideoViewListenerEvent) mIjkVideoView).setOnCompletionListener(() -> {
            // Reports the final stretch; resetting the start to 0 stops the same interval from
            // being sent again on a later pause or exit.
            Log.e("log", "播放完");
            uploadStudyHistory();
            //将暂停时间置位0，避免在播完会重复传时间
            mSeekStartPosition = 0;
        });

        mIjkVideoView.setOnErrorListener(() -> {
            //音频直播时停止动画
            if (liveType == 2) {
                ivImageDefault.setImageResource(R.drawable.live_show_animation);
                animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                animationDrawable.stop();
            }
            Log.e("拉流失败", "拉流失败");
            return false;
        });

        mIjkVideoView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {

                // On the first finger-down, a small video window is enlarged; an already large
                // video shows its controls instead.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {

                    // 视频控制面板
                    if (isVideoFullScreen) {
                        if (mMediaController != null) {
                            mMediaController.show();

                        }
                    } else {
                        videoFullScreen();
                    }

                }
                // Returning true consumes every touch on the player, so taps never reach views
                // underneath it.
                return true;

            }
        });

        // Same rule as the player's touch listener, for touches that the controller itself
        // receives.
        mMediaController.setOnTouchedListener(new MediaController2.OnTouchedListener() {
            @Override
            public void onTouched() {

                // 视频控制面板
                if (isVideoFullScreen) {
                    if (mMediaController != null) {
                        mMediaController.show();
                    }
                } else {
                    videoFullScreen();
                }
            }
        });
        // Starts the stream only after all listeners are set, passing 3 as the playSpeed argument.
        initVideoView(pullStream, 3);

    }


    private void initVideoView(String pullStream, int playSpeed) {
        // TextUtils.isEmpty already covers null; the text "null" is also treated as having no
        // stream.
        if (TextUtils.isEmpty(pullStream) || pullStream == null || "null".equals(pullStream)) {
            showToast("课程正在努力合成中，请稍后再来观看！");
        } else {

            mIjkVideoView.setVid(pullStream, playSpeed);
            // Marks playback as running so the pause listener and seek bar count watch time from
            // here.
            isPlay = true;
        }

    }

    private void initFragment() {
        mFragments = new ArrayList<>();
        radioGroup.setOnCheckedChangeListener(this);
        mHistotyLiveChatFragment = new HistotyLiveChatFragment();
        mHistotyLiveMaterialFragment = new HistotyLiveMaterialFragment();
        mHistotyLiveCommentFragment = new HistotyLiveCommentFragment();
        // One bundle is shared by the chat and comment tabs; the material tab gets no arguments.
        Bundle bundle = new Bundle();
        bundle.putSerializable("wikeClass", mWikeClass);
        mHistotyLiveCommentFragment.setArguments(bundle);
        mHistotyLiveChatFragment.setArguments(bundle);


        mFragments.add(mHistotyLiveChatFragment);
        mFragments.add(mHistotyLiveMaterialFragment);
        mFragments.add(mHistotyLiveCommentFragment);
        switchFragment(0);
        // The comment tab label shows the class's reply count, or 0 when no class was passed.
        mRadioComment.setText(String.format(getString(R.string.history_live_radio_comment), mWikeClass != null ? mWikeClass.getReplyNum() : 0));

    }

    @OnClick(R.id.iv_zoom)
    public void zoomClick(View view) {
        // The selected state stores the zoom mode. Selected means landscape with the status bar
        // hidden and the bottom tabs and action bar removed; unselected restores portrait with
        // everything visible.
        view.setSelected(!view.isSelected());
        if (view.isSelected()) {
            // 全屏显示
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            //设置横屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            rlButtom.setVisibility(View.GONE);
            rlActionBar.setVisibility(View.GONE);
        } else {
            //显示状态栏
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            //设置竖屏显示
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            rlButtom.setVisibility(View.VISIBLE);
            rlActionBar.setVisibility(View.VISIBLE);
        }
        mMediaController.hide();
        // After either toggle the document takes the large area, whichever pane had it before.
        webviewFullScreen();


    }


    /**
     * 视频全屏显示
     */
    private void videoFullScreen() {
        // Enlarges the video pane and turns the document pane into a 10 dp inset mini window. The
        // final size depends on the requested orientation, so callers must call
        // setRequestedOrientation first.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        RelativeLayout.LayoutParams mLayoutParams2 = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        mLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // Landscape uses the full screen height and drops the mini window below the action bar.
        // Portrait uses the 16:9 height. With any other requested orientation only the width and
        // the left and top margins are set.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mLayoutParams.height = DensityUtil.getScreenHeight();
            mLayoutParams2.topMargin = DensityUtil.dip2px(10) + actionBarHeight;
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mLayoutParams.width = DensityUtil.getScreenWidth();
            mLayoutParams.height = videoHeight;
            mLayoutParams2.topMargin = DensityUtil.dip2px(10);
        }
        mLayoutParams.topMargin = 0;
        mLayoutParams.leftMargin = 0;
        rlVideoView.setLayoutParams(mLayoutParams);


        // Mini size is in dp, e.g. 106 by 60 dp for video, converted to pixels for the current
        // density.
        mLayoutParams2.width = DensityUtil.dip2px(miniWidth);
        mLayoutParams2.height = DensityUtil.dip2px(miniHeigth);
        mLayoutParams2.leftMargin = DensityUtil.dip2px(10);
        rlWebView.setLayoutParams(mLayoutParams2);
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        // INVISIBLE rather than GONE keeps the WebView's layout while the drawee thumbnail shows
        // in its place.
        mWebView.setVisibility(View.INVISIBLE);
        ivAoom.setVisibility(View.GONE);
        isVideoFullScreen = true;
    }

    /**
     * 文档全屏显示
     */
    private void webviewFullScreen() {
        mSimpleDraweeView.setVisibility(View.GONE);
        // Mirror of videoFullScreen: the document gets the large area and the video becomes the
        // mini window.
        RelativeLayout.LayoutParams mLayoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        RelativeLayout.LayoutParams mLayoutParams2 = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        mLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE) {
            mLayoutParams.height = DensityUtil.getScreenHeight();
            // In landscape an audio class places its mini window 10 dp from the top; a video class
            // also adds the action bar height.
            if (liveType == 2) {
                mLayoutParams2.topMargin = DensityUtil.dip2px(10);
            } else {
                mLayoutParams2.topMargin = DensityUtil.dip2px(10) + actionBarHeight;
            }
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT) {
            mLayoutParams.height = videoHeight;
            mLayoutParams2.topMargin = DensityUtil.dip2px(10);
        }
        mLayoutParams.topMargin = 0;
        mLayoutParams.leftMargin = 0;
        rlWebView.setLayoutParams(mLayoutParams);
        mLayoutParams2.width = DensityUtil.dip2px(miniWidth);
        mLayoutParams2.height = DensityUtil.dip2px(miniHeigth);
        mLayoutParams2.leftMargin = DensityUtil.dip2px(10);
        rlVideoView.setLayoutParams(mLayoutParams2);
        // Brought to front so the mini video floats over the enlarged document rather than under
        // it.
        rlVideoView.bringToFront();
        mWebView.setVisibility(View.VISIBLE);
        ivAoom.setVisibility(View.VISIBLE);
        isVideoFullScreen = false;
    }

    int mStatusBarHeight;
    int mHeight;
    int mWidth;
    int videoHeight;
    private int miniHeigth;
    private int miniWidth;
    private boolean isPlayFinish;

    @Override
    protected void onResume() {
        super.onResume();
        Log.e("HistoryLiveActivity", "HistoryLiveActivity onResume");
        // Restarts only playback that onPause stopped, not playback the user paused.
        if (isrealplay && !mIjkVideoView.isPlaying()) {
            mIjkVideoView.start();
            isrealplay = false;
        }
    }

    @Override
    protected void onPause() {
        super.onPause();

        // Leaving the screen while playing pauses, reports the watched time, then starts a new
        // count at the paused position, so onResume does not count the time spent away.
        if (mIjkVideoView.isPlaying()) {
            isrealplay = true;
            mIjkVideoView.pause();
            uploadStudyHistory();
            mSeekStartPosition = mIjkVideoView.getCurrentPosition();
        }
    }


    boolean isVideoFullScreen;

    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlWebViewListener = (v) -> {
        webviewFullScreen();

    };

    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlSurfaceViewListener = (v) -> {

        if (!isVideoFullScreen) {
            videoFullScreen();
        }


    };

    @OnClick(R.id.iv_back)
    public void backClick(View view) {
        Log.e("onBackPressed", "点了上面返回键");
        // Marks that the time is already reported, so onDestroy does not report it a second time.
        isFinishActivity = true;
        mIjkVideoView.pause();
        uploadStudyHistory();
        finish();

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Any exit other than the back button or the back key reports the remaining watch time
        // here.
        if (!isFinishActivity) {
            this.mIjkVideoView.pause();
            uploadStudyHistory();
        }
        mWikeClass = null;
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (null != mReceiver) {
            unregisterReceiver(mReceiver);

        }
        // The player is released and cleared; the screen-off receiver checks for null because of
        // this.
        if (mIjkVideoView != null) {
            mIjkVideoView.stopPlayback();
            mIjkVideoView.release(true);
            mIjkVideoView = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Limits for the draggable panes. In landscape the width and height captured at start swap
        // places, e.g. 1080 by 1920 with a 72 px status bar gives a width of 1920 and a height
        // limit of 1008. Portrait gives a width of 1080 and a height limit of 607.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            rlVideoView.limitHeight = mWidth - mStatusBarHeight;
            rlVideoView.mScreenWidth = mHeight;
            rlWebView.limitHeight = mWidth - mStatusBarHeight;
            rlWebView.mScreenWidth = mHeight;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            rlVideoView.mScreenWidth = mWidth;
            rlVideoView.limitHeight = mWidth * 9 / 16;
            rlWebView.mScreenWidth = mWidth;
            rlWebView.limitHeight = mWidth * 9 / 16;
        }
    }


    //全屏
    public void changeToLandscape() {


        //全屏
        mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        //设置横屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        rlButtom.setVisibility(View.GONE);
        rlActionBar.setVisibility(View.GONE);
        if (mMediaController != null) {
            // The controller's orientation button switches to the landscape image.
            if (mMediaController.btn_boardChange != null) {
                mMediaController.btn_boardChange.setImageResource(R.drawable.nemediacontroller_scale02);
            }
        }
        // Re-applies whichever pane is large now, so its size is computed for the orientation just
        // requested.
        if (isVideoFullScreen) {
            videoFullScreen();
        } else {
            webviewFullScreen();
        }
    }


    //竖屏
    public void changeToPortrait() {

        mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
        //设置竖屏显示
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        rlButtom.setVisibility(View.VISIBLE);
        rlActionBar.setVisibility(View.VISIBLE);
        // Unlike changeToLandscape, this also hides the toolbar.
        rlToobar.setVisibility(View.GONE);
        if (isVideoFullScreen) {
            videoFullScreen();
        } else {
            webviewFullScreen();
        }
    }


    /***
     * 切换fragment
     */
    private void switchFragment(int position) {
        // Selecting the tab already shown does nothing. Otherwise the tab is added on first use,
        // shown, and the previous one hidden rather than removed, so each fragment keeps its
        // state.
        if (position != mIndex) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            if (!mFragments.get(position).isAdded()) {
                transaction.add(R.id.fragment_history_live, mFragments.get(position));
            }
            if (mIndex == -1) {
                transaction.show(mFragments.get(position));
            } else {
                transaction.show(mFragments.get(position)).hide(mFragments.get(mIndex));
            }
            transaction.commit();
            mIndex = position;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {

        // Tab order in mFragments is chat 0, material 1, comment 2, matching the radio buttons.
        switch (group.getCheckedRadioButtonId()) {
            case R.id.radio_chat:
                switchFragment(0);
                break;
            case R.id.radio_material:
                switchFragment(1);
                break;
            case R.id.radio_comment:
                switchFragment(2);
                break;
            default:
                break;
        }
    }

    @Override
    public void forScreen(String url) {
        // Called by the material tab to open the chosen document in the top WebView.
        mWebView.loadUrl(url);
    }

    @OnClick(R.id.iv_to_portrait)
    public void toPortraitClick(View view) {
        changeToPortrait();
    }

    @Override
    public void onBackPressed() {
        // In landscape, back returns to portrait instead of leaving. An audio class always leaves
        // the document large; a video class keeps whichever pane was large.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
            if (liveType == 2) {
                mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
                //设置竖屏显示
                setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
                rlButtom.setVisibility(View.VISIBLE);
                rlActionBar.setVisibility(View.VISIBLE);
                webviewFullScreen();
            } else {
                changeToPortrait();
            }

            // Clears the zoom button's state so its next tap goes to landscape again.
            ivAoom.setSelected(false);

        } else {
            Log.e("onBackPressed", "点了下面返回键");
            // In portrait, back reports the time watched and leaves, and onDestroy skips a second
            // report.
            isFinishActivity = true;
            mIjkVideoView.pause();
            uploadStudyHistory();
            super.onBackPressed();

        }
    }

    //获取当前进度
    private int getCurrentDuration() {
        // Treats the seek bar progress as thousandths of the catalogue duration, e.g. progress 250
        // with duration 3600 gives 0.25 * 3600 = 900.
        if (mMediaController != null && mMediaController.mProgress != null) {
            double current = mMediaController.mProgress.getProgress() / 1000.0;
            int currentInt = (int) (current * mWikeClass.getCatalogue().getDuration());
            return currentInt;
        }
        return 0;
    }


    private int studyHistoryRecordListSize;
    private List<LiveHistoryRecord> studyHistoryRecordList = new ArrayList<>();
    private List<LiveHistoryRecord> studyHistoryRecordListFail = new ArrayList<>();
    private LiveHistoryRecord liverecord = new LiveHistoryRecord();

    private int mSeekStartPosition;
    private int mSeekEndPosition;
    private int watchTime;
    private Boolean isPlay = false;


    private void uploadStudyHistory() {
        // Nothing is reported or stored without a logged-in user.
        if (mUserInfo == null) {
            return;
        }

        // Each report gets its own 32-character hex id, stored with the record if the upload fails
        // and reused when it is retried.
        String sessionId = UUID.randomUUID().toString().replace("-", "");
        // 计算观看时长
        mSeekEndPosition = mIjkVideoView.getCurrentPosition();
        // Milliseconds to whole seconds with integer division, e.g. start 30000 and end 95500 give
        // 65500 / 1000 = 65 seconds. Less than one second gives 0.
        watchTime = mSeekEndPosition - mSeekStartPosition;
        watchTime = watchTime / 1000;
        Log.e("HistoryLiveActivity", "watchTime" + watchTime);

        // Zero or negative times are not sent, and the start position is left as it was.
        if (watchTime > 0) {

            // liverecord is replaced by a new record on every report. Each listener keeps the
            // record that was current when it was created.
            liverecord = new LiveHistoryRecord();
            liverecord.cId = cId;
            liverecord.duration = "" + watchTime;
            liverecord.sessionId = sessionId;
            mLiveLogic.liveuploadstudyhistory(cId, "" + watchTime, sessionId,
                    new UpLoadOnResponseListener(false));
            Log.e("HistoryLiveActivity", "上报" + watchTime);
            // Resets the count to 0; callers that keep playing, such as onPause, then set the
            // start to the current position.
            mSeekStartPosition = 0;
        }

    }


    /**
     * index is a position in studyHistoryRecordListFail. Callers pass size - 1 so that the newest
     * stored record is retried first.
     */
    private void uploadUploadFailed(int index) {
        LiveHistoryRecord liveHistory = studyHistoryRecordListFail
                .get(index);

        // A record with a cId is sent again as a retry. A record without one is removed from the
        // in-memory list, and nothing is sent for it.
        if (liveHistory.cId != null) {
            mLiveLogic.liveuploadstudyhistory(liveHistory.cId, liveHistory.duration, liveHistory.sessionId,
                    new UpLoadOnResponseListener(true));
        } else {
            studyHistoryRecordListFail.remove(index);
        }


    }

    private class UpLoadOnResponseListener extends ResponseListener<String> {

        private boolean isUpload;
        /**
         * Copied when the listener is created, so a later report that replaces liverecord does not
         * change what this listener saves.
         */
        private LiveHistoryRecord record = liverecord;

        public UpLoadOnResponseListener(Boolean isUpload) {
            this.isUpload = isUpload;
        }

        @Override
        public void onSuccess(int statusCode, String data) {
            super.onSuccess(statusCode, data);
            // Any text the server returns is shown to the user as a toast.
            if (!TextUtils.isEmpty(data)) {
                showToast(data);
            }

            // Re-sent failed reports take this branch. They remove the last failed record, save the
            // shortened list, and then retry the next one until the list is empty.
            if (isUpload) {
                // A retry always sends the last record in the list, so removing index size - 1
                // drops exactly the one just sent before the list is saved again.
                studyHistoryRecordListFail.remove(studyHistoryRecordListSize - 1);
                SharedPreferencesUtil
                        .newInstance(HistoryLiveActivity2.this)
                        .putList("LiveHistory", studyHistoryRecordListFail);
                studyHistoryRecordListSize = studyHistoryRecordListFail.size();
                if (studyHistoryRecordListSize > 0) {
                    uploadUploadFailed(studyHistoryRecordListSize - 1);
                }

            } else {
                Log.e("LiveHistoryRecord", "上报成功");

            }

        }

        @Override
        public void onFailed(String reason) {

            // The reason equal to the account-rejection text is only shown as a toast and is never
            // stored. Other failures of first reports are stored, while failed retries stay in
            // storage as they were.
            if (reason.equals("非法账户")) {
                showToast(reason);
            } else {
                if (!isUpload) {
                    Log.e("LiveHistoryRecord", "上报失败");
                    studyHistoryRecordList.clear();
                    // Reloads the stored list rather than trusting the in-memory one, so records
                    // saved since startup are kept when the list is written back.
                    @SuppressWarnings("unchecked")
                    List<LiveHistoryRecord> studyHistoryRecordList1 = SharedPreferencesUtil
                            .newInstance(HistoryLiveActivity2.this)
                            .getList("LiveHistory", LiveHistoryRecord.class);
                    if (studyHistoryRecordList1 != null && studyHistoryRecordList1.size() > 0) {
                        studyHistoryRecordList.addAll(studyHistoryRecordList1);
                    }
                    // Appends the record this listener was created with; uploadUploadFailed later
                    // sends it using its cId, duration and sessionId.
                    studyHistoryRecordList.add(record);
                    // If saving runs out of memory, the error is caught and this record is not
                    // stored.
                    try {
                        SharedPreferencesUtil
                                .newInstance(HistoryLiveActivity2.this)
                                .putList("LiveHistory", studyHistoryRecordList);
                    } catch (OutOfMemoryError error) {
                    }
                }

            }

        }

    }

    /**
     * Pauses playback when the screen turns off.
     */
    class LockScreenBroadcastReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            String action = intent.getAction();
            if (Intent.ACTION_SCREEN_OFF.equals(action)) //锁屏
            {
                // The player may already be cleared by onDestroy when a broadcast arrives.
                if (mIjkVideoView != null) {
                    mIjkVideoView.pause();
                }

            } else if (Intent.ACTION_SCREEN_ON.equals(action)) //解锁
            {

            } else if (action.equals(Intent.ACTION_CLOSE_SYSTEM_DIALOGS)) {

                String reason = intent.getStringExtra("reason");    //弹出最近使用的任务以及home时，reason取相应的值
                if (!TextUtils.isEmpty(reason)) {
                    if (reason.equals("homekey")) {
                        // 点击Home键
                    } else if (reason.equals("recentapps")) {
                        // 弹出多任务
                    }
                }


            }
        }
    }

    private LockScreenBroadcastReceiver mReceiver;



}
