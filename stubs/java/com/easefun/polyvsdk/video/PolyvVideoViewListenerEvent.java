// Stand-in for the Polyv video SDK's listener-setting side of the video view (IjkVideoView
// implements it); the listeners take no player argument, as the app's lambdas expect.
package com.easefun.polyvsdk.video;

public interface PolyvVideoViewListenerEvent {
    interface OnPreparedListener {
        void onPrepared();
    }

    interface OnBufferingUpdateListener {
        void onBufferingUpdate(int percent);
    }

    interface OnCompletionListener {
        void onCompletion();
    }

    void setOnPreparedListener(OnPreparedListener listener);

    void setOnBufferingUpdateListener(OnBufferingUpdateListener listener);

    void setOnCompletionListener(OnCompletionListener listener);
}
