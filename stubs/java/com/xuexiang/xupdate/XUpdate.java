// Replacement for XUpdate (com.xuexiang.xupdate.XUpdate): global update settings set once at
// start-up, and the entry point for an update prompt; written from the app's calls.
package com.xuexiang.xupdate;

import android.app.Application;
import android.content.Context;
import android.util.Log;

import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.listener.OnUpdateFailureListener;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

public class XUpdate {
    private static XUpdate instance;

    Application context;
    boolean debug;
    boolean wifiOnly;
    boolean autoMode;
    OnUpdateFailureListener failureListener;
    IUpdateHttpService httpService;

    public static synchronized XUpdate get() {
        if (instance == null) instance = new XUpdate();
        return instance;
    }

    public static UpdateManager.Builder newBuild(Context context) {
        return new UpdateManager.Builder(context);
    }

    /** Logs each failure when true. */
    public XUpdate debug(boolean debug) {
        this.debug = debug;
        return this;
    }

    /** When true an update is only downloaded over Wi-Fi. */
    public XUpdate isWifiOnly(boolean wifiOnly) {
        this.wifiOnly = wifiOnly;
        return this;
    }

    /** Accepted for the call chain: the app makes its own version-check request, so no GET/POST choice is left here. */
    public XUpdate isGet(boolean get) {
        return this;
    }

    /** When true the download starts at once, without the prompt dialog. */
    public XUpdate isAutoMode(boolean autoMode) {
        this.autoMode = autoMode;
        return this;
    }

    public XUpdate setOnUpdateFailureListener(OnUpdateFailureListener listener) {
        this.failureListener = listener;
        return this;
    }

    /** Accepted for the call chain: silent install needs system rights, so the system installer is always used. */
    public XUpdate supportSilentInstall(boolean silent) {
        return this;
    }

    public XUpdate setIUpdateHttpService(IUpdateHttpService service) {
        this.httpService = service;
        return this;
    }

    public void init(Application application) {
        this.context = application;
    }

    void fail(UpdateError error) {
        if (debug) Log.e("XUpdate", error.toString(), error.getCause());
        if (failureListener != null) failureListener.onFailure(error);
    }
}
