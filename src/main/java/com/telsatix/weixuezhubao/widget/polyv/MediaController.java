/*
 * Draws a control overlay over the SDK video view: a top bar with the back text, and a bottom bar
 * with play/pause, the two times, a 0–1000 seek bar, a bitrate label and an orientation button.
 * setIjkVideoView links the player and puts this overlay in the video's container. A main-thread
 * runnable then refreshes progress every 500 ms. show() restarts a 3 second hide timer; dragging
 * cancels it and releasing the bar restarts it. Clicks go to the caller's listeners where set.
 */
package com.telsatix.weixuezhubao.widget.polyv;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import com.easefun.polyvsdk.ijk.IjkVideoView;
import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.telsatix.weixuezhubao.widget.NoScrollSeekBar;

import java.util.Locale;

/**
 * 点播视频的播放控制条, 盖在视频上: 顶部为返回/标题栏, 底部为播放暂停、进度、时间、清晰度和横竖屏切换.
 * 进度条范围0~1000. show()后3秒自动隐藏.
 */
public class MediaController extends PolyvBaseMediaController {

    /**
     * Seek bar scale. Positions map as duration * progress / 1000, e.g. 250 on a 120000 ms video
     * is 30000 ms.
     */
    private static final int PROGRESS_MAX = 1000;
    /**
     * Milliseconds the bars stay up after the latest show().
     */
    private static final int DEFAULT_TIMEOUT = 3000;

    /** 横竖屏切换按钮 */
    public ImageView btn_boardChange;
    /** 返回按钮(横屏时显示章节名) */
    public TextView tv_back;
    /** 顶部栏 */
    public RelativeLayout topbarRelativeLayout;
    /** 进度条, 范围0~1000 */
    public NoScrollSeekBar mProgress;
    /** 是否在播放本地视频, 本地视频不显示清晰度 */
    public boolean isLocalVideo;
    /** 视频准备好后要跳转到的位置(毫秒), 0表示不跳转 */
    public int position;

    protected final Context mContext;
    protected final LinearLayout mBottomBar;
    protected final TextView mPauseButton;
    protected final TextView mCurrentTime;
    protected final TextView mEndTime;
    protected final TextView mBitrateButton;
    /**
     * Set by setIjkVideoView; onAttachedToWindow resumes the refresh loop only when it is set.
     */
    protected IjkVideoView mIjkVideoView;

    /**
     * True from touch start to release on the seek bar. updateProgress skips while it is set, so
     * the thumb is not pulled back under the finger.
     */
    private boolean mDragging;
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private View.OnClickListener mPauseListener;
    private View.OnClickListener mBackListener;
    private SeekBar.OnSeekBarChangeListener mSeekListener;
    private OnBoardChangeListener mOnBoardChangeListener;

    private final Runnable mHideRunnable = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mProgressRunnable = new Runnable() {
        @Override
        public void run() {
            updateProgress();
            // Reposts itself and runs until removed; every start removes it first, so only one
            // loop runs.
            mHandler.postDelayed(this, 500);
        }
    };

