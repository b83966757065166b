/*
 * Runs a live class screen that plays a pulled stream in NEVideoView with NEMediaController
 * controls, shows course documents in a WebView and hosts an InteractionFragment below them. Two
 * DragRelativeLayout panes, one for video and one for documents, swap between a large and a small
 * floating size through videoFullScreen and webviewFullScreen, and isVideoFullScreen records which
 * pane is large. setMode and zoomClick change orientation and then reapply that arrangement.
 * LiveEvent messages from EventBus drive playback: they restart, release or pause the stream and
 * switch the document shown. initView must run first, because it reads the intent extras that
 * every later handler relies on.
 */
package com.telsatix.weixuezhubao.live;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.activity.SystemBarTintManager;
import com.telsatix.weixuezhubao.live.bean.EndLiveEvent;
import com.telsatix.weixuezhubao.live.fragment.InteractionFragment;
import com.telsatix.weixuezhubao.service.IService;
import com.telsatix.weixuezhubao.service.LiveEvent;
import com.telsatix.weixuezhubao.service.MyServiceConnection;
import com.telsatix.weixuezhubao.service.OnlineNumberService1;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.widget.DragRelativeLayout;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBox;
import com.telsatix.weixuezhubao.widget.messagebox.MessageBoxInterface;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;
import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

import de.greenrobot.event.EventBus;

import io.rong.imlib.RongIMClient;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;

/**
 * Implements the controller listener so NEMediaController can call back into setMode and
 * isplayOrpause.
 */
public class LiveActivity extends BaseActivity implements NEMediaController.MediaPlayControllerListnenr
{
    public static final String TAG = "player";

    /**
     * Player log level constants; only NELP_LOG_SILENT is passed, to setLogLevel in initVideoView.
     */
    public static final int NELP_LOG_UNKNOWN = 0;
    public static final int NELP_LOG_DEFAULT = 1;
    public static final int NELP_LOG_VERBOSE = 2;
    public static final int NELP_LOG_DEBUG = 3;
    public static final int NELP_LOG_INFO = 4;
    public static final int NELP_LOG_WARN = 5;
    public static final int NELP_LOG_ERROR = 6;
    public static final int NELP_LOG_FATAL = 7;
    public static final int NELP_LOG_SILENT = 8;
    /**
     * Status bar height, subtracted from the landscape drag limit in onConfigurationChanged.
     */
    int mStatusBarHeight;
    int actionBarHeight;
    /**
     * Course object read from the intent; its live type picks the video (1) or audio (2) layout
     * and it is forwarded to InteractionFragment.
     */
    WikeClass mWikeClass;
    @ViewInject(R.id.rl_top)
    RelativeLayout rl_top;
    @ViewInject(R.id.parent)
    RelativeLayout mParent;
    @ViewInject(R.id.rl_action_bar)
    RelativeLayout rlActionBar;
    @ViewInject(R.id.rl_videoView)
    private DragRelativeLayout rlVideoView;
    @ViewInject(R.id.rl_webview)
    private DragRelativeLayout rlWebView;
    @ViewInject(R.id.iv_zoom)
    ImageView ivAoom;
    @ViewInject(R.id.video_view)
    public NEVideoView mVideoView;
    @ViewInject(R.id.buffering_prompt)
    private View mLoadingView;//加载圆圈控件
    @ViewInject(R.id.iv_default)
    ImageView ivImageDefault;//假图
    @ViewInject(R.id.mediacontroller_time_current)
    TextView mediacontroller_time_current;
    /**
     * Built in initPlayer and bound to the injected control views before the video view starts.
     */
    private NEMediaController mMediaController;//播放控制器
    @ViewInject(R.id.rl_toolbar)
    RelativeLayout rlToobar;//返回退出栏
    private RelativeLayout mPlayToolbar;

    @ViewInject(R.id.snapShot)//截图button
            private ImageView mSnapshotButton;
    @ViewInject(R.id.mediacontroller_seekbar)//播放进度条
            private ProgressBar mProgress;
    @ViewInject(R.id.simpleDraweeView2)//假图
            SimpleDraweeView mSimpleDraweeView;
    @ViewInject(R.id.mediacontroller_time_total)//总时间
            private TextView mMediacontrollerTimeTotal;
    @ViewInject(R.id.mediacontroller)//播放控制栏
            LinearLayout mRlMediacontroller;
    private WindowManager mWm;

