// Replacement for the Umeng share SDK log helper (com.umeng.socialize.utils.Log): writes to android.util.Log, written from the app's calls.
package com.umeng.socialize.utils;

public final class Log {
    private Log() {
    }

    public static void e(String tag, String msg) {
        android.util.Log.e(tag, String.valueOf(msg));
    }
}
