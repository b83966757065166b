/*
 * Static helpers that read facts about the installed app and the device. They also build the
 * picture folders, where getAppPath creates the base folder and the header and crop paths add one
 * level below it.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;

import java.io.File;

/**
 * App and device facts: manifest meta-data, version, device model, and the folders the app saves
 * pictures to.
 */
public class AppUtils {

    /** The manifest meta-data value under key, or "" when it is not there. */
    public static String getAppMetaData(Context context, String key) {
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares no meta-data at all. String.valueOf
            // turns non-text values into text, so an int 100 becomes "100".
            if (info.metaData != null && info.metaData.get(key) != null) {
                return String.valueOf(info.metaData.get(key));
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getVersionName(Context context) {
        try {
            // The version is looked up by the app's own package name, so NameNotFoundException is
            // not expected here. Catching it still yields "".
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }

    public static String getDeviceMode() {
        return Build.MODEL;
    }

    public static boolean isSdCardExist() {
        return Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState());
    }

    /** The app's own picture folder, ending with a separator. */
    public static String getAppPath(Context context) {
        // External files storage can be unavailable, in which case this is null. The method then
        // falls back to a "pictures" folder in internal storage, so it never returns a null path.
        File dir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (dir == null) {
            dir = new File(context.getFilesDir(), "pictures");
        }
        // The result of mkdirs is ignored: a folder that already exists is fine, and a failure
        // shows up later when a file is written there.
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    public static String getHeaderIconSavePath(Context context) {
        // Only the base folder is created. The "header" and "crop" subfolders are left for the
        // caller to create before saving into them.
        return getAppPath(context) + "header" + File.separator;
    }

    public static String getCropHeaderIconSavePath(Context context) {
        return getAppPath(context) + "crop" + File.separator;
    }
}
