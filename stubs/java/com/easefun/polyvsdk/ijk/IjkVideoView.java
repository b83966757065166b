// Stand-in for the Polyv video SDK's video view: plays nothing; setVid "prepares" after a short
// delay, then a simulated 60 s clock runs while playing and completion is reported at its end.
package com.easefun.polyvsdk.ijk;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import com.easefun.polyvsdk.video.PolyvBaseMediaController;
import com.easefun.polyvsdk.video.PolyvVideoViewListenerEvent;

public class IjkVideoView extends FrameLayout
        implements PolyvVideoViewListenerEvent, PolyvBaseMediaController.MediaPlayerControl {

    public interface OnErrorListener {
        boolean onError();
    }

    /** Stand-in length of every video. */
    public static final int DURATION_MS = 60_000;
    private static final long PREPARE_DELAY_MS = 300;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnPreparedListener onPreparedListener;
    private OnBufferingUpdateListener onBufferingUpdateListener;
    private OnCompletionListener onCompletionListener;
    private OnErrorListener onErrorListener;
    private View bufferingIndicator;

    private String vid;
    private boolean prepared;
    private boolean playing;
    private int basePosition;
    private long playStartedAt;

    private final Runnable prepareTask = this::onPreparedInternal;
    private final Runnable completionTask = this::onCompletionInternal;

    public IjkVideoView(Context context) {
        super(context);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setBackgroundColor(Color.BLACK);
    }

    public IjkVideoView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setBackgroundColor(Color.BLACK);
    }

    /** Loads a video by id (or address); prepared is reported on the main thread, then it plays. */
    public void setVid(String vid, int bitrate) {
        // bitrate is ignored here, so every definition plays the same. In the SDK it selects which
        // definition of the video to play.
        stopPlayback();
        this.vid = vid;
        if (TextUtils.isEmpty(vid)) {
            handler.post(() -> {
                if (onErrorListener != null) onErrorListener.onError();
            });
            return;
        }
        showIndicator(true);
        handler.postDelayed(prepareTask, PREPARE_DELAY_MS);
    }

    private void onPreparedInternal() {
        prepared = true;
        showIndicator(false);
        start();
        if (onPreparedListener != null) onPreparedListener.onPrepared();
        if (onBufferingUpdateListener != null) onBufferingUpdateListener.onBufferingUpdate(100);
    }

    private void onCompletionInternal() {
        basePosition = DURATION_MS;
        playing = false;
        if (onCompletionListener != null) onCompletionListener.onCompletion();
    }

    @Override
    public void start() {
        if (!prepared || playing) return;
        if (basePosition >= DURATION_MS) basePosition = 0;
        playing = true;
        playStartedAt = SystemClock.elapsedRealtime();
        scheduleCompletion();
    }

    @Override
    public void pause() {
        if (!playing) return;
        basePosition = getCurrentPosition();
        playing = false;
        handler.removeCallbacks(completionTask);
    }

    @Override
    public boolean isPlaying() {
        return playing;
    }

    @Override
    public int getDuration() {
        return prepared ? DURATION_MS : 0;
    }

    @Override
    public int getCurrentPosition() {
        if (!playing) return basePosition;
        long now = basePosition + (SystemClock.elapsedRealtime() - playStartedAt);
        return (int) Math.min(DURATION_MS, now);
    }

    @Override
    public void seekTo(int positionMs) {
        if (!prepared) return;
        basePosition = Math.max(0, Math.min(DURATION_MS, positionMs));
        playStartedAt = SystemClock.elapsedRealtime();
        if (playing) scheduleCompletion();
    }

    @Override
    public int getBufferPercentage() {
        // This is fixed at 100 once prepared. The SDK reports how much of the stream is actually
        // buffered.
        return prepared ? 100 : 0;
    }

    public void stopPlayback() {
        handler.removeCallbacks(prepareTask);
        handler.removeCallbacks(completionTask);
        prepared = false;
        playing = false;
        basePosition = 0;
        showIndicator(false);
    }

    public void release(boolean clearTargetState) {
        // clearTargetState is ignored: every call resets the playback state and forgets the vid.
        // In ijkplayer's IjkVideoView, the argument decides whether the target play state is
        // cleared too.
        stopPlayback();
        vid = null;
    }

    public void setMediaController(PolyvBaseMediaController controller) {
        if (controller != null) controller.setMediaPlayer(this);
    }

    public void setMediaBufferingIndicator(View indicator) {
        this.bufferingIndicator = indicator;
    }

    public void setOnErrorListener(OnErrorListener listener) {
        this.onErrorListener = listener;
    }

    @Override
    public void setOnPreparedListener(OnPreparedListener listener) {
        this.onPreparedListener = listener;
    }

    @Override
    public void setOnBufferingUpdateListener(OnBufferingUpdateListener listener) {
        this.onBufferingUpdateListener = listener;
    }

    @Override
    public void setOnCompletionListener(OnCompletionListener listener) {
        this.onCompletionListener = listener;
    }

    private void scheduleCompletion() {
        handler.removeCallbacks(completionTask);
        handler.postDelayed(completionTask, Math.max(0, DURATION_MS - basePosition));
    }

    private void showIndicator(boolean show) {
        if (bufferingIndicator != null) bufferingIndicator.setVisibility(show ? VISIBLE : GONE);
    }
}
