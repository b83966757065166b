/*
 * Drives playback controls that the hosting page supplies, rather than owning a layout: the page
 * hands over its widgets and listeners, and the video view attaches itself through setMediaPlayer.
 * Every button click calls show(). show() raises the shown callback once, refreshes the pause
 * button, starts a main-thread progress tick and reschedules the auto-hide. While the controls are
 * shown, playing and not being dragged, the tick updates the bar and time labels about once per
 * second. Dragging the bar seeks the player directly and suspends both the tick and the auto-hide
 * until the finger lifts.
 */
package com.telsatix.weixuezhubao.live;

import android.content.Context;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.os.Environment;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Locale;

/**
 * 网易播放器的控制器: 不自带布局, 由页面把自己的播放/暂停、全屏、进度条、时间控件交给它管理;
 * show()后通知页面显示控制栏, 3秒无操作后通知隐藏.
 */
public class NEMediaController {
    /**
     * Auto-hide delay in milliseconds used by show().
     */
    private static final int sDefaultTimeout = 3000;
    /**
     * Progress bar resolution: positions are mapped onto 0..1000, so one step is a thousandth of
     * the duration whatever its length.
     */
    private static final int PROGRESS_MAX = 1000;
    private Context mContext;
    private NEVideoView mPlayer;
    /**
     * Bound to the main looper, so the tick and fade runnables run on the UI thread where the
     * widgets may be touched.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private TextView mCurrentTime;
    public TextView mEndTime;
    private ImageView mPauseButton;
    private ProgressBar mProgress;
    /**
     * True between the shown and hidden callbacks; it keeps either callback from being raised
     * twice in a row.
     */
    private boolean mShowing;
    /**
     * Set while the user drags the seek bar; it makes setProgress skip updates so the thumb is not
     * pulled back under the finger.
     */
    private boolean mDragging;
    private MediaPlayControllerListnenr mMediaPlayControllerListnenr;
    private OnShownListener mShownListener;
    private OnHiddenListener mHiddenListener;
    private OnSeekBarChangeListener2 mSeekBarChangeListener;

    public NEMediaController(Context context) {
        mContext = context;
    }

    /**
     * Package-private; NEVideoView.setMediaController calls it, so the controller has no player
     * until it is attached that way, and every player use is null-checked.
     */
    void setMediaPlayer(NEVideoView player) {
        mPlayer = player;
    }

    public void setCurrentTime(TextView currentTime) {
        mCurrentTime = currentTime;
    }

    public void setEndTime(TextView endTime) {
        mEndTime = endTime;
    }

