/*
 * Wraps the Umeng update agent in one shared instance that turns on debug output and turns off the
 * agent's automatic popup, so an update dialog appears only through the listener installed in
 * checkVersion. The context given on the first call to getUpdateManager is kept for every later
 * check.
 */
package com.telsatix.weixuezhubao.utils;

import android.content.Context;

import com.umeng.update.UmengUpdateAgent;
import com.umeng.update.UmengUpdateListener;
import com.umeng.update.UpdateConfig;
import com.umeng.update.UpdateResponse;

public class UmengUpdateManager {

    private static UmengUpdateManager updateManager;

    private Context mContext;

    private UmengUpdateManager(Context context) {
        mContext = context;

        // 打开调试模式
        UpdateConfig.setDebug(true);

        //设置用户手动收取更新回调监听
        UmengUpdateAgent.setUpdateAutoPopup(false);
    }

    /**
     * Synchronized so that concurrent first calls still create a single instance; the context
     * passed on any later call is ignored.
     */
    public static synchronized UmengUpdateManager getUpdateManager(Context context) {
        if (null == updateManager) {
            updateManager = new UmengUpdateManager(context);
        }
        return updateManager;
    }

    /**
     * 检测版本更新
     *
     * @param isAutoUpdate true自动检测更新，反之强制检测
     */
    public void checkVersion(boolean isAutoUpdate) {
        if (isAutoUpdate) {
            UmengUpdateAgent.update(mContext);
        } else {
            UmengUpdateAgent.forceUpdate(mContext);
        }

        UmengUpdateAgent.setUpdateListener(new UmengUpdateListener() {
            @Override
            public void onUpdateReturned(int updateStatus, UpdateResponse updateInfo) {
                // Only status 0 leads to the update dialog; any other status the agent returns is
                // dropped without notice.
                if (updateStatus == 0) {
                    //有更新
                    UmengUpdateAgent.showUpdateDialog(mContext, updateInfo);
                }
            }
        });
    }

}