    /**
     * @param fromXml 兼容原有调用, 控件总是用代码构建
     */
    public MediaController(Context context, boolean fromXml) {
        super(context);
        mContext = context;
        float density = getResources().getDisplayMetrics().density;
        // 10dp padding unit, halved for vertical and edge padding.
        int padding = (int) (10 * density);

        topbarRelativeLayout = new RelativeLayout(context);
        topbarRelativeLayout.setBackgroundColor(0x80000000);
        tv_back = createText("\u2039 ");
        tv_back.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        tv_back.setSingleLine();
        tv_back.setEllipsize(TextUtils.TruncateAt.END);
        tv_back.setPadding(padding, padding / 2, padding, padding / 2);
        topbarRelativeLayout.addView(tv_back, new RelativeLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        // 40dp tall, pinned to the top of the overlay.
        addView(topbarRelativeLayout, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.TOP));

        mBottomBar = new LinearLayout(context);
        mBottomBar.setOrientation(LinearLayout.HORIZONTAL);
        mBottomBar.setGravity(Gravity.CENTER_VERTICAL);
        mBottomBar.setBackgroundColor(0x80000000);
        mBottomBar.setPadding(padding / 2, 0, padding / 2, 0);
        mPauseButton = createText("\u275A\u275A");
        mPauseButton.setPadding(padding, 0, padding, 0);
        mBottomBar.addView(mPauseButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        mCurrentTime = createText("00:00");
        mCurrentTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBottomBar.addView(mCurrentTime);
        mProgress = new NoScrollSeekBar(context);
        mProgress.setMax(PROGRESS_MAX);
        mBottomBar.addView(mProgress, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        mEndTime = createText("00:00");
        mEndTime.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        mBottomBar.addView(mEndTime);
        mBitrateButton = createText("自动");
        mBitrateButton.setPadding(padding, 0, padding / 2, 0);
        mBottomBar.addView(mBitrateButton, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));
        btn_boardChange = new ImageView(context);
        GradientDrawable frame = new GradientDrawable();
        frame.setStroke((int) (2 * density), Color.WHITE);
        // The explicit size lets the stroked rectangle act as a 16x12dp icon, which
        // ScaleType.CENTER shows unscaled.
        frame.setSize((int) (16 * density), (int) (12 * density));
        btn_boardChange.setImageDrawable(frame);
        btn_boardChange.setScaleType(ImageView.ScaleType.CENTER);
        mBottomBar.addView(btn_boardChange, new LinearLayout.LayoutParams((int) (40 * density), ViewGroup.LayoutParams.MATCH_PARENT));
        addView(mBottomBar, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (40 * density), Gravity.BOTTOM));

        mPauseButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPauseListener != null) {
                    mPauseListener.onClick(v);
                } else {
                    // Without a caller listener the button toggles the player itself.
                    doPauseResume();
                }
                // Runs after either path, so the label follows the player state and the hide timer
                // restarts.
                updatePausePlay();
                show();
            }
        });
        tv_back.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mBackListener != null) {
                    mBackListener.onClick(v);
                }
            }
        });
        btn_boardChange.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mOnBoardChangeListener != null) {
                    // 回调名表示切换前的状态
                    if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
                        mOnBoardChangeListener.onLandscape();
                    } else {
                        mOnBoardChangeListener.onPortrait();
                    }
                }
            }
        });
        mProgress.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                if (fromUser && getMediaPlayer() != null) {
                    // Only user drags update the label, previewing the target time. The long cast
                    // stops duration * progress from overflowing: a 2 hour video is 7200000 ms,
                    // times 1000 is 7.2 billion, above the int range.
                    mCurrentTime.setText(formatTime((long) getMediaPlayer().getDuration() * progress / PROGRESS_MAX));
                }
                if (mSeekListener != null) {
                    mSeekListener.onProgressChanged(seekBar, progress, fromUser);
                }
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {
                mDragging = true;
                // Keeps the bars up during a drag; show() on release restarts the timer.
                mHandler.removeCallbacks(mHideRunnable);
                if (mSeekListener != null) {
                    mSeekListener.onStartTrackingTouch(seekBar);
                }
            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                mDragging = false;
                if (getMediaPlayer() != null) {
                    // Seeks only on release, turning the 0–1000 position back into milliseconds.
                    getMediaPlayer().seekTo((int) ((long) getMediaPlayer().getDuration() * seekBar.getProgress() / PROGRESS_MAX));
                }
                if (mSeekListener != null) {
                    mSeekListener.onStopTrackingTouch(seekBar);
                }
                show();
            }
        });
        setVisibility(GONE);
    }

    private TextView createText(String text) {
        TextView tv = new TextView(mContext);
        tv.setText(text);
        tv.setTextColor(Color.WHITE);
        tv.setGravity(Gravity.CENTER);
        return tv;
    }

    /**
     * 关联视频View, 控制条加到视频所在的容器中并盖在视频上
     */
    public void setIjkVideoView(IjkVideoView ijkVideoView) {
        mIjkVideoView = ijkVideoView;
        // 进度条隐藏时也持续更新, 宿主用它计算观看时长
        mHandler.removeCallbacks(mProgressRunnable);
        // Starts the refresh loop. Removing first prevents a second loop if this is called again.
        mHandler.post(mProgressRunnable);
        // Already in a layout, so only the player reference changes.
        if (getParent() != null) {
            return;
        }
        ViewGroup parent = (ViewGroup) ijkVideoView.getParent();
        // Added as a full-size sibling when the container stacks its children; otherwise it goes
        // inside the video view itself.
        if (parent instanceof RelativeLayout || parent instanceof FrameLayout) {
            parent.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        } else {
            ijkVideoView.addView(this, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        }
    }

    public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener listener) {
        mSeekListener = listener;
    }

    /**
     * 设置后点击播放暂停按钮只回调此监听, 由调用方决定是否调用doPauseResume()
     */
    public void setPauseListener(View.OnClickListener listener) {
        mPauseListener = listener;
    }

    public void setOnBackClickListener(View.OnClickListener listener) {
        mBackListener = listener;
    }

    public void setOnBoardChangeListener(OnBoardChangeListener listener) {
        mOnBoardChangeListener = listener;
    }

    public void setEnabledClickBitrate(boolean enabled) {
        mBitrateButton.setEnabled(enabled);
        // Half alpha marks the disabled state.
        mBitrateButton.setAlpha(enabled ? 1f : 0.5f);
    }

    public void setEnabledClickLandscape(boolean enabled) {
        btn_boardChange.setEnabled(enabled);
        btn_boardChange.setAlpha(enabled ? 1f : 0.5f);
    }

    /**
     * 播放则暂停, 暂停则播放
     */
    public void doPauseResume() {
        MediaPlayerControl player = getMediaPlayer();
        if (player == null) {
            return;
        }
        // Toggles according to the player's current state, then syncs the button label.
        if (player.isPlaying()) {
            player.pause();
        } else {
            player.start();
        }
        updatePausePlay();
    }

    @Override
    public void show() {
        // The bitrate choice is hidden for local files before the bars appear.
        mBitrateButton.setVisibility(isLocalVideo ? GONE : VISIBLE);
        super.show();
        // Keeps the overlay above views added to the container after it.
        bringToFront();
        updateProgress();
        mHandler.removeCallbacks(mHideRunnable);
        // Each show() moves the auto hide to 3 seconds after the latest call.
        mHandler.postDelayed(mHideRunnable, DEFAULT_TIMEOUT);
    }

    @Override
    public void hide() {
        // Drops the pending auto hide so it cannot fire after a manual hide.
        mHandler.removeCallbacks(mHideRunnable);
        super.hide();
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (mIjkVideoView != null) {
            mHandler.removeCallbacks(mProgressRunnable);
            mHandler.post(mProgressRunnable);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears both the refresh loop and the hide timer. On reattach, the loop restarts only if
        // a video view is set.
        mHandler.removeCallbacksAndMessages(null);
    }

    /**
     * 控制条不再使用时调用: 停止计时并从界面移除
     */
    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        mHandler.removeCallbacksAndMessages(null);
        if (getParent() instanceof ViewGroup) {
            ((ViewGroup) getParent()).removeView(this);
        }
    }

    protected void updatePausePlay() {
        MediaPlayerControl player = getMediaPlayer();
        boolean playing = player != null && player.isPlaying();
        mPauseButton.setText(playing ? "\u275A\u275A" : "\u25B6");
    }

    private void updateProgress() {
        MediaPlayerControl player = getMediaPlayer();
        // With no player there is nothing to read; during a drag the bar is left to the user.
        if (player == null || mDragging) {
            return;
        }
        updatePausePlay();
        int current = player.getCurrentPosition();
        int duration = player.getDuration();
        // A zero or unknown duration leaves the bar unchanged instead of dividing by zero; 30000
        // of 120000 ms gives 250.
        if (duration > 0) {
            mProgress.setProgress((int) ((long) current * PROGRESS_MAX / duration));
        }
        // Buffer percentage 0–100 scaled to the same range: 40% becomes 400.
        mProgress.setSecondaryProgress(player.getBufferPercentage() * PROGRESS_MAX / 100);
        mCurrentTime.setText(formatTime(current));
        mEndTime.setText(formatTime(duration));
    }

    static String formatTime(long ms) {
        long seconds = ms / 1000;
        // Truncates to whole seconds and shows hours only from one hour up: 3725000 ms gives
        // 1:02:05, and 65000 ms gives 01:05.
        long h = seconds / 3600, m = seconds % 3600 / 60, s = seconds % 60;
        return h > 0 ? String.format(Locale.CHINA, "%d:%02d:%02d", h, m, s)
                : String.format(Locale.CHINA, "%02d:%02d", m, s);
    }

    /**
     * 横竖屏切换按钮的回调, 方法名表示点击时的当前状态
     */
    public interface OnBoardChangeListener {
        /** 当前为横屏 */
        void onLandscape();

        /** 当前为竖屏 */
        void onPortrait();
    }
}
