// Stand-in for the NetEase live push SDK (LSMediaCapture): the camera preview on the SDK's
// NeteaseGLSurfaceView and the push of the picture and sound to an RTMP address. There is no camera
// or network push here: the preview sets the view to a 1280x720 camera picture, and the push
// keeps the address it goes to while it runs, which a run or a test reads through pushingUrl().
package com.netease.LSMediaCapture;

import android.content.Context;
import android.text.TextUtils;

import com.netease.LSMediaCapture.view.NeteaseGLSurfaceView;

public class lsMediaCapture {
    private static volatile String pushingUrl;
    private NeteaseGLSurfaceView previewView;
    private boolean frontCamera;
    private String url;

    public lsMediaCapture(Context context) {
    }

    /** Shows the camera (front or back) on the view. */
    public void startVideoPreview(NeteaseGLSurfaceView view, boolean frontCamera) {
        this.previewView = view;
        this.frontCamera = frontCamera;
        view.setPreviewSize(1280, 720);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    /** Starts pushing to url; false when there is no address to push to. */
    public boolean startLiveStreaming(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("rtmp://")) {
            return false;
        }
        this.url = url;
        pushingUrl = url;
        return true;
    }

    public void stopLiveStreaming() {
        if (url != null && url.equals(pushingUrl)) {
            pushingUrl = null;
        }
        url = null;
    }

    /** Stops the push and the preview. */
    public void release() {
        stopLiveStreaming();
        previewView = null;
    }

    /** The address a push of this process is going to now, or null. */
    public static String pushingUrl() {
        return pushingUrl;
    }
}
