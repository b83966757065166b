/*
 * Measures and empties the app's internal and external cache folders. getTotalCacheSize sums both
 * trees with getFolderSize and formats the total, and clearAllCache empties both with
 * deleteContents. A missing external cache counts as zero bytes and as already cleared.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;

import java.io.File;
import java.util.Locale;

/**
 * Size and clearing of the app's cache folders: the internal cache and, when there is one, the
 * external cache.
 */
public class DataCleanManager {

    /** The cache size as text, e.g. "0K", "512.00K", "3.25M" or "1.10G". */
    public static String getTotalCacheSize(Context context) {
        long size = getFolderSize(context.getCacheDir()) + getFolderSize(context.getExternalCacheDir());
        // For example, 3,407,872 bytes is 3328 KB, which is at least 1024 KB, so the result is
        // 3328 / 1024 = "3.25M".
        double kb = size / 1024.0;
        // Anything under 1024 bytes, including an empty cache, shows "0K".
        if (kb < 1) {
            return "0K";
        } else if (kb < 1024) {
            return String.format(Locale.CHINA, "%.2fK", kb);
        } else if (kb < 1024 * 1024) {
            return String.format(Locale.CHINA, "%.2fM", kb / 1024);
        }
        return String.format(Locale.CHINA, "%.2fG", kb / 1024 / 1024);
    }

    /** Deletes everything inside the cache folders (the folders stay); true when all went. */
    public static boolean clearAllCache(Context context) {
        boolean internal = deleteContents(context.getCacheDir());
        boolean external = deleteContents(context.getExternalCacheDir());
        return internal && external;
    }

    private static long getFolderSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        // listFiles returns null for a folder that cannot be read. Such a folder adds 0 instead of
        // failing.
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getFolderSize(child);
            }
        }
        return size;
    }

    private static boolean deleteContents(File dir) {
        if (dir == null || !dir.isDirectory()) {
            // A null or missing folder counts as success, so a device without an external cache
            // still reports a full clear.
            return true;
        }
        boolean ok = true;
        File[] children = dir.listFiles();
        if (children != null) {
            for (File child : children) {
                // Children are emptied before deletion because a folder can only be deleted when
                // it is empty. && skips deleting a folder whose contents failed, and &= keeps the
                // loop going so the remaining files are still removed.
                ok &= deleteContents(child) && child.delete();
            }
        }
        return ok;
    }
}
