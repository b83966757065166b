/*
 * Checks the server for a newer app version and takes the user from a prompt dialog to a system
 * download of the APK. checkVersion stores the calling activity and sends the request with this
 * object as the listener. onSuccess filters the reply and posts a message, and the handler builds
 * the dialog from it. The right button works through the storage and install-source permissions
 * before download enqueues the file with DownloadManager. Permission answers arrive only if the
 * host activity forwards them to onRequestPermissionsResult, and the one shared instance carries
 * the last context and version reply between these steps.
 */
package com.telsatix.weixuezhubao.utils;

import android.Manifest;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.view.KeyEvent;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.updateapp.model.UpdateVersion;
import com.telsatix.weixuezhubao.updateapp.updateLogic.UpdateVersionLogic;
import com.telsatix.weixuezhubao.widget.updatealertdialog.UpdateAlertDialog;
import com.telsatix.weixuezhubao.widget.updatealertdialog.UpdateAlertInterface;

import java.lang.ref.SoftReference;

/**
 * @deprecated 用umeng统计管理app更新
 */
@Deprecated
public final class UpdateManager extends ResponseListener<UpdateVersion> {

    /**
     * Soft reference to the context of the latest checkVersion call; every dialog, toast and
     * preference access reads it through get(), so it must still be reachable when the reply and
     * the button clicks arrive.
     */
    private SoftReference<Context> mReference;
    /**
     * Set in onSuccess just before the handler message is sent, then read by the dialog, the
     * button listeners and download, so none of them works before a reply with an update has
     * arrived.
     */
    private UpdateVersion mUpdateVersion;
    /**
     * True for background checks, which skip a version the user chose to ignore; false for checks
     * the user asked for, which always show the dialog.
     */
    private boolean isAutoUpdate;//是否自动更新

    /**
     * Preference key under which the middle button stores the version string the user chose to
     * skip.
     */
    private static final String IS_INGRNOR_VERSION = "is_ingrnor_version";
    private static final String APK_NAME = "zhubaovke.apk";

    private static final String MIME_TYPE = "application/vnd.android.package-archive";//安装文件的mime类型

    /**
     * These codes must match what the host activity passes back to onRequestPermissionsResult: 4
     * leads on to the install-source check, and 5 leads straight to download.
     */
    private static final int WRITE_EXTERNAL_REQUEST_CODE = 4;//写入存储卡请求码
    private static final int INSTALL_PACKAGE_REQUEST_CODE = 5;//安装未知来源请求码
    private static final int REQUEST_CODE_UNKNOWN_APP = 100;
    /**
     * Same object as the context in mReference, held strongly as MainActivity so the settings
     * screen can be started for a result.
     */
    private MainActivity mContext;

    private UpdateManager(){}

    /**
     * Returns the holder's single instance, which class initialisation creates on the first call
     * without explicit locking.
     */
    public static UpdateManager newInstance() {
        return UpdateManagerHolder.updateManager;
    }

    /**
     * The context must be a MainActivity; otherwise the cast throws before any request is sent.
     */
    public void checkVersion(Context context, boolean isAutoUpdate) {
        mReference = new SoftReference<>(context);
        this.isAutoUpdate = isAutoUpdate;
        mContext = (MainActivity) context;
        new UpdateVersionLogic(context).checkVersion(this);
    }