    /**
     * 全屏按钮: 竖屏时请求横屏全屏(mode 2), 横屏时请求回到竖屏(mode 1)
     */
    public void setSetPlayerScaleButton(ImageView scaleButton) {
        // Orientation is read from the current configuration at click time rather than cached, so
        // each click requests the opposite of the present layout.
        scaleButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean landscape = mContext.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                if (mMediaPlayControllerListnenr != null) {
                    mMediaPlayControllerListnenr.setMode(landscape ? 1 : 2);
                }
                show();
            }
        });
    }

    /**
     * The button shows the pause state through setSelected; updatePausePlay keeps it in step.
     */
    public void setPauseButton(ImageView pauseButton) {
        mPauseButton = pauseButton;
        pauseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                doPauseResume();
                show();
            }
        });
    }

    /**
     * 静音按钮: 切换播放器的静音, 选中表示已静音
     */
    public void setMuteButton(final ImageView muteButton) {
        muteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mPlayer != null) {
                    // Toggles from the view's stored flag and then reads it back, so the selected
                    // state matches what the player was actually set to.
                    mPlayer.setMute(!mPlayer.isMute());
                    muteButton.setSelected(mPlayer.isMute());
                }
                show();
            }
        });
    }

    /**
     * 截图按钮: 把当前画面存为图片
     */
    public void setSnapshotButton(ImageView snapshotButton) {
        snapshotButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no player, or before preparation, the snapshot is null and the failure
                // toast is shown.
                Bitmap bitmap = mPlayer == null ? null : mPlayer.getSnapshot();
                boolean saved = false;
                if (bitmap != null) {
                    // The file name carries the current time in milliseconds, so repeated
                    // snapshots do not overwrite each other; the folder is the app-specific
                    // pictures directory.
                    File file = new File(mContext.getExternalFilesDir(Environment.DIRECTORY_PICTURES), "NESnapshot_" + System.currentTimeMillis() + ".jpg");
                    // try-with-resources closes the stream even on error; saved stays false if
                    // opening or writing the file throws.
                    try (FileOutputStream out = new FileOutputStream(file)) {
                        saved = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, out);
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
                Toast.makeText(mContext, saved ? "截图已保存" : "截图失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    public void setProgress(ProgressBar progress) {
        mProgress = progress;
        // The bar's max must equal PROGRESS_MAX, because both setProgress and the seek listener
        // scale by it.
        mProgress.setMax(PROGRESS_MAX);
        // A plain ProgressBar only displays progress; only a SeekBar gets the drag-to-seek
        // listener.
        if (progress instanceof SeekBar) {
            ((SeekBar) progress).setOnSeekBarChangeListener(mSeekListener);
        }
    }

    public void setMediaPlayController(MediaPlayControllerListnenr listener) {
        mMediaPlayControllerListnenr = listener;
    }

    public void setOnShownListener(OnShownListener l) {
        mShownListener = l;
    }

    public void setOnHiddenListener(OnHiddenListener l) {
        mHiddenListener = l;
    }

    public void setOnSeekBarChangeListener(OnSeekBarChangeListener2 l) {
        mSeekBarChangeListener = l;
    }

    public void show() {
        show(sDefaultTimeout);
    }

    /**
     * Only the first call after a hide raises onShown, while every call restarts the tick and the
     * auto-hide.
     */
    private void show(int timeout) {
        if (!mShowing) {
            mShowing = true;
            if (mShownListener != null) {
                mShownListener.onShown();
            }
        }
        updatePausePlay();
        // Removing before posting keeps at most one tick queued, so repeated clicks do not start
        // parallel refresh loops.
        mHandler.removeCallbacks(mShowProgress);
        mHandler.post(mShowProgress);
        // Each call pushes the hide back by the full timeout, counted from the latest interaction.
        mHandler.removeCallbacks(mFadeOut);
        // A timeout of 0 leaves no hide scheduled, so the controls stay until hide() is called.
        if (timeout != 0) {
            mHandler.postDelayed(mFadeOut, timeout);
        }
    }

    /**
     * Stops the tick but leaves any queued mFadeOut in place; when that runs later, hide() sees
     * mShowing false and does nothing.
     */
    public void hide() {
        if (mShowing) {
            mShowing = false;
            mHandler.removeCallbacks(mShowProgress);
            if (mHiddenListener != null) {
                mHiddenListener.onHidden();
            }
        }
    }

    public boolean isShowing() {
        return mShowing;
    }

    /**
     * Chooses the branch by the player's real playing state, but records the user's choice with
     * manualPause so that isPaused reflects it.
     */
    private void doPauseResume() {
        if (mPlayer == null) {
            return;
        }
        if (mPlayer.isPlaying()) {
            mPlayer.pause();
            mPlayer.manualPause(true);
        } else {
            mPlayer.start();
            mPlayer.manualPause(false);
        }
        updatePausePlay();
        if (mMediaPlayControllerListnenr != null) {
            // Reports "playing" as "not manually paused", which after the branch above is true
            // exactly when start was chosen.
            mMediaPlayControllerListnenr.isplayOrpause(!mPlayer.isPaused());
        }
    }

    private void updatePausePlay() {
        if (mPauseButton != null && mPlayer != null) {
            mPauseButton.setSelected(mPlayer.isPaused());
        }
    }

    /**
     * Returns 0 without touching the widgets when there is no player or a drag is in progress; the
     * returned position sets the tick's next delay.
     */
    private long setProgress() {
        if (mPlayer == null || mDragging) {
            return 0;
        }
        long position = mPlayer.getCurrentPosition();
        long duration = mPlayer.getDuration();
        if (mProgress != null && duration > 0) {
            // Example: position 30000 and duration 120000 give 1000 * 30000 / 120000 = 250. The
            // product is computed in long, and a zero duration skips the bar so nothing is divided
            // by zero.
            mProgress.setProgress((int) (PROGRESS_MAX * position / duration));
        }
        if (mEndTime != null) {
            mEndTime.setText(stringForTime(duration));
        }
        if (mCurrentTime != null) {
            mCurrentTime.setText(stringForTime(position));
        }
        return position;
    }

    /**
     * Formats milliseconds as mm:ss, or h:mm:ss once an hour is reached; e.g. 65000 gives 01:05
     * and 3725000 gives 1:02:05. Locale.US keeps the digits ASCII.
     */
    private static String stringForTime(long timeMs) {
        long totalSeconds = timeMs / 1000;
        long seconds = totalSeconds % 60;
        long minutes = (totalSeconds / 60) % 60;
        long hours = totalSeconds / 3600;
        return hours > 0 ? String.format(Locale.US, "%d:%02d:%02d", hours, minutes, seconds)
                : String.format(Locale.US, "%02d:%02d", minutes, seconds);
    }

    private final Runnable mFadeOut = new Runnable() {
        @Override
        public void run() {
            hide();
        }
    };

    private final Runnable mShowProgress = new Runnable() {
        @Override
        public void run() {
            long position = setProgress();
            if (!mDragging && mShowing && mPlayer != null && mPlayer.isPlaying()) {
                // The delay lines the next update up with the next whole second of playback: at
                // position 12345 it waits 655 ms. The loop stops by itself when playback is
                // paused, dragged or hidden, and show() restarts it.
                mHandler.postDelayed(this, 1000 - (position % 1000));
            }
        }
    };

    private final SeekBar.OnSeekBarChangeListener mSeekListener = new SeekBar.OnSeekBarChangeListener() {
        @Override
        public void onStartTrackingTouch(SeekBar seekBar) {
            // One hour (3600000 ms) keeps the controls up for the whole drag, and
            // onStopTrackingTouch restores the normal timeout. show() also posts a tick, which the
            // removal below cancels, so show() must come first.
            show(3600000);
            mDragging = true;
            mHandler.removeCallbacks(mShowProgress);
            if (mSeekBarChangeListener != null) {
                mSeekBarChangeListener.onStartTrackingTouch(seekBar);
            }
        }

        @Override
        public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
            // Only user drags seek; progress set by the tick also lands here and is ignored.
            if (!fromUser || mPlayer == null) {
                return;
            }
            // Inverse of setProgress: progress 250 on a 120000 ms video seeks to 120000 * 250 /
            // 1000 = 30000 ms. The long cast keeps duration times progress from overflowing int on
            // long videos.
            long position = (long) mPlayer.getDuration() * progress / PROGRESS_MAX;
            mPlayer.seekTo(position);
            if (mCurrentTime != null) {
                mCurrentTime.setText(stringForTime(position));
            }
            if (mSeekBarChangeListener != null) {
                mSeekBarChangeListener.onProgressChanged(seekBar, progress, fromUser, position);
            }
        }

        @Override
        public void onStopTrackingTouch(SeekBar seekBar) {
            // Cleared before show(), so the tick that show() posts refreshes the widgets instead
            // of returning early.
            mDragging = false;
            show();
            if (mSeekBarChangeListener != null) {
                mSeekBarChangeListener.onStopTrackingTouch(seekBar);
            }
        }
    };

    /**
     * Callbacks to the page: a screen-mode request from the scale button, and the play state after
     * each pause/resume toggle.
     */
    public interface MediaPlayControllerListnenr {
        /**
         * @param mode 1 竖屏, 2 横屏全屏
         */
        void setMode(int mode);

        void isplayOrpause(boolean isplay);
    }

    public interface OnShownListener {
        void onShown();
    }

    public interface OnHiddenListener {
        void onHidden();
    }

    /**
     * Mirrors SeekBar.OnSeekBarChangeListener, but onProgressChanged also receives the millisecond
     * position that was sought; it is called only for user changes.
     */
    public interface OnSeekBarChangeListener2 {
        void onStartTrackingTouch(SeekBar seekBar);

        void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser, long position);

        void onStopTrackingTouch(SeekBar seekBar);
    }
}
