/*
 * Reads the channel name by delegating to AppUtils.getAppMetaData, which gives the same result.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;

/**
 * The distribution channel, read from the manifest meta-data.
 */
public class ChannelUtil {

    /** The meta-data value under key, or "" when it is not there. */
    public static String getAppMetaData(Context context, String key) {
        return AppUtils.getAppMetaData(context, key);
    }
}
