// Stand-in for the Polyv video SDK's video downloader: nothing is fetched; a background thread
// reports a few progress steps and then success, each delivered on the main thread. Only a test's
// call (failNextRun) makes a run fail after its first step.
package com.easefun.polyvsdk;

import android.os.Handler;
import android.os.Looper;

import com.easefun.polyvsdk.download.listener.IPolyvDownloaderProgressListener;

public class PolyvDownloader {
    /**
     * Every video reports this fixed total of 10 MiB, reached in 5 steps of 2 MiB each. The SDK's
     * downloader reports the real file size.
     */
    private static final long TOTAL = 10L * 1024 * 1024;
    private static final int STEPS = 5;
    private static final long STEP_MILLIS = 200;

    private final String vid;
    private final int bitrate;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private volatile IPolyvDownloaderProgressListener listener;
    private Thread worker;
    /** Bumped by start() and stop(); callbacks of an older run are dropped. */
    private volatile int run;
    private volatile boolean finished;
    private volatile boolean failNext;

    PolyvDownloader(String vid, int bitrate) {
        this.vid = vid;
        this.bitrate = bitrate;
    }

    public void setPolyvDownloadProressListener(IPolyvDownloaderProgressListener listener) {
        this.listener = listener;
    }

    /** For tests: the next run reports one step and then a failure. */
    public void failNextRun() {
        failNext = true;
    }

    public synchronized boolean isDownloading() {
        return worker != null;
    }

    public synchronized void start() {
        if (worker != null) {
            return;
        }
        final int myRun = ++run;
        worker = new Thread(() -> {
            // An already finished video reports its full size and success at once.
            for (int i = finished ? STEPS : 1; i <= STEPS; i++) {
                if (!finished) {
                    try {
                        Thread.sleep(STEP_MILLIS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                final long current = TOTAL * i / STEPS;
                post(myRun, l -> l.onDownload(current, TOTAL));
                if (failNext) {
                    synchronized (PolyvDownloader.this) {
                        failNext = false;
                        if (run == myRun) worker = null;
                    }
                    post(myRun, l -> l.onDownloadFail(new PolyvDownloaderErrorReason()));
                    return;
                }
            }
            synchronized (PolyvDownloader.this) {
                if (run != myRun) return;
                finished = true;
                worker = null;
            }
            post(myRun, IPolyvDownloaderProgressListener::onDownloadSuccess);
        }, "polyv-download-" + vid + "-" + bitrate);
        worker.start();
    }

    public synchronized void stop() {
        run++;
        if (worker != null) {
            worker.interrupt();
            worker = null;
        }
    }

    /**
     * Nothing is removed from storage here. The run is stopped and finished is cleared, so the
     * next start() goes through all steps again. The SDK's downloader deletes the downloaded
     * files.
     */
    public void deleteVideo() {
        stop();
        finished = false;
    }

    private interface Call {
        void on(IPolyvDownloaderProgressListener l);
    }

    private void post(final int myRun, final Call call) {
        mainHandler.post(() -> {
            IPolyvDownloaderProgressListener l = listener;
            if (l != null && run == myRun) call.on(l);
        });
    }
}
