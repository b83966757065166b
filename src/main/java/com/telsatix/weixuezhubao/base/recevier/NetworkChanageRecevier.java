/*
 * Turns each connectivity broadcast into one callback carrying the current network type, read
 * fresh from ConnectivityManager rather than from the broadcast's extras. getNetworkType also
 * serves one-off checks without a broadcast.
 */
package com.telsatix.weixuezhubao.base.recevier;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * Reports CONNECTIVITY_ACTION broadcasts to its listener as the active network type
 * (ConnectivityManager.TYPE_*), or -1 when there is no connected network.
 */
public class NetworkChanageRecevier extends BroadcastReceiver {

    private INetworkChanageListener mListener;

    public void setNetworkChanageListener(INetworkChanageListener listener) {
        mListener = listener;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // With no listener set, the broadcast is dropped.
        if (mListener != null) {
            mListener.onNetworkChanage(getNetworkType(context));
        }
    }

    public static int getNetworkType(Context context) {
        ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = manager == null ? null : manager.getActiveNetworkInfo();
        // Example: connected Wi-Fi gives TYPE_WIFI (1) and mobile data gives TYPE_MOBILE (0); a
        // network that is still connecting gives -1.
        return info != null && info.isConnected() ? info.getType() : -1;
    }
}
