/*
 * Reads the wx.server system property on every call, so a change at run time applies to the next
 * URL or host asked for. redirect and socketHost both return their input when the property is
 * unset or empty.
 */
package com.telsatix.weixuezhubao.base.config;

import android.net.Uri;
import android.text.TextUtils;

/**
 * The one setting that points every request at a server on this machine: the system property
 * "wx.server" (for example "http://127.0.0.1:8089"). When it is set, the scheme and host of every
 * request URL and the host of the socket address are replaced by it; when it is not set, the code's own hosts
 * stand.
 */
public final class ServerSetting {

    public static final String PROPERTY = "wx.server";

    private ServerSetting() {
    }

    public static String get() {
        return System.getProperty(PROPERTY);
    }

    /** url with its scheme and host (and port) replaced by the setting, if it is set. */
    public static String redirect(String url) {
        String server = get();
        if (TextUtils.isEmpty(server) || TextUtils.isEmpty(url)) {
            return url;
        }
        Uri uri = Uri.parse(url);
        String rest = url.substring(url.indexOf(uri.getAuthority()) + uri.getAuthority().length());
        return server + rest;
    }

    /** The socket host: the setting's host if it is set, else host. */
    public static String socketHost(String host) {
        // Only the setting's host is returned; its scheme and port are not.
        return TextUtils.isEmpty(get()) ? host : Uri.parse(get()).getHost();
    }

}
