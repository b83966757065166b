/*
 * Splash step that, for a user found in the local database, fetches a start banner and shows its
 * picture with a skip label counting down from 5. Otherwise it goes straight to MainActivity. The
 * countdown is a self-reposting Runnable on a Handler, driven by the shared count field. Each exit
 * path starts MainActivity and finishes. onDestroy removes the Runnable and nulls mHandler, which
 * the reply listener checks first.
 */
package com.telsatix.weixuezhubao.launcher;

import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.view.View;
import android.widget.TextView;

import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.home.MainActivity;
import com.telsatix.weixuezhubao.launcher.logic.GudiePictureLogic;
import com.telsatix.weixuezhubao.launcher.model.StartBanner;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.io.File;
import java.util.List;

public class StartBannerActivity extends BaseActivity {

    @ViewInject(R.id.iv_banner)
    private SimpleDraweeView mSimpleDraweeView;
    @ViewInject(R.id.tv_jump)
    private TextView tvJump;
    /**
     * Seconds shown on the skip label; MyRunnable decrements it once per tick and leaves when it
     * reaches 0.
     */
    private int count = 5;
    private MyRunnable mRunnable = new MyRunnable();
    private Handler mHandler = new Handler();

    private StartBanner startBanner;

    private ResponseListener<List<StartBanner>> callBack = new ResponseListener<List<StartBanner>>() {

        @Override
        public void onSuccess(int requestId, List<StartBanner> data) {
            // mHandler is null only after onDestroy, so a reply arriving then is dropped.
            if (mHandler == null) {
                return;
            }
            // Only the first entry is used; an empty list, a null first entry, or one without
            // picurl opens MainActivity at once.
            if (data != null && data.size() > 0) {
                startBanner = data.get(0);
                if (startBanner != null && startBanner.picurl != null) {
                    FrescoImagetUtil.imageViewLoaderGuide(mSimpleDraweeView, startBanner.picurl);
                    tvJump.setVisibility(View.VISIBLE);
                    tvJump.setText("跳转(" + count + ")");
                    mHandler.postDelayed(mRunnable, 0);
                    //将 Fresco 磁盘缓存中的图片文件移到 cache 目录下的 ic_start_banner.png
                    Uri uri = Uri.parse(startBanner.picurl);
                    // Looks the file up using the URL string as a SimpleCacheKey; the result is
                    // null when nothing is stored under that key yet, which the check below
                    // handles.
                    FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(new SimpleCacheKey(uri.toString()));
                    if (resource != null && resource.getFile() != null) {
                        // renameTo moves the file, so it leaves Fresco's cache directory instead
                        // of being copied.
                        resource.getFile().renameTo(new File(getCacheDir(), "ic_start_banner.png"));
                    }
                } else {
                    startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
                    finish();
                }
            } else {
                startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
                finish();
            }
        }

        @Override
        public void onFailed(String error) {
            startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
            finish();
        }
    };


    /**
     * 每秒更新一次倒计时，归零后进入首页
     */
    private class MyRunnable implements Runnable {
        @Override
        public void run() {
            // The repost happens before the count check, so the final tick has already queued
            // another run; removeCallbacks below cancels it. Trace from 5: ticks show 5, 4, 3, 2
            // and 1, one second apart. The tick showing 1 drops count to 0 and opens MainActivity,
            // about four seconds after the first tick.
            mHandler.postDelayed(this, 1000);
            tvJump.setText("跳转(" + count + ")");
            count--;
            if (count == 0) {
                startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
                mHandler.removeCallbacks(this);
                finish();
            }
        }
    }

    @Override
    public void initView() {
        // Without stored user info, no banner is requested and MainActivity opens directly.
        if (DBFactory.getInstance().getUserInfoDb().findUserInfo() != null) {
            mGudiePictureLogic = new GudiePictureLogic(this);
            mGudiePictureLogic.getStartBanner(callBack);
        } else {
            startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
            finish();
        }

    }

    private GudiePictureLogic mGudiePictureLogic;

    /**
     * 跳过进入首页监听
     */
    @OnClick(R.id.tv_jump)
    public void jumpClick(View view) {
        startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
        finish();
    }

    /**
     * 点击跳转
     */
    @OnClick(R.id.iv_banner)
    public void bannerClick(View view) {
        Intent intent = new Intent(StartBannerActivity.this, MainActivity.class);
        // startBanner is still null if the image is tapped before a reply sets it, so the extra
        // then carries null.
        intent.putExtra("startBanner", startBanner);
        startActivity(intent);
        finish();
    }


    /**
     * Shows the file saved by onSuccess's rename, if it exists, then starts the same countdown
     * whether or not an image was found.
     */
    private void loadLocalData() {
        File file = new File(getCacheDir().getAbsolutePath() + "/ic_start_banner.png");
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            AbstractDraweeController mDraweeController = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(true)
                    .setOldController(mSimpleDraweeView.getController())
                    .build();
            //去加载这个图片
            mSimpleDraweeView.setController(mDraweeController);
        }
        mHandler.postDelayed(mRunnable, 0);

    }

    /**
     * Opens MainActivity after a fixed 5000 ms delay; this anonymous Runnable is not mRunnable, so
     * onDestroy's removeCallbacks does not cancel it.
     */
    private void initData() {
        mHandler.postDelayed(new Runnable() {
            public void run() {
                startActivity(new Intent(StartBannerActivity.this, MainActivity.class));
                finish();
            }
        }, 5000);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mSimpleDraweeView = null;
        mGudiePictureLogic = null;
        callBack = null;
        if (mHandler != null) {
            // Removing mRunnable stops the countdown, so it cannot start MainActivity again after
            // a skip or a banner tap.
            mHandler.removeCallbacks(mRunnable);
            mHandler = null;
            mRunnable = null;
        }
    }

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_start_banner;
    }

    @Override
    protected int getStatusBarBackgroudDrawable() {
        return android.R.color.transparent;
    }

    @Override
    public boolean isFullScreen() {
        return true;
    }

    @Override
    public boolean isShowTitleBar() {
        return false;
    }

    @Override
    public boolean isShowNetworkTip() {
        return false;
    }

}
