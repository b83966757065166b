// Stand-in for Umeng update SDK: every check answers "no update" (status 1, no response) to the
// listener set at the time the answer arrives, on the main thread.
package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public class UmengUpdateAgent {
    static final int NO_UPDATE = 1;

    private static volatile UmengUpdateListener listener;
    private static volatile boolean autoPopup = true;

    private UmengUpdateAgent() {
    }

    public static void setUpdateAutoPopup(boolean value) {
        autoPopup = value;
    }

    public static void setUpdateListener(UmengUpdateListener value) {
        listener = value;
    }

    public static void update(Context context) {
        // No server is asked: the listener always gets status 1 and a null response, so no dialog
        // ever pops up.
        answerNoUpdate();
    }

    public static void forceUpdate(Context context) {
        answerNoUpdate();
    }

    /** Never reached with a real update here; shows nothing. */
    public static void showUpdateDialog(Context context, UpdateResponse response) {
    }

    private static void answerNoUpdate() {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                UmengUpdateListener l = listener;
                if (l != null) {
                    l.onUpdateReturned(NO_UPDATE, null);
                }
            }
        });
    }
}