    /**
     * Built together with the shared instance, and the no-argument constructor binds it to the
     * looper of the thread that first called newInstance, so the dialog is shown on that thread.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            UpdateAlertDialog.Builder builder = new UpdateAlertDialog.Builder(mReference.get())
                    .setTitle("发现新版本 " + mUpdateVersion.version + " ，是否需要更新？")
                    .setMessage(mUpdateVersion.description)
                    .setIsForceUpdate(mUpdateVersion.isMandatory.equals("1"))//设置是否强制更新
                    .setIsAutoUpdate(isAutoUpdate)//设置是否自动更新
                    .setLeftButton(R.string.update_alert_left_button, new UpdateAlertInterface.OnClickListener() {
                        @Override
                        public void onClick(UpdateAlertInterface dialog) {
                            // On a mandatory update, declining ends the whole process; otherwise
                            // this listener does nothing.
                            if (mUpdateVersion.isMandatory.equals("1")) {
                                //强制更新,退出应用
                                System.exit(0);
                            }
                        }
                    })
                    .setMiddleButton(R.string.update_alert_middle_button, new UpdateAlertInterface.OnClickListener() {
                        @Override
                        public void onClick(UpdateAlertInterface dialog) {
                            // Storing this version makes later automatic checks skip the dialog
                            // until the server reports a different version string.
                            SharedPreferencesUtil.newInstance(mReference.get()).putString(IS_INGRNOR_VERSION, mUpdateVersion.version);
                        }
                    })
                    .setRightButton(R.string.update_alert_right_button, new UpdateAlertInterface.OnClickListener() {
                        @Override
                        public void onClick(UpdateAlertInterface dialog) {
                            // Below API 23 there are no runtime permissions, and below 26 there is
                            // no per-app install-source permission, so those branches go straight
                            // to download.
                            if (Build.VERSION.SDK_INT >= 23) {
                                //动态申请权限
                                int hasWriteStoragePermission = ContextCompat.checkSelfPermission(mReference.get(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                                if (hasWriteStoragePermission != PackageManager.PERMISSION_GRANTED) {
                                    ActivityCompat.requestPermissions((Activity) mReference.get(), new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE},
                                            WRITE_EXTERNAL_REQUEST_CODE);
                                } else {
                                    if (Build.VERSION.SDK_INT >= 26) {
                                        boolean canInstall = WxApplication.newInstance().getPackageManager().canRequestPackageInstalls();
                                        if (canInstall) {
                                            //允许安装
                                            download();
                                        } else {
                                            //不允许安装，弹出引导框提示用户开启权限
                                            Uri packageURI = Uri.parse("package:" + mContext.getPackageName());
                                            // Opens the system screen for allowing installs from
                                            // this package and also requests
                                            // REQUEST_INSTALL_PACKAGES; a grant under code 5 then
                                            // starts download through onRequestPermissionsResult.
                                            Intent intent = new Intent(Settings.ACTION_MANAGE_UNKNOWN_APP_SOURCES, packageURI);
                                            mContext.startActivityForResult(intent, REQUEST_CODE_UNKNOWN_APP);
                                            ActivityCompat.requestPermissions((Activity) mReference.get(), new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                                                    INSTALL_PACKAGE_REQUEST_CODE);
                                        }
                                    } else {
                                        download();
                                    }
                                }
                            } else {
                                download();
                            }
                        }
                    });

            UpdateAlertDialog dialog = builder.create();
            // For a mandatory update, the first press of Back exits the process; repeated key
            // events and other keys return false, so the dialog handles them as usual.
            if (mUpdateVersion.isMandatory.equals("1")) {//如果强制更新,返回按钮直接退出app
                dialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
                    @Override
                    public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
                        boolean ret = false;
                        if (keyCode == KeyEvent.KEYCODE_BACK && event.getRepeatCount() == 0) {
                            //处理退出逻辑
                            System.exit(0);
                            ret = true;
                        }
                        return ret;
                    }
                });
            }
            dialog.show();
        }
    };


    /**
     * 下载更新
     */
    public void download() {
        // Saves the file as zhubaovke.apk in the public download folder over Wi-Fi or mobile data,
        // with a notification that stays after completion; the id returned by enqueue is written
        // to preferences under the key plato.
        if (AppUtils.isSdCardExist()) {
            Toast.makeText(mReference.get(), "正在下载...", Toast.LENGTH_LONG).show();
            DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUpdateVersion.url));
            request.setDestinationInExternalPublicDir("download", APK_NAME);
            request.setAllowedNetworkTypes(DownloadManager.Request.NETWORK_WIFI | DownloadManager.Request.NETWORK_MOBILE);
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setMimeType(MIME_TYPE);
            request.allowScanningByMediaScanner();
            request.setVisibleInDownloadsUi(true);
            DownloadManager downloadManager = (DownloadManager) mReference.get().getSystemService(Context.DOWNLOAD_SERVICE);
            long id = downloadManager.enqueue(request);
            SharedPreferencesUtil.newInstance(mReference.get()).putLong("plato", id);
        } else {
            Toast.makeText(mReference.get(), "未检测到SD卡", Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * 动态申请写入权限
     */
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Reads grantResults[0] only, so at least one result is expected; a denial ends the flow
        // without any message.
        if (Build.VERSION.SDK_INT >= 23) {
            //判断权限申请结果
            if (requestCode == WRITE_EXTERNAL_REQUEST_CODE) {
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    // After storage is granted, API 26 and above still needs the install-source
                    // permission; if it is missing, a request goes out with code 5 and download
                    // waits for that answer.
                    if (Build.VERSION.SDK_INT >= 26 && !WxApplication.newInstance().getPackageManager().canRequestPackageInstalls()) {
                        //安卓8.0需申请不明来源安装权限
                        ActivityCompat.requestPermissions((Activity) mReference.get(), new String[]{Manifest.permission.REQUEST_INSTALL_PACKAGES},
                                INSTALL_PACKAGE_REQUEST_CODE);
                    } else {
                        download();
                    }
                }
            } else if (requestCode == INSTALL_PACKAGE_REQUEST_CODE) {
                //入参是安卓8.0的申请不明来源安装权限
                if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    download();
                }
            }
        }
    }

    /**
     * Acts only when update is "1". For example, if isAutoUpdate is true and the reply's version
     * equals the stored ignored version, nothing happens; if isAutoUpdate is false, the same reply
     * still shows the dialog.
     */
    @Override
    public void onSuccess(int requestCode, UpdateVersion updateVersion) {
        //服务器返回了有效数据
        if (updateVersion.update.equals("1")) {//提供新版本更新
            String ingrnorVersion = SharedPreferencesUtil.newInstance(mReference.get()).getString(IS_INGRNOR_VERSION);
            if (!updateVersion.version.equals(ingrnorVersion) || !isAutoUpdate) {
                mUpdateVersion = updateVersion;
                mHandler.obtainMessage(0).sendToTarget();
            }
        }
    }

    /**
     * Failures are dropped without telling the user, for automatic and manual checks alike.
     */
    @Override
    public void onFailed(String failedReason) {
        //服务器未返回正常的数据,当前操作静默处理
    }

    /**
     * Keeping the instance in a nested class delays its creation, and that of mHandler, until
     * newInstance is first called.
     */
    static class UpdateManagerHolder {
        private static UpdateManager updateManager = new UpdateManager();
    }
}
