/*
 * Sets the status-bar colour of one activity from a colour resource when tinting is switched on,
 * and measures that activity's status-bar and action-bar heights on request.
 * setStatusBarTintEnabled(true) must come before setStatusBarTintResource, which does nothing
 * otherwise.
 */
package com.telsatix.weixuezhubao.base.activity;

import android.app.Activity;
import android.content.res.Resources;
import android.util.TypedValue;
import android.view.Window;

import androidx.core.content.ContextCompat;

/**
 * Colours the status bar through Window.setStatusBarColor (API 21+), and reports bar heights.
 */
public class SystemBarTintManager {

    private final Activity mActivity;
    private boolean mStatusBarTintEnabled;

    public SystemBarTintManager(Activity activity) {
        mActivity = activity;
    }

    public void setStatusBarTintEnabled(boolean enabled) {
        mStatusBarTintEnabled = enabled;
    }

    /** The navigation bar keeps its system colour. */
    public void setNavigationBarTintEnabled(boolean enabled) {
    }

    public void setStatusBarTintResource(int res) {
        // res must name a colour resource, since it is resolved with ContextCompat.getColor;
        // Window.setStatusBarColor needs API 21.
        if (!mStatusBarTintEnabled) return;
        Window window = mActivity.getWindow();
        window.setStatusBarColor(ContextCompat.getColor(mActivity, res));
    }

    /**
     * Each call measures afresh, so the values follow the current theme and resources.
     */
    public SystemBarConfig getConfig() {
        return new SystemBarConfig(mActivity);
    }

    public static class SystemBarConfig {

        private final int mStatusBarHeight;
        private final int mActionBarHeight;

        private SystemBarConfig(Activity activity) {
            Resources res = activity.getResources();
            // The platform dimen is looked up by name; if it is missing, the id is 0 and the
            // height is 0.
            int id = res.getIdentifier("status_bar_height", "dimen", "android");
            mStatusBarHeight = id > 0 ? res.getDimensionPixelSize(id) : 0;
            TypedValue tv = new TypedValue();
            // Resolves the theme's actionBarSize and converts it to pixels for this display, e.g.
            // 56dp becomes 168px at density 3; the height is 0 when the theme does not define it.
            mActionBarHeight = activity.getTheme().resolveAttribute(android.R.attr.actionBarSize, tv, true)
                    ? TypedValue.complexToDimensionPixelSize(tv.data, res.getDisplayMetrics()) : 0;
        }

        public int getStatusBarHeight() {
            return mStatusBarHeight;
        }

        public int getActionBarHeight() {
            return mActionBarHeight;
        }
    }
}
