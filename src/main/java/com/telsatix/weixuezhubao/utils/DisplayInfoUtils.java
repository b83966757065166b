/*
 * Reads screen facts from the context's resources and theme. Each call gives the current values,
 * so they should be read again after a configuration change rather than cached.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.content.res.Configuration;
import android.content.res.TypedArray;

/**
 * Screen size and orientation, in pixels, from the context's current resources (so they follow
 * rotation).
 */
public class DisplayInfoUtils {

    public static int getWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    public static int getHeight(Context context) {
        return context.getResources().getDisplayMetrics().heightPixels;
    }

    public static boolean isScreenPortrait(Context context) {
        return context.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT;
    }

    /** The theme's action bar height, or 48dp when the theme does not set one. */
    public static int getActionBarHeight(Context context) {
        // The TypedArray is pooled and must be recycled, which is why the value is copied into
        // height first.
        TypedArray array = context.getTheme().obtainStyledAttributes(new int[]{android.R.attr.actionBarSize});
        int height = array.getDimensionPixelSize(0, 0);
        array.recycle();
        // The default of 0 triggers the fallback. For example, at density 3 the fallback is 48 × 3
        // = 144 px.
        return height > 0 ? height : DensityUtil.dip2px(context, 48);
    }
}
