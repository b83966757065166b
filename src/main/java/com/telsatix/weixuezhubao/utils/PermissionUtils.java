/*
 * Checks runtime permissions for a context.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.content.pm.PackageManager;

import androidx.core.content.ContextCompat;

public class PermissionUtils {
    /**
     * True only when every listed permission is granted; with no arguments the loop is skipped and
     * the result is true.
     */
    public boolean hasPermission(Context context, String... permissions) {
        for (String permission : permissions)
            if (ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED)
                return false;
        return true;
    }
}
