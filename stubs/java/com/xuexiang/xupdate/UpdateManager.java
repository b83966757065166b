// Replacement for XUpdate's prompt (com.xuexiang.xupdate): shows the update dialog, downloads the
// package through the app's IUpdateHttpService and opens the system installer; written from the
// app's calls (XUpdate.newBuild(activity).promptThemeColor(..).promptTopResId(..).build().update(entity)).
package com.xuexiang.xupdate;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.format.Formatter;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.xuexiang.xupdate.entity.UpdateEntity;
import com.xuexiang.xupdate.entity.UpdateError;
import com.xuexiang.xupdate.proxy.IUpdateHttpService;

import java.io.File;

public class UpdateManager {
    private final Context context;
    private final int themeColor;
    private final int topResId;
    private final Handler main = new Handler(Looper.getMainLooper());

    UpdateManager(Builder builder) {
        this.context = builder.context;
        this.themeColor = builder.themeColor;
        this.topResId = builder.topResId;
    }

    public static class Builder {
        private final Context context;
        private int themeColor;
        private int topResId;

        Builder(Context context) {
            this.context = context;
        }

        public Builder promptThemeColor(int color) {
            this.themeColor = color;
            return this;
        }

        public Builder promptTopResId(int resId) {
            this.topResId = resId;
            return this;
        }

        public UpdateManager build() {
            return new UpdateManager(this);
        }
    }

    public void update(UpdateEntity entity) {
        XUpdate x = XUpdate.get();
        if (entity == null || !entity.isHasUpdate()) {
            x.fail(new UpdateError(UpdateError.NO_NEW_VERSION, "已是最新版本"));
        } else if (x.wifiOnly && !onWifi()) {
            x.fail(new UpdateError(UpdateError.NOT_WIFI, "当前不是Wi-Fi网络"));
        } else if (x.autoMode) {
            download(entity, null, null, null);
        } else {
            showPrompt(entity);
        }
    }

    @SuppressWarnings("deprecation")
    private boolean onWifi() {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo info = cm == null ? null : cm.getActiveNetworkInfo();
        return info != null && info.isConnected() && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    private void showPrompt(UpdateEntity entity) {
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        if (topResId != 0) {
            ImageView top = new ImageView(context);
            top.setAdjustViewBounds(true);
            top.setImageResource(topResId);
            box.addView(top);
        }
        TextView info = new TextView(context);
        info.setPadding(pad, pad, pad, 0);
        info.setText("发现新版本：" + entity.getVersionName()
                + "\n大小：" + Formatter.formatFileSize(context, entity.getSize() * 1024)
                + "\n\n" + entity.getUpdateContent());
        box.addView(info);
        ProgressBar bar = new ProgressBar(context, null, android.R.attr.progressBarStyleHorizontal);
        bar.setMax(100);
        bar.setPadding(pad, 0, pad, 0);
        bar.setVisibility(View.GONE);
        if (themeColor != 0) bar.setProgressTintList(ColorStateList.valueOf(themeColor));
        box.addView(bar);

        // A plain AlertDialog built in code takes the place of the library's own update dialog; of
        // the builder's settings, only the top image and the theme colour reach it.
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setView(box)
                .setCancelable(!entity.isForce())
                .setPositiveButton("立即更新", null);
        if (!entity.isForce()) builder.setNegativeButton("以后再说", null);
        AlertDialog dialog = builder.show();
        Button ok = dialog.getButton(AlertDialog.BUTTON_POSITIVE);
        if (themeColor != 0) ok.setTextColor(themeColor);
        // Set after show() so a click does not close the dialog: it shows the download progress.
        ok.setOnClickListener(v -> {
            ok.setEnabled(false);
            dialog.setCancelable(false);
            Button later = dialog.getButton(AlertDialog.BUTTON_NEGATIVE);
            if (later != null) later.setVisibility(View.GONE);
            bar.setProgress(0);
            bar.setVisibility(View.VISIBLE);
            download(entity, dialog, bar, ok);
        });
    }

    /** dialog, bar and ok are null in auto mode, where no prompt is shown. */
    private void download(UpdateEntity entity, AlertDialog dialog, ProgressBar bar, Button ok) {
        XUpdate x = XUpdate.get();
        IUpdateHttpService http = x.httpService;
        if (http == null) {
            x.fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, "IUpdateHttpService is not set"));
            return;
        }
        File dir = context.getExternalFilesDir("apk");
        if (dir == null) dir = new File(context.getCacheDir(), "apk");
        dir.mkdirs();
        String fileName = "update_" + entity.getVersionCode() + ".apk";
        http.download(entity.getDownloadUrl(), dir.getAbsolutePath(), fileName, new IUpdateHttpService.DownloadCallback() {
            @Override
            public void onStart() {
            }

            @Override
            public void onProgress(float progress, long total) {
                main.post(() -> {
                    if (bar != null) bar.setProgress((int) (progress * 100));
                });
            }

            @Override
            public void onSuccess(File file) {
                main.post(() -> {
                    if (dialog != null) {
                        if (entity.isForce()) {
                            // A forced update keeps the dialog up so the installer can be reopened.
                            ok.setText("安装");
                            ok.setEnabled(true);
                            ok.setOnClickListener(v -> install(file));
                        } else if (dialog.isShowing()) {
                            dialog.dismiss();
                        }
                    }
                    install(file);
                });
            }

            @Override
            public void onError(Throwable throwable) {
                main.post(() -> {
                    if (dialog != null) {
                        bar.setVisibility(View.GONE);
                        ok.setText("重试");
                        ok.setEnabled(true);
                        if (!entity.isForce()) dialog.setCancelable(true);
                    }
                    x.fail(new UpdateError(UpdateError.DOWNLOAD_FAILED, String.valueOf(throwable), throwable));
                });
            }
        });
    }

    private void install(File apk) {
        Uri uri = Build.VERSION.SDK_INT >= 24
                ? FileProvider.getUriForFile(context, context.getPackageName() + ".fileprovider", apk)
                : Uri.fromFile(apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        try {
            context.startActivity(intent);
        } catch (RuntimeException e) {
            XUpdate.get().fail(new UpdateError(UpdateError.INSTALL_FAILED, String.valueOf(e), e));
        }
    }
}
