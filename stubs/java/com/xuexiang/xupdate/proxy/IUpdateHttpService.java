// Replacement for XUpdate (com.xuexiang.xupdate.proxy.IUpdateHttpService): the network layer the
// app plugs in (its OKHttpUpdateHttpService); written from the app's calls. Only the download is
// used: the app checks for new versions with its own request.
package com.xuexiang.xupdate.proxy;

import java.io.File;

/**
 * XUpdate's IUpdateHttpService also declares asyncGet, asyncPost and cancelDownload; only download
 * is declared here.
 */
public interface IUpdateHttpService {
    /**
     * Downloads url into the file path/fileName and reports through callback; callbacks may come
     * from any thread.
     */
    void download(String url, String path, String fileName, DownloadCallback callback);

    interface DownloadCallback {
        void onStart();

        /** progress is 0..1 of total bytes (total may be -1 when unknown). */
        void onProgress(float progress, long total);

        void onSuccess(File file);

        void onError(Throwable throwable);
    }
}
