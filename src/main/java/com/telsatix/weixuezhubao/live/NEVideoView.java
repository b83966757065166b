/*
 * Wraps an NEMediaPlayer in a SurfaceView and keeps its own flags, so callers may use it at any
 * time. Until onPrepared sets mPrepared, calls that need a prepared player are dropped or answered
 * with 0 or null. setVideoPath replaces the whole player. A start() made before preparation is
 * remembered and carried out in onPrepared. The mute flag survives player swaps, and the user's
 * manual-pause flag is kept apart from the player's own state for the controller.
 */
package com.telsatix.weixuezhubao.live;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceView;
import android.view.View;

import com.netease.neliveplayer.NELivePlayer;
import com.netease.neliveplayer.NEMediaPlayer;

/**
 * 网易播放器的视频控件: 每次设置播放地址都新建一个NEMediaPlayer并异步准备, 准备好后按需开始播放.
 */
public class NEVideoView extends SurfaceView {
    private NEMediaPlayer mMediaPlayer;
    private NEMediaController mMediaController;
    private View mBufferingIndicator;
    private String mVideoPath;
    private String mMediaType;          //livestream 或 videoondemand
    private int mBufferStrategy;
    private boolean mHardwareDecoder;
    private boolean mPauseInBackground;
    /**
     * True only between onPrepared and an error or release; it gates every call into the player.
     */
    private boolean mPrepared;
    /**
     * Remembered intent to play: set by start(), cleared by pause() and by release, and read in
     * onPrepared.
     */
    private boolean mStartWhenPrepared;
    private boolean mManualPause;       //用户手动暂停
    private boolean mMute;
    private NELivePlayer.OnPreparedListener mOnPreparedListener;
    private NELivePlayer.OnCompletionListener mOnCompletionListener;
    private NELivePlayer.OnErrorListener mOnErrorListener;
    private NELivePlayer.OnSeekCompleteListener mOnSeekCompleteListener;

    public NEVideoView(Context context) {
        super(context);
    }

    public NEVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public NEVideoView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setBufferStrategy(int bufferStrategy) {
        mBufferStrategy = bufferStrategy;
    }

    public void setMediaType(String mediaType) {
        mMediaType = mediaType;
    }

    public void setHardwareDecoder(boolean hardwareDecoder) {
        mHardwareDecoder = hardwareDecoder;
    }

    public void setPauseInBackground(boolean pauseInBackground) {
        mPauseInBackground = pauseInBackground;
    }

    public void setBufferingIndicator(View bufferingIndicator) {
        mBufferingIndicator = bufferingIndicator;
    }

    /**
     * Links both ways: the controller receives this view as its player.
     */
    public void setMediaController(NEMediaController controller) {
        mMediaController = controller;
        controller.setMediaPlayer(this);
    }

    public void setOnPreparedListener(NELivePlayer.OnPreparedListener l) {
        mOnPreparedListener = l;
    }

    public void setOnCompletionListener(NELivePlayer.OnCompletionListener l) {
        mOnCompletionListener = l;
    }

    public void setOnErrorListener(NELivePlayer.OnErrorListener l) {
        mOnErrorListener = l;
    }

    public void setOnSeekCompleteListener(NELivePlayer.OnSeekCompleteListener l) {
        mOnSeekCompleteListener = l;
    }

    public void setVideoPath(String path) {
        mVideoPath = path;
        openVideo();
    }

