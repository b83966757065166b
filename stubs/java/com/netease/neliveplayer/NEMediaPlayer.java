// Stand-in for the NetEase live player SDK's player: decodes nothing; prepareAsync reports
// prepared (or an error without a data source) on the main thread, stop reports completion, and
// the position is a clock that runs while playing. Live streams have no duration (0). Mute is kept
// as a flag; a snapshot is a plain black frame.
package com.netease.neliveplayer;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.view.SurfaceHolder;

public class NEMediaPlayer implements NELivePlayer {
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private OnSeekCompleteListener onSeekCompleteListener;
    private String path;
    private boolean prepared;
    private boolean playing;
    private long basePosition;
    private long playStartedAt;
    private boolean mute;

    @Override
    public void setLogLevel(int level) {
    }

    @Override
    public void setDisplay(SurfaceHolder holder) {
    }

    @Override
    public void setDataSource(String path) {
        this.path = path;
    }

    @Override
    public void prepareAsync() {
        handler.post(() -> {
            if (TextUtils.isEmpty(path)) {
                if (onErrorListener != null) onErrorListener.onError(this, -1, 0);
                return;
            }
            prepared = true;
            if (onPreparedListener != null) onPreparedListener.onPrepared(this);
        });
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        playing = true;
        playStartedAt = SystemClock.elapsedRealtime();
    }

    @Override
    public void pause() {
        basePosition = getCurrentPosition();
        playing = false;
    }

    @Override
    public void stop() {
        boolean wasPrepared = prepared;
        pause();
        prepared = false;
        if (wasPrepared) {
            handler.post(() -> {
                if (onCompletionListener != null) onCompletionListener.onCompletion(this);
            });
        }
    }

    @Override
    public void reset() {
        handler.removeCallbacksAndMessages(null);
        prepared = false;
        playing = false;
        basePosition = 0;
        path = null;
    }

    @Override
    public void release() {
        reset();
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public long getCurrentPosition() {
        return playing ? basePosition + SystemClock.elapsedRealtime() - playStartedAt : basePosition;
    }

    @Override
    public long getDuration() {
        return 0;
    }

    @Override
    public void seekTo(long positionMs) {
        basePosition = Math.max(0, positionMs);
        playStartedAt = SystemClock.elapsedRealtime();
        handler.post(() -> {
            if (onSeekCompleteListener != null) onSeekCompleteListener.onSeekComplete(this);
        });
    }

    @Override
    public void setMute(boolean mute) {
        this.mute = mute;
    }

    /** Stand-in for the muted state of the sound, as the real player holds it. */
    public boolean isMute() {
        return mute;
    }

    /** Fills the bitmap with a plain frame (nothing is decoded); false before prepared. */
    @Override
    public boolean getSnapshot(Bitmap bitmap) {
        if (!prepared || bitmap == null) return false;
        bitmap.eraseColor(Color.BLACK);
        return true;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    @Override
    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
        this.onSeekCompleteListener = listener;
    }
}