    @ViewInject(R.id.webview)
    private WebView mWebView;

    /**
     * Stream address from the intent; mHandler reuses it to restart playback after a START_LIVE
     * event.
     */
    private String pullStream = "";
    private String mDecodeType = "software";
    /**
     * Passed to setMediaType in initVideoView to select live-stream behaviour.
     */
    private String mMediaType = "livestream";
    private boolean mHardware = false;
    /**
     * Passed to the video view, and also checked by onPause and onResume to pause and restart
     * playback.
     */
    private boolean pauseInBackgroud = true;
    private int screenWidth;//屏幕宽度
    private int screenHeight;//屏幕高度
    /**
     * Size of the small floating pane in dp, converted with dip2px; initView sets 53x30 for audio
     * and 106x60 for video.
     */
    private int miniWidth;
    private int miniHeigth;
    /**
     * Set when a network change reports -1 and cleared on the next change of any other type, so
     * recovery runs once per outage.
     */
    private boolean isOutofNetwork;
    private Uri mUri;
    String cId;
    String teacherUrl;
    private MyServiceConnection mMyServiceConnection;
    private ArrayList<LiveFilesBean> mLiveFilesBeanArrayList;
    private String mTitle;
    @ViewInject(R.id.tv_title)
    TextView tvTitle;
    @ViewInject(R.id.file_name)
    TextView tvFileName;
    @ViewInject(R.id.fragment_interaction)
    FrameLayout mFrameLayout;
    @ViewInject(R.id.mediacontroller_play_pause)
    ImageView ivPlayPause;
    private AnimationDrawable animationDrawable;
    /**
     * Becomes true after the first ONLINE_TARGET event, so only that first event picks the
     * document to show.
     */
    boolean isInitMaterial;
    /**
     * True while the video pane is large; setMode reads it to rebuild the same arrangement after a
     * rotation.
     */
    boolean isVideoFullScreen;//视频是否是全屏的
    @ViewInject(R.id.video_webview_scale)
    ImageView video_webview_scale;
    @ViewInject(R.id.video_player_scale)
    ImageView ivVideoPlayerScale;
    @ViewInject(R.id.video_player_mute)
    private ImageView mMuteButton;//静音button
    private int liveType;
    /**
     * True between onPrepared and an error, end or leave event; it stops ONLINE_TARGET from
     * restarting a running stream.
     */
    private boolean isLiving;
    /**
     * In this class it is used only for setLogLevel in initVideoView.
     */
    private NEMediaPlayer mLivePlayer = new NEMediaPlayer(); //音视频辅助类，在播放前必须配置参数

    private IService iService;

    @Override
    public int getContentViewLayoutResId()
    {

        return R.layout.activity_player;
    }

    @Override
    public boolean isShowTitleBar()
    {
        return false;
    }

