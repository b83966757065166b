/*
 * Downloads one file into path/fileName for XUpdate and reports back through DownloadCallback.
 * onStart comes first, then onProgress while bytes arrive, then exactly one of onSuccess or
 * onError. After the request is built, every callback runs on an OkHttp worker thread, so a
 * callback that touches views must switch to the main thread itself. One client is shared by all
 * downloads of this instance.
 */
package com.telsatix.weixuezhubao.updateApk.utils;

import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * XUpdate's network layer over OkHttp: downloads the new APK. Callbacks come from OkHttp's
 * threads.
 */
public class OKHttpUpdateHttpService implements IUpdateHttpService {

    private final OkHttpClient client = new OkHttpClient.Builder()
            .connectTimeout(20, TimeUnit.SECONDS)
            .readTimeout(60, TimeUnit.SECONDS)
            .build();

    @Override
    public void download(String url, String path, String fileName, final DownloadCallback callback) {
        final File file = new File(path, fileName);
        final Request request;
        // OkHttp rejects a malformed or non-HTTP URL here with IllegalArgumentException. The
        // caller then gets onError without ever having had onStart.
        try {
            request = new Request.Builder().url(url).build();
        } catch (IllegalArgumentException e) {
            callback.onError(e);
            return;
        }
        callback.onStart();
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                callback.onError(e);
            }

            @Override
            public void onResponse(Call call, Response response) {
                // Try-with-resources closes the response on every path, including the thrown
                // errors below, which releases the connection back to the client.
                try (Response r = response) {
                    ResponseBody body = r.body();
                    if (!r.isSuccessful() || body == null) {
                        throw new IOException("HTTP " + r.code() + " for " + r.request().url());
                    }
                    File dir = file.getParentFile();
                    // mkdirs returning false is an error only when the folder still does not
                    // exist. An existing folder passes the exists check first.
                    if (dir != null && !dir.exists() && !dir.mkdirs()) {
                        throw new IOException("cannot make " + dir);
                    }
                    long total = body.contentLength();
                    long done = 0;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                        byte[] buffer = new byte[8192];
                        int n;
                        while ((n = in.read(buffer)) != -1) {
                            out.write(buffer, 0, n);
                            done += n;
                            // contentLength is -1 when the server sends no length, and then
                            // progress is skipped. For example, after 4096 of 8192 bytes the
                            // fraction is 4096 / 8192f = 0.5.
                            if (total > 0) {
                                callback.onProgress(done / (float) total, total);
                            }
                        }
                    }
                    // With an unknown length no progress was reported during the loop, so a single
                    // final 1.0 lets the progress bar finish.
                    if (total <= 0) {
                        callback.onProgress(1f, total);
                    }
                    callback.onSuccess(file);
                } catch (Exception e) {
                    // Removes a partly written file so that a broken APK is not left at the
                    // install path.
                    file.delete();
                    callback.onError(e);
                }
            }
        });
    }
}
