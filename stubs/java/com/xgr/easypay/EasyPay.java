// Stand-in for EasyPay SDK (Alipay / WeChat Pay): a billing service that is not reachable here, so
// every payment answers unpaid: callback.failed(-1, "payment service unavailable"), on the main
// thread. Only a test may change the answer, through setTestResult(); the app never calls it.
package com.xgr.easypay;

import android.app.Activity;
import android.os.Handler;
import android.os.Looper;

import com.xgr.easypay.base.IPayInfo;
import com.xgr.easypay.base.IPayStrategy;
import com.xgr.easypay.callback.IPayCallback;

public final class EasyPay {
    public static final int RESULT_UNPAID = 0;
    public static final int RESULT_SUCCESS = 1;
    public static final int RESULT_CANCEL = 2;

    private static volatile int testResult = RESULT_UNPAID;

    private EasyPay() {
    }

    /** FOR TESTS ONLY: the answer of the next payments (RESULT_UNPAID restores the default). */
    public static void setTestResult(int result) {
        testResult = result;
    }

    public static <T extends IPayInfo> void pay(IPayStrategy<T> strategy, Activity activity, T info, final IPayCallback callback) {
        // strategy, activity and info are ignored, so no channel starts; the result is read now,
        // so a later setTestResult does not change this payment.
        final int result = testResult;
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (callback == null) {
                    return;
                }
                if (result == RESULT_SUCCESS) {
                    callback.success();
                } else if (result == RESULT_CANCEL) {
                    callback.cancel();
                } else {
                    callback.failed(-1, "payment service unavailable");
                }
            }
        });
    }
}