    @Override
    public void initView()
    {
        // This placeholder list is replaced at the intent read below, which returns null when the
        // extra is missing, hence the null checks that follow.
        mLiveFilesBeanArrayList = new ArrayList<LiveFilesBean>();
        Intent intent = getIntent();
        //配置状态栏高度
        mStatusBarHeight = new SystemBarTintManager(this).getConfig().getStatusBarHeight();
        mHeight = DisplayInfoUtils.getHeight(this);
        mWidth = DisplayInfoUtils.getWidth(this);
        // Video height for a 16:9 box at full width; for example, a width of 1080 gives 9720 / 16
        // = 607 after integer division.
        videoHeight = mWidth * 9 / 16;

        actionBarHeight = new SystemBarTintManager(this).getConfig().getActionBarHeight();
        // The document pane starts at the same 16:9 height as the video box.
        RelativeLayout.LayoutParams portraitLayoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        portraitLayoutParams.height = videoHeight;
        rlWebView.setLayoutParams(portraitLayoutParams);

        pullStream = intent.getStringExtra("pullStream");
        Log.e("log", "pullStream:" + pullStream);
        mLiveFilesBeanArrayList = intent.getParcelableArrayListExtra("liveFilesBean");
        String title = intent.getStringExtra("title");
        tvTitle.setText(title);
        tvFileName.setText(title);
        cId = intent.getStringExtra("cId");
        teacherUrl = intent.getStringExtra("teacherUrl");
        mWikeClass = (WikeClass) intent.getSerializableExtra("wikeClass");
        // Requires the wikeClass extra; liveType 2 takes the audio branch and any other value the
        // video branch.
        liveType = mWikeClass.getLiveType();
        // Starts the player before the panes are arranged, so playback and layout setup proceed
        // together.
        initPlayer();
        if (liveType == 2)
        {//语音
            // For audio, the video surface is shrunk to 1x1 pixel so the stream plays without a
            // visible picture.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mVideoView.getLayoutParams();
            layoutParams.width = 1;
            layoutParams.height = 1;
            mVideoView.setLayoutParams(layoutParams);
            ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
            miniWidth = 53;
            miniHeigth = 30;
            webviewFullScreen();
            ivAoom.setVisibility(View.VISIBLE);
            mRlMediacontroller.setVisibility(View.GONE);
            rlVideoView.isNoMove = true;
        } else
        {
            miniWidth = 106;
            miniHeigth = 60;
            // Pane tap listeners are installed only when there are documents, since a swap needs
            // both panes.
            if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0)
            {
                rlVideoView.setOnDragRelativeLayoutClick(rlSurfaceViewListener);
                rlWebView.setOnDragRelativeLayoutClick(rlWebViewListener);
            }
            webviewFullScreen();
            ivImageDefault.setImageResource(R.mipmap.ic_video_bg);
            ivAoom.setVisibility(View.VISIBLE);
        }
        // With no documents, video fills the screen and the document pane is hidden; audio instead
        // shows a static background and hides the zoom icon.
        if (mLiveFilesBeanArrayList == null || mLiveFilesBeanArrayList.size() == 0)
        {
            if (liveType == 1)
            {//视频
                videoFullScreen();
                rlWebView.setVisibility(View.GONE);
            } else
            {//直播音频
                mSimpleDraweeView.setVisibility(View.VISIBLE);
                mSimpleDraweeView.setBackgroundResource(R.mipmap.ic_audio_bg);
                ivAoom.setVisibility(View.GONE);
            }
        }

