/*
 * Keeps the binder received on connection, cast to IService, for getIService to return; the value
 * is null until the service connects.
 */
package com.telsatix.weixuezhubao.service;

import android.content.ComponentName;
import android.content.ServiceConnection;
import android.os.IBinder;

public class MyServiceConnection implements ServiceConnection {
    IService mIService;
    public IService getIService(){
        return mIService;
    }
    @Override
    public void onServiceConnected(ComponentName componentName, IBinder iBinder) {
        mIService = (IService)iBinder;
    }

    @Override
    public void onServiceDisconnected(ComponentName componentName) {

    }
}