    private void openVideo() {
        // Releasing first keeps a single native player alive and resets mPrepared and
        // mStartWhenPrepared. A start() issued before setVideoPath therefore does not carry over
        // to the new path.
        release_resource();
        mMediaPlayer = new NEMediaPlayer();
        // Reapplies the stored mute flag so the user's choice survives the player swap.
        mMediaPlayer.setMute(mMute);
        mMediaPlayer.setOnPreparedListener(new NELivePlayer.OnPreparedListener() {
            @Override
            public void onPrepared(NELivePlayer mp) {
                // The flag is set before the caller's listener runs, so that listener may already
                // call start, seekTo or getDuration.
                mPrepared = true;
                showBuffering(false);
                if (mOnPreparedListener != null) {
                    mOnPreparedListener.onPrepared(mp);
                }
                // Plays if start() was requested after this path was set and was not undone by
                // pause().
                if (mStartWhenPrepared) {
                    mp.start();
                }
            }
        });
        mMediaPlayer.setOnCompletionListener(new NELivePlayer.OnCompletionListener() {
            @Override
            public void onCompletion(NELivePlayer mp) {
                if (mOnCompletionListener != null) {
                    mOnCompletionListener.onCompletion(mp);
                }
            }
        });
        mMediaPlayer.setOnErrorListener(new NELivePlayer.OnErrorListener() {
            @Override
            public boolean onError(NELivePlayer mp, int what, int extra) {
                mPrepared = false;
                showBuffering(false);
                // Reports the error as unhandled (false) when no listener is set; otherwise the
                // caller's answer goes back to the player.
                return mOnErrorListener != null && mOnErrorListener.onError(mp, what, extra);
            }
        });
        mMediaPlayer.setOnSeekCompleteListener(new NELivePlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete(NELivePlayer mp) {
                if (mOnSeekCompleteListener != null) {
                    mOnSeekCompleteListener.onSeekComplete(mp);
                }
            }
        });
        // Display and data source are set before prepareAsync; the buffering indicator stays
        // visible until the prepared or error callback hides it.
        mMediaPlayer.setDisplay(getHolder());
        mMediaPlayer.setDataSource(mVideoPath);
        showBuffering(true);
        mMediaPlayer.prepareAsync();
    }

    private void showBuffering(boolean show) {
        if (mBufferingIndicator != null) {
            mBufferingIndicator.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    public void start() {
        // The intent is recorded first, so a call made before preparation still takes effect when
        // onPrepared fires.
        mStartWhenPrepared = true;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.start();
        }
    }

    public void pause() {
        // Clearing the intent cancels a pending auto-start when called before preparation.
        mStartWhenPrepared = false;
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.pause();
        }
    }

    /**
     * 记录是否由用户手动暂停, 供isPaused()判断回到前台时是否继续播放
     */
    public void manualPause(boolean paused) {
        mManualPause = paused;
    }

    /**
     * Returns the manual-pause flag, not the player's state, so it can be false while the player
     * is buffering or not yet started.
     */
    public boolean isPaused() {
        return mManualPause;
    }

    public boolean isPlaying() {
        return mMediaPlayer != null && mPrepared && mMediaPlayer.isPlaying();
    }

    public int getCurrentPosition() {
        // Position and duration read 0 until the player is prepared; the player's long values are
        // narrowed to int.
        return mMediaPlayer != null && mPrepared ? (int) mMediaPlayer.getCurrentPosition() : 0;
    }

    public int getDuration() {
        return mMediaPlayer != null && mPrepared ? (int) mMediaPlayer.getDuration() : 0;
    }

    /**
     * 静音开关, 换播放地址后保持
     */
    public void setMute(boolean mute) {
        mMute = mute;
        if (mMediaPlayer != null) {
            mMediaPlayer.setMute(mute);
        }
    }

    public boolean isMute() {
        return mMute;
    }

    /**
     * 截取当前画面, 未准备好时返回null
     */
    public Bitmap getSnapshot() {
        if (mMediaPlayer == null || !mPrepared) {
            return null;
        }
        // The bitmap is sized to the view but at least 1x1, because Bitmap.createBitmap rejects a
        // zero width or height, which a view not yet laid out has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, getWidth()), Math.max(1, getHeight()), Bitmap.Config.ARGB_8888);
        return mMediaPlayer.getSnapshot(bitmap) ? bitmap : null;
    }

    public void seekTo(long position) {
        if (mMediaPlayer != null && mPrepared) {
            mMediaPlayer.seekTo(position);
        }
    }

    /**
     * 释放播放器, 之后需重新setVideoPath才能播放
     */
    public void release_resource() {
        // Repeated calls only reset the flags again, since mMediaPlayer is null after the first
        // call.
        if (mMediaPlayer != null) {
            mMediaPlayer.release();
            mMediaPlayer = null;
        }
        mPrepared = false;
        mStartWhenPrepared = false;
        showBuffering(false);
    }

    /**
     * 本控件不注册广播, 页面销毁时无需注销
     */
    public void unRegisterBroadCast() {
    }
}