        mMyServiceConnection = new MyServiceConnection();
        bindService();
        // The service binding completes asynchronously, so the interface is read 3 seconds later;
        // onNetworkChanage fetches it again if it is still null.
        new Handler().postDelayed(new Runnable()
        {
            @Override
            public void run()
            {
                iService = mMyServiceConnection.getIService();
            }
        }, 3000);
        // JavaScript and pinch zoom are enabled for the documents, but the on-screen zoom buttons
        // are hidden.
        WebSettings ws = mWebView.getSettings();
        ws.setJavaScriptEnabled(true);
        ws.setBuiltInZoomControls(true);
        ws.setDisplayZoomControls(false);
        // Returning true consumes long presses, so the WebView's default long-press handling never
        // runs.
        mWebView.setOnLongClickListener(new View.OnLongClickListener()
        {
            @Override
            public boolean onLongClick(View v)
            {
                return true;
            }
        });
        // The first document and its thumbnail are shown at start; the thumbnail appears in the
        // drawee view while the video pane is large.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0)
        {
            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl()))
            {
                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
            }
        }
        // Returning true for every URL keeps the WebView on the loaded document instead of
        // following links.
        mWebView.setWebViewClient(new WebViewClient()
        {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url)
            {
                return true;
            }
        });
        // The fragment receives the same course id, teacher URL and course object that this
        // activity read from the intent.
        Bundle bundle;
        bundle = new Bundle();
        bundle.putString("cId", cId);
        bundle.putString("teacherUrl", teacherUrl);
        bundle.putSerializable("wikeClass", mWikeClass);
        getSupportFragmentManager().beginTransaction().replace(R.id.fragment_interaction,
                Fragment.instantiate(this, InteractionFragment.class.getName(), bundle)).commit();
        // The guard avoids registering twice; registration is what delivers LiveEvent to
        // onEventMainThread.
        if (!EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().register(this);
    }

    private void bindService()
    {
        Intent intent5 = new Intent(this, OnlineNumberService1.class);
        // cId must be a numeric string, because Long.parseLong throws on anything else, including
        // null.
        intent5.putExtra("cId", Long.parseLong(cId));
        bindService(intent5, mMyServiceConnection, Context.BIND_AUTO_CREATE);
    }

    /**
     * 有文档时切换为文档全屏
     */
    @OnClick(R.id.iv_zoom)
    public void onscaleClick(View view)
    {
        // Without documents there is no document pane to enlarge, so the tap does nothing.
        if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0)
        {
            webviewFullScreen();
        }
    }

    int mHeight;
    int mWidth;
    int videoHeight;

    private void initPlayer()
    {
        mMediaController = new NEMediaController(this);
        mMediaController.setCurrentTime(mediacontroller_time_current);
        //初始化全屏图标
        mMediaController.setSetPlayerScaleButton(ivVideoPlayerScale);
        //初始化播放暂停图标
        mMediaController.setPauseButton(ivPlayPause);
        //初始化播放进度条
        mMediaController.setProgress(mProgress);
        //初始化静音button
        mMediaController.setMuteButton(mMuteButton);
        //初始化截图button
        mMediaController.setSnapshotButton(mSnapshotButton);
        //初始化结束时间
        mMediaController.setEndTime(mMediacontrollerTimeTotal);
        // Registers this activity so the controller's scale and play actions reach setMode and
        // isplayOrpause.
        mMediaController.setMediaPlayController(this);
        mMediaController.setOnShownListener(mOnShowListener);
        mMediaController.setOnHiddenListener(mOnHiddenListener);
        //初始化播放视频控件
        initVideoView();
    }

    private void initVideoView()
    {
        // Applies all playback settings before setVideoPath and start; the same sequence reruns
        // when ONLINE_TARGET reports a live stream that is not playing.
        mVideoView.setBufferStrategy(0);                //Buffer策略（直播、点播）
        mVideoView.setMediaController(mMediaController); //控制器
        mVideoView.setMediaType(mMediaType);            //播放类型（直播or点播）
        mVideoView.setHardwareDecoder(mHardware);       //解码方式（硬件or软件）
        mVideoView.setPauseInBackground(pauseInBackgroud);  //设置App切换后台后是否继续播放
        mVideoView.setVideoPath(pullStream);               //设置播放地址
        mVideoView.setOnErrorListener(new NELivePlayer.OnErrorListener()
        {
            @Override
            public boolean onError(NELivePlayer neLivePlayer, int what, int msg)
            {
                // Resources are released only if a stream had reached prepared, then the live flag
                // is cleared either way.
                if (isLiving == true)
                {
                    mVideoView.release_resource();
                }
                isLiving = false;
                // For audio, the animation drawable is loaded so it can be stopped, and the static
                // first frame is then put back in its place.
                if (liveType == 2)
                {
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                    ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
                }
                Log.e("拉流失败", "拉流失败");
                return false;
            }
        });
        mVideoView.setOnPreparedListener(new NELivePlayer.OnPreparedListener()
        {
            @Override
            public void onPrepared(NELivePlayer mp)
            {
                // For video, the placeholder image is removed once frames can show; for audio, the
                // controller bar stays hidden and the animated image plays in its place.
                if (liveType == 1)
                {
                    ivImageDefault.setVisibility(View.GONE);
                } else
                {
                    mRlMediacontroller.setVisibility(View.GONE);
                    ivImageDefault.setVisibility(View.VISIBLE);
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.start();
                }
                isLiving = true;
                Log.e("初始化", "初始化");
            }
        });
        mLivePlayer.setLogLevel(NELP_LOG_SILENT);
        mVideoView.requestFocus();
        // Playback starts immediately after setup; the prepared and error listeners above report
        // the outcome.
        mVideoView.start();
    }

    NEMediaController.OnShownListener mOnShowListener = new NEMediaController.OnShownListener()
    {

        @Override
        public void onShown()
        {
            // The top toolbar shows only in landscape; the controller bar shows only for video
            // while the video pane is large.
            mVideoView.invalidate();
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {
                rlToobar.setVisibility(View.VISIBLE);
            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
                rlToobar.setVisibility(View.GONE);
            }
            if (liveType == 1 && isVideoFullScreen)
            {
                mRlMediacontroller.setVisibility(View.VISIBLE);
            }
        }
    };
    NEMediaController.OnHiddenListener mOnHiddenListener = new NEMediaController.OnHiddenListener()
    {

        @Override
        public void onHidden()
        {
            if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
            {

            } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
            {
            }
            // Whatever the orientation, hiding the controller removes both the toolbar and the
            // control bar.
            rlToobar.setVisibility(View.GONE);
            mRlMediacontroller.setVisibility(View.GONE);
        }

    };
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlWebViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener()
    {
        @Override
        public void OnDragRelativeLayoutClick(View viewObj)
        {
            // Tapping the small document pane makes it the large pane.
            webviewFullScreen();
        }
    };

    /**
     * 点击了视屏窗口
     */
    private DragRelativeLayout.OnDragRelativeLayoutClickListener rlSurfaceViewListener = new DragRelativeLayout.OnDragRelativeLayoutClickListener()
    {

        @Override
        public void OnDragRelativeLayoutClick(View viewObj)
        {
            // A tap on the small video pane enlarges it; a tap on the already large pane shows the
            // controls only when no stream is playing.
            if (isVideoFullScreen)
            {
                if (!isLiving)
                {
                    mMediaController.show();
                }
            } else
            {
                videoFullScreen();
            }
        }

    };

    @Override
    protected void onStop()
    {
        Log.e(TAG, "LiveActivity onStop");
        super.onStop();
    }

    @Override
    protected void onPause()
    {
        super.onPause();
        Log.e(TAG, "LiveActivity onPause");
        // Pauses only when the pause-in-background setting is on, matching the restart check in
        // onResume.
        if (pauseInBackgroud)
        {
            mVideoView.pause();
        }
    }

    @Override
    protected void onDestroy()
    {

        Log.e(TAG, "LiveActivity onDestroy");
        // Player resources, the service binding and the EventBus registration are all released
        // before the activity is destroyed.
        mVideoView.unRegisterBroadCast();
        mVideoView.release_resource();
        if (mMyServiceConnection != null)
            unbindService(mMyServiceConnection);
        if (EventBus.getDefault().isRegistered(this))
            EventBus.getDefault().unregister(this);
        super.onDestroy();
    }

    @Override
    protected void onStart()
    {
        Log.d(TAG, "LiveActivity onStart");
        super.onStart();
    }

    @Override
    protected void onResume()
    {
        Log.d(TAG, "LiveActivity onResume");
        // Restarts playback on return unless the video view reports itself paused.
        if (pauseInBackgroud)
        {
            if (!mVideoView.isPaused())
            {
                mVideoView.start();
            }
        }
        super.onResume();
    }

    @Override
    protected void onRestart()
    {
        Log.d(TAG, "LiveActivity onRestart");
        super.onRestart();
    }


    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // mWidth and mHeight were measured once in initView, so landscape swaps them: for example,
        // with 1080 by 1920 and a 63-pixel status bar, landscape gives a width of 1920 and a limit
        // of 1017, while portrait gives 1080 and 607.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            //配置横屏
            rlVideoView.limitHeight = mWidth - mStatusBarHeight;
            rlVideoView.mScreenWidth = mHeight;
            rlWebView.limitHeight = mWidth - mStatusBarHeight;
            rlWebView.mScreenWidth = mHeight;
        } else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT)
        {
            //配置竖屏
            rlVideoView.mScreenWidth = mWidth;
            rlVideoView.limitHeight = mWidth * 9 / 16;
            rlWebView.mScreenWidth = mWidth;
            rlWebView.limitHeight = mWidth * 9 / 16;
        }

    }

    @Override
    public void setMode(int mode)
    {


        // Mode 2 goes to landscape, hiding the fragment and action bar; mode 1 goes back to
        // portrait. The pane layout is rebuilt afterwards because its sizes depend on the
        // requested orientation.
        if (mode == 2)
        {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFrameLayout.setVisibility(View.GONE);
            rlActionBar.setVisibility(View.GONE);
        } else if (mode == 1)
        {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFrameLayout.setVisibility(View.VISIBLE);
            rlActionBar.setVisibility(View.VISIBLE);
            rlToobar.setVisibility(View.GONE);
        }
        if (isVideoFullScreen)
        {
            videoFullScreen();
        } else
        {
            webviewFullScreen();
        }

    }

    @OnClick(R.id.backIV)
    public void backClick(View view)
    {
        // Releases the stream and leaves the chat room before finishing, so nothing keeps playing
        // once the screen closes.
        mVideoView.release_resource();
        quitChatRoom();
        finish();
    }

    private void quitChatRoom()
    {


        // Both callbacks only log the result; the screen closes whether or not leaving succeeds.
        RongIMClient.getInstance().quitChatRoom(cId, new RongIMClient.OperationCallback()
        {
            @Override
            public void onSuccess()
            {
                Log.e("matthew", "quitChatRoom onSuccess   : " + cId);
            }

            @Override
            public void onError(RongIMClient.ErrorCode code)
            {
                Log.e("matthew", "quitChatRoom onError    " + code);
            }
        });
    }

    /**
     * 全屏web退出全屏按钮被点击
     *
     * @param view
     */
    @OnClick(R.id.toPortraitIV)
    public void toPortraitClick(View view)
    {
        // Returns to portrait and restores the fragment and action bar through setMode.
        setMode(1);
    }

    /**
     * 视屏全屏
     */
    private void videoFullScreen()
    {
        // The video pane becomes large and the document pane small, anchored 10dp from the left.
        RelativeLayout.LayoutParams rlBigLayoutParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        RelativeLayout.LayoutParams rlSmallLayoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        rlBigLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        // In landscape the large pane takes the full screen height and the small pane moves below
        // the action bar; in portrait the large pane keeps the 16:9 height.
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            mFrameLayout.setVisibility(View.GONE);
            rlBigLayoutParams.height = DensityUtil.getScreenHeight();
            rlSmallLayoutParams.topMargin = actionBarHeight + DensityUtil.dip2px(10);
        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            rlBigLayoutParams.width = DensityUtil.getScreenWidth();
            rlBigLayoutParams.height = videoHeight;
            rlSmallLayoutParams.topMargin = DensityUtil.dip2px(10);
        }
        rlBigLayoutParams.topMargin = 0;
        rlBigLayoutParams.leftMargin = 0;
        rlVideoView.setLayoutParams(rlBigLayoutParams);
        // Converts the small pane size from dp; at a density of 3, 106x60 dp becomes 318x180
        // pixels.
        rlSmallLayoutParams.width = DensityUtil.dip2px(miniWidth);
        rlSmallLayoutParams.height = DensityUtil.dip2px(miniHeigth);
        rlSmallLayoutParams.leftMargin = DensityUtil.dip2px(10);
        rlWebView.setLayoutParams(rlSmallLayoutParams);
        // The document thumbnail replaces the hidden WebView while the video pane is large.
        mSimpleDraweeView.setVisibility(View.VISIBLE);
        mWebView.setVisibility(View.INVISIBLE);
        ivAoom.setVisibility(View.GONE);
        isVideoFullScreen = true;
    }

    /**
     * web全屏
     */
    private void webviewFullScreen()
    {
        // The document pane becomes large and the video pane shrinks to the floating mini size.
        mSimpleDraweeView.setVisibility(View.GONE);
        RelativeLayout.LayoutParams rlBigLayoutParams = (RelativeLayout.LayoutParams) rlWebView.getLayoutParams();
        RelativeLayout.LayoutParams rlSmallLayoutParams = (RelativeLayout.LayoutParams) rlVideoView.getLayoutParams();
        rlBigLayoutParams.width = RelativeLayout.LayoutParams.MATCH_PARENT;
        if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE)
        {
            rlBigLayoutParams.height = DensityUtil.getScreenHeight();
            mRlMediacontroller.setVisibility(View.GONE);
            // Audio in landscape keeps the mini pane 10dp from the top, while video moves it below
            // the action bar.
            if (liveType == 2)
            {
                rlSmallLayoutParams.topMargin = DensityUtil.dip2px(10);
            } else
            {
                rlSmallLayoutParams.topMargin = actionBarHeight + DensityUtil.dip2px(10);
            }

        } else if (getRequestedOrientation() == ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
        {
            rlBigLayoutParams.height = videoHeight;
            rlSmallLayoutParams.topMargin = DensityUtil.dip2px(10);
        }
        rlBigLayoutParams.leftMargin = 0;
        rlBigLayoutParams.topMargin = 0;
        rlWebView.setLayoutParams(rlBigLayoutParams);
        mRlMediacontroller.setVisibility(View.GONE);
        rlSmallLayoutParams.width = DensityUtil.dip2px(miniWidth);
        rlSmallLayoutParams.height = DensityUtil.dip2px(miniHeigth);
        rlSmallLayoutParams.leftMargin = DensityUtil.dip2px(10);
        rlVideoView.setLayoutParams(rlSmallLayoutParams);
        // Brought to the front so the small video pane stays above the full-size WebView.
        rlVideoView.bringToFront();
        mWebView.setVisibility(View.VISIBLE);
        ivAoom.setVisibility(View.VISIBLE);
        isVideoFullScreen = false;
    }


    @OnClick(R.id.zoomIV)
    public void zoomClick(View view)
    {
        // Each click toggles between landscape and portrait using the view's selected state, then
        // always makes the document pane large.
        view.setSelected(!view.isSelected());
        if (view.isSelected())
        {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            mFrameLayout.setVisibility(View.GONE);
            rlActionBar.setVisibility(View.GONE);
        } else
        {
            mParent.setSystemUiVisibility(View.SYSTEM_UI_FLAG_VISIBLE);
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            mFrameLayout.setVisibility(View.VISIBLE);
            rlActionBar.setVisibility(View.VISIBLE);

        }

        webviewFullScreen();


    }

    @Override
    public void onBackPressed()
    {
        // Back in landscape only returns to portrait; in portrait it leaves the chat room and
        // closes the screen.
        if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE)
        {
            setMode(1);
        } else
        {
            quitChatRoom();
            super.onBackPressed();
        }

    }

    @Override
    public void isplayOrpause(boolean isplay)
    {
    }

    @Override
    public void onNetworkChanage(int type)
    {
        super.onNetworkChanage(type);
        // A type of -1 marks the network as lost; the next other type triggers a single recovery.
        if (type == -1)
        {
            Log.e("log", "断网了");
            isOutofNetwork = true;
        } else
        {
            if (isOutofNetwork)
            {
                isOutofNetwork = false;
                // On recovery, the service is called if its interface is already known; otherwise
                // the interface is fetched now.
                if (iService != null)
                    iService.getService();
                else
                    iService = mMyServiceConnection.getIService();
                Log.e("log", "恢复网络了");
            }

        }
    }

    /**
     * Touch listeners that fragments register through their activity; each one sees every touch
     * before normal dispatch.
     */
    private ArrayList<MyTouchListener> myTouchListeners = new ArrayList<MyTouchListener>();

    /**
     * 提供给Fragment通过getActivity()方法来注册自己的触摸事件的方法
     *
     * @param listener 注册的触摸事件响应
     */
    public void registerMyTouchListener( MyTouchListener listener)
    {
        myTouchListeners.add(listener);
    }

    /**
     * 删除已经注册的触摸事件
     *
     * @param listener 删除某一个触摸事件的响应
     */
    public void unRegisterMyTouchListener( MyTouchListener listener)
    {
        myTouchListeners.remove(listener);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev)
    {
        // Listener results are not used, so a listener cannot consume an event; dispatch always
        // continues to the views.
        for (MyTouchListener listener : myTouchListeners)
        {
            listener.onTouchEvent(ev);
        }
        return super.dispatchTouchEvent(ev);
    }

    public interface MyTouchListener
    {
        public void onTouchEvent(MotionEvent event);

    }


    /**
     * 接收到服务器的广播后发送的直播事件
     * @param event
     */
    public void onEventMainThread(LiveEvent event)
    {
        // EventBus calls this on the main thread, so every branch can update views directly.
        if (event != null)
        {
            // START_LIVE drops the current stream and restarts it after 5 seconds through mHandler
            // message 1.
            if (event.getRequestCode() == event.START_LIVE)
            {//开始直播
                Log.e("开始直播   ", "pullUrl :           " + pullStream);
                mVideoView.release_resource();
                mHandler.sendEmptyMessageDelayed(1, 5000);
            } else if (event.getRequestCode() == event.END_LIVE)
            {//结束直播
                // END_LIVE stops playback; audio returns to its static frame, while video shows
                // the placeholder and control bar, and the loading spinner is hidden.
                showToast("结束直播");
                isLiving = false;
                mVideoView.release_resource();
                if (liveType == 2)
                {
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                    ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
                } else
                {
                    ivImageDefault.setVisibility(View.VISIBLE);
                    mRlMediacontroller.setVisibility(View.VISIBLE);
                }
                mLoadingView.setVisibility(View.GONE);
            } else if (event.getRequestCode() == event.CHANGE_SCREEN)
            {//翻转屏幕
            } else if (event.getRequestCode() == event.NEXT_MATERIAL)
            {//切换文档
                // NEXT_MATERIAL loads each document whose parsed numeric id matches the event file
                // id; if ids repeat, the last match stays loaded.
                if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0)
                    for (int i = 0; i < mLiveFilesBeanArrayList.size(); i++)
                    {
                        int id = Integer.parseInt(mLiveFilesBeanArrayList.get(i).getId());
                        if (id == event.getFileId())
                        {
                            mWebView.loadUrl(mLiveFilesBeanArrayList.get(i).getDocUrl());
                            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(i).getThumbUrl()))
                            {
                                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(i).getThumbUrl());
                            }
                        }
                    }
            } else if (event.getRequestCode() == event.ONLINE_TARGET)
            {//加载在线目标，文档只在首次收到时加载
                // ONLINE_TARGET chooses the document only the first time it arrives; a file id of
                // 0 selects the first document.
                if (!isInitMaterial)
                {
                    if (mLiveFilesBeanArrayList != null && mLiveFilesBeanArrayList.size() > 0)
                    {
                        if (event.getFileId() == 0)
                        {
                            mWebView.loadUrl(mLiveFilesBeanArrayList.get(0).getDocUrl());
                            if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(0).getThumbUrl()))
                            {
                                FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(0).getThumbUrl());
                            }
                        } else
                        {
                            for (int i = 0; i < mLiveFilesBeanArrayList.size(); i++)
                            {
                                int id = Integer.parseInt(mLiveFilesBeanArrayList.get(i).getId());
                                if (id == event.getFileId())
                                {
                                    mWebView.loadUrl(mLiveFilesBeanArrayList.get(i).getDocUrl());
                                    if (!TextUtils.isEmpty(mLiveFilesBeanArrayList.get(i).getThumbUrl()))
                                    {
                                        FrescoImagetUtil.imageViewLoaderList(mSimpleDraweeView, mLiveFilesBeanArrayList.get(i).getThumbUrl());
                                    }
                                }
                            }
                        }
                    }
                }
                // A live status of 1 with no stream playing reruns the full video view setup to
                // join the broadcast.
                if (event.getLiveStatus() == 1 && !isLiving)
                {
                    initVideoView();
                }
                isInitMaterial = true;
            } else if (event.getRequestCode() == event.LEAVE_MOMENT)
            {//老师暂时离开
                // LEAVE_MOMENT resets the views the same way END_LIVE does, but leaves the loading
                // view unchanged.
                showToast("老师暂时离开");
                isLiving = false;
                mVideoView.release_resource();
                if (liveType == 2)
                {
                    ivImageDefault.setImageResource(R.drawable.live_show_animation);
                    animationDrawable = (AnimationDrawable) ivImageDefault.getDrawable();
                    animationDrawable.stop();
                    ivImageDefault.setImageResource(R.mipmap.ic_audio_gif_0);
                } else
                {
                    ivImageDefault.setVisibility(View.VISIBLE);
                    mRlMediacontroller.setVisibility(View.VISIBLE);
                }
            } else if (event.getRequestCode() == event.CLOSE_COURSE)
            {//关闭本节课
                mVideoView.release_resource();
                // CLOSE_COURSE shows a dialog that cannot be cancelled or dismissed with back; its
                // button leaves the chat room, posts EndLiveEvent and closes the screen.
                MessageBox.Builder builder = new MessageBox.Builder(this, MessageBox.Builder.MessageBoxController.ButtonNumber.SingleButton);
                builder.setCancelable(false);
                builder.setMessage(R.string.live_close_course_tips);
                builder.setBackPressDismissable(false);
                builder.setPositiveButton(R.string.sure, new MessageBoxInterface.OnClickListener()
                {
                    @Override
                    public void onClick(MessageBoxInterface mbi)
                    {
                        quitChatRoom();
                        EventBus.getDefault().post(new EndLiveEvent());
                        finish();
                    }
                });
                builder.show();
            }
        }
    }

    /**
     * Every message restarts the stream from pullStream, whatever its what value; only START_LIVE
     * sends one.
     */
    private Handler mHandler = new Handler()
    {
        @Override
        public void handleMessage(Message msg)
        {
            mVideoView.setVideoPath(pullStream);               //设置播放地址

            mVideoView.requestFocus();
            mVideoView.start();
        }
    };

}
