// Stand-in for the Polyv video SDK's base class of playback control bars; the app's own
// controllers extend it and reach the video view through getMediaPlayer().
package com.easefun.polyvsdk.video;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public abstract class PolyvBaseMediaController extends FrameLayout {

    /** What a control bar may do with the player (the video view implements it). */
    public interface MediaPlayerControl {
        void start();

        void pause();

        boolean isPlaying();

        int getDuration();

        int getCurrentPosition();

        void seekTo(int positionMs);

        int getBufferPercentage();
    }

    private MediaPlayerControl mediaPlayer;

    public PolyvBaseMediaController(Context context) {
        super(context);
    }

    public PolyvBaseMediaController(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Called by the video view when the controller is attached to it. */
    public void setMediaPlayer(MediaPlayerControl player) {
        this.mediaPlayer = player;
    }

    public MediaPlayerControl getMediaPlayer() {
        return mediaPlayer;
    }

    public void show() {
        setVisibility(VISIBLE);
    }

    public void hide() {
        setVisibility(GONE);
    }

    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }
}
