/*
 * Keeps the TeaService delivered when a bind succeeds so callers can fetch it with getIService,
 * which returns null until then.
 */
package com.telsatix.weixuezhubao.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class TeaServiceConnection implements ServiceConnection {
    TeaService mIService;
    public TeaService getIService() {
        return mIService;
    }

    @Override
    public void onServiceConnected(ComponentName name, IBinder service) {
        // The cast throws ClassCastException if the service's binder does not implement
        // TeaService.
        mIService = (TeaService) service;
    }

    /**
     * mIService is not cleared here, so after an unexpected disconnect getIService still returns
     * the old reference.
     */
    @Override
    public void onServiceDisconnected(ComponentName name) {

    }

}
