/*
 * A plain base class rather than an interface, so a caller overrides only onSuccess or onError;
 * ImageDownloadUtil uses it with the saved File as T.
 */
package com.telsatix.weixuezhubao.live.util;

/**
 * Result of an ImageDownloadUtil download, delivered on the main thread. Both methods do nothing
 * here; override the ones needed.
 */
public class ImageDownloadCallBack<T> {

    public void onSuccess(T result) {
    }

    /** isOnCallback is true when the failure came from the result handling, not the transfer. */
    public void onError(Throwable ex, boolean isOnCallback) {
    }
}
