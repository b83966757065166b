/*
 * Fetches files over HTTP with one shared OkHttp client and writes each one to a given path on
 * disk. DownLoadFile queues a call and records it in calls. The OkHttp callback then removes it,
 * streams the body to a temporary file, renames that into place and hands the result to post,
 * which moves it to the main thread. onDestroyView sets destroyed, cancels what is still in calls
 * and drops queued results, so no callback runs after it.
 */
package com.telsatix.weixuezhubao.live.util;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.HashSet;
import java.util.Set;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Downloads the gift animation frames to a folder of the app; callbacks come on the main thread.
 */
public class ImageDownloadUtil {

    /**
     * Static, so all instances share one connection pool and thread pool.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private final String imageFilePath;
    private final Handler mainHandler = new Handler(Looper.getMainLooper());
    private final Set<Call> calls = new HashSet<>();
    /**
     * Volatile because OkHttp threads read it in post while the main thread sets it.
     */
    private volatile boolean destroyed;

    public ImageDownloadUtil(Context context) {
        // getExternalFilesDir gives null when shared storage is not available; the fallback keeps
        // the same folder name under internal storage.
        File dir = context.getExternalFilesDir("present");
        if (dir == null) {
            dir = new File(context.getFilesDir(), "present");
        }
        dir.mkdirs();
        imageFilePath = dir.getAbsolutePath() + File.separator;
    }

    /** The folder the frames are kept in, ending with a separator. */
    public String getImageFilePath() {
        return imageFilePath;
    }

    /** Downloads url to the file path (its folders are made), through a temporary file. */
    public void DownLoadFile(String url, final String path, final ImageDownloadCallBack<File> callBack) {
        final Call call;
        try {
            // Request.Builder.url rejects a malformed or non-HTTP address with
            // IllegalArgumentException; the error still goes through post, so the caller always
            // hears of it later on the main thread, not during this call.
            call = CLIENT.newCall(new Request.Builder().url(url).build());
        } catch (IllegalArgumentException e) {
            deliverError(callBack, e, false);
            return;
        }
        synchronized (calls) {
            calls.add(call);
        }
        call.enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Removed first so that a later onDestroyView does not try to cancel a call that
                // has already ended.
                finish(call);
                deliverError(callBack, e, false);
            }

            @Override
            public void onResponse(Call call, Response response) {
                finish(call);
                try (Response r = response) {
                    if (!r.isSuccessful() || r.body() == null) {
                        throw new IOException("HTTP " + r.code() + " for " + r.request().url());
                    }
                    final File file = new File(path);
                    File parent = file.getParentFile();
                    if (parent != null) {
                        parent.mkdirs();
                    }
                    // Writing to path.tmp and renaming only after the copy means a failed or
                    // cut-off transfer never leaves a half-written file under path; any exception
                    // in this block, including a non-2xx status, reaches onError with isOnCallback
                    // true.
                    File tmp = new File(path + ".tmp");
                    try (InputStream in = r.body().byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                        }
                    }
                    if (!tmp.renameTo(file)) {
                        throw new IOException("cannot write " + path);
                    }
                    post(new Runnable() {
                        @Override
                        public void run() {
                            callBack.onSuccess(file);
                        }
                    }, callBack);
                } catch (Exception e) {
                    deliverError(callBack, e, true);
                }
            }
        });
    }

    /** Cancels the downloads still running; their callbacks are not called. */
    public void onDestroyView() {
        destroyed = true;
        synchronized (calls) {
            for (Call call : calls) {
                call.cancel();
            }
            calls.clear();
        }
        mainHandler.removeCallbacksAndMessages(null);
    }

    private void finish(Call call) {
        synchronized (calls) {
            calls.remove(call);
        }
    }

    private void deliverError(final ImageDownloadCallBack<File> callBack, final Throwable e, final boolean isOnCallback) {
        post(new Runnable() {
            @Override
            public void run() {
                callBack.onError(e, isOnCallback);
            }
        }, callBack);
    }

    /** Runs task on the main thread unless there is no callback or the owner has gone. */
    private void post(final Runnable task, ImageDownloadCallBack<File> callBack) {
        if (callBack == null || destroyed) {
            return;
        }
        mainHandler.post(new Runnable() {
            @Override
            public void run() {
                // Checked again here because onDestroyView can run after post passed its own
                // check, and removeCallbacksAndMessages drops only the tasks already queued.
                if (!destroyed) {
                    task.run();
                }
            }
        });
    }
}
