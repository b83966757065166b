// Replacement for LogUtils (com.apkfuns.logutils): writes to android.util.Log, written from the app's calls.
package com.apkfuns.logutils;

import android.util.Log;

/** Logs any object under the tag "LogUtils"; throwables are logged with their stack trace. */
public final class LogUtils {
    private static final String TAG = "LogUtils";

    private LogUtils() {
    }

    public static void e(Object msg) {
        if (msg instanceof Throwable) Log.e(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        else Log.e(TAG, String.valueOf(msg));
    }

    public static void w(Object msg) {
        if (msg instanceof Throwable) Log.w(TAG, String.valueOf(((Throwable) msg).getMessage()), (Throwable) msg);
        else Log.w(TAG, String.valueOf(msg));
    }

    public static void i(Object msg) {
        Log.i(TAG, String.valueOf(msg));
    }
}
