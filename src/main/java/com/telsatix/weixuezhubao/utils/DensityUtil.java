/*
 * Converts dp to whole pixels by multiplying by the display density and rounding.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.content.res.Resources;

/**
 * dp to pixel conversion; the one-argument form uses the system display metrics.
 */
public class DensityUtil {

    public static int dip2px(Context context, float dpValue) {
        // Adding 0.5 before the cast rounds to the nearest pixel. For example, 10dp at density
        // 2.75 gives 27.5 + 0.5 = 28.
        return (int) (dpValue * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    public static int dip2px(float dpValue) {
        return (int) (dpValue * Resources.getSystem().getDisplayMetrics().density + 0.5f);
    }
}
