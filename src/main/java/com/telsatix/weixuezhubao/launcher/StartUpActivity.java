/*
 * Shows the launch screen: until the agreement is accepted it shows FirstDialogFragment and waits
 * for that dialog's EventBus events. Afterwards it requests a screen-sized guide picture, shows a
 * saved or bundled launch image, seeds province data on first run and opens the next screen.
 * Control runs from start() through the network listener, or straight to loadLocalData when
 * offline, then to initData and next, which after one second opens GuideActivity or
 * StartBannerActivity depending on the isShowGuide flag. The file ic_launch_bg.png in the cache
 * directory carries the image between launches. onDestroy nulls the view and the handler so that
 * later callbacks stop at their null checks.
 */
package com.telsatix.weixuezhubao.launcher;

import android.content.Intent;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.view.WindowManager;

import androidx.appcompat.app.AppCompatActivity;

import com.bigkoo.svprogresshud.SVProgressHUD;
import com.facebook.binaryresource.FileBinaryResource;
import com.facebook.cache.common.CacheKey;
import com.facebook.cache.common.SimpleCacheKey;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.activity.SystemBarTintManager;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.db.ProviceDB;
import com.telsatix.weixuezhubao.firtAppInfo.dialog.FirstDialogFragment;
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogAcceptEvents;
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogCloseAppEvents;
import com.telsatix.weixuezhubao.firtAppInfo.events.DialogPermissionAppEvents;
import com.telsatix.weixuezhubao.launcher.logic.GudiePictureLogic;
import com.telsatix.weixuezhubao.launcher.model.GuidePicture;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.NetworkStatusUtils;
import com.telsatix.weixuezhubao.utils.SharedPreferencesUtil;

import de.greenrobot.event.EventBus;

import java.io.File;
import java.util.List;

public class StartUpActivity extends AppCompatActivity{
    private SimpleDraweeView simpleDraweeView;
    private Handler mHandler = new Handler();
    private GudiePictureLogic mGudiePictureLogic;
    /**
     * Width bucket from 1 to 4, chosen in start() and sent as the picsize of the guide picture
     * request.
     */
    private int displayType;//根据分辨率显示不同的图片类型

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_launcher);
        simpleDraweeView = (SimpleDraweeView) findViewById(R.id.iv_launch_bg);

        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        //设置是否允许对导航栏着色（用来遮盖将要被虚拟导航栏覆盖的屏幕区域）
        tintManager.setNavigationBarTintEnabled(false);
        //设置系统状态栏着色
        tintManager.setStatusBarTintResource(android.R.color.transparent);

        // The guard keeps a second register call from reaching EventBus, which rejects a
        // subscriber that is already registered.
        if (!EventBus.getDefault().isRegistered(StartUpActivity.this)) {
            EventBus.getDefault().register(this);
        }

        // While this flag is false, only the agreement dialog is shown, and nothing else starts
        // until DialogPermissionAppEvents calls start() or DialogCloseAppEvents finishes the
        // activity.
        boolean isAccept = SharedPreferencesUtil.newInstance(this).getBoolean("isAcceptAgreement");
        if (!isAccept) {
            FirstDialogFragment fragment = new FirstDialogFragment();
            fragment.show(getSupportFragmentManager(), "FirstDialogFragment");
        } else {
            start();
        }
    }

    private void start() {
        ((WxApplication)getApplication()).handlerOnCreate();
        mGudiePictureLogic = new GudiePictureLogic(this);
        int screenWidth = DisplayInfoUtils.getWidth(this);
        // Buckets the pixel width from DisplayInfoUtils: 480 gives 1, 600 gives 2, 720 gives 3,
        // and 1080 or wider gives 4.
        if (screenWidth < 540) {
            displayType = 1;
        } else if (screenWidth >= 540 && screenWidth < 720) {
            displayType = 2;
        } else if (screenWidth >= 720 && screenWidth < 1080) {
            displayType = 3;
        } else {
            displayType = 4;
        }

        // When offline, the request is skipped and the saved or bundled image is shown at once.
        if (NetworkStatusUtils.isNetworkConnected(StartUpActivity.this)) {
            // Sends picture type 1 with the width bucket as the picture size; the reply arrives in
            // callBack.
            mGudiePictureLogic.getGuidePicture(1, displayType, callBack);
        } else {
            loadLocalData();
        }
    }

    /**
     * Every branch ends in loadLocalData(), which calls initData() and so reaches next().
     */
    private ResponseListener<List<GuidePicture>> callBack =  new ResponseListener<List<GuidePicture>>() {
        @Override
        public void onSuccess(int statusCode, List<GuidePicture> response) {
            // A null view means onDestroy has already run, so the listener stops here without
            // showing an image or navigating.
            if (simpleDraweeView == null) {
                return;
            }
            if (response == null || response.size() <= 0) {
                loadLocalData();
            } else {
                // Only the first picture in the list is used, and its displayorder is not read.
                GuidePicture picture = response.get(0);
                String url = "";
                if (picture != null) {
                    url = picture.picurl;
                }
                // A missing picture or URL falls back to whatever image is already saved on disk.
                if (picture == null || picture.picurl == null) {
                    loadLocalData();
                } else {
                    FrescoImagetUtil.imageViewLoaderGuide(simpleDraweeView, url);
                    Uri uri = Uri.parse(url);
                    final CacheKey cacheKey = new SimpleCacheKey(uri.toString());
                    // Looks up Fresco's main disk cache under the URL string. A resource comes
                    // back only if an entry for that key is already stored, and the cast assumes
                    // the resource is file-backed.
                    final FileBinaryResource resource = (FileBinaryResource) Fresco.getImagePipelineFactory().getMainFileCache().getResource(cacheKey);
                    if (resource != null && resource.getFile() != null) {
                        // Moving the cached file here makes it the image that loadLocalData()
                        // finds.
                        File toFile = new File(getCacheDir(), "ic_launch_bg.png");
                        // After a successful move, loadLocalData shows the fetched picture now and
                        // on later launches. If the file is not moved, it shows the earlier saved
                        // file or the bundled image.
                        resource.getFile().renameTo(toFile);
                        loadLocalData();
                    } else {
                        loadLocalData();
                    }
                }
            }
        }

        @Override
        public void onFailed(String error) {
            if (simpleDraweeView == null) {
                return;
            }
            loadLocalData();
        }
    };

    private void loadLocalData() {
        // This is the same path the listener moves the downloaded picture to.
        File file = new File(getCacheDir().getAbsolutePath() + "/" + "ic_launch_bg.png");
        if (file.exists()) {
            Uri uri = Uri.fromFile(file);
            // Builds a Fresco controller for the local file; with tap-to-retry, a failed load can
            // be retried by tapping the view.
            AbstractDraweeController controller  = Fresco.newDraweeControllerBuilder()
                    .setUri(uri)
                    .setTapToRetryEnabled(true)
                    .setOldController(simpleDraweeView.getController())
                    .build();
            simpleDraweeView.setController(controller);
        } else {
            // With no saved file, the image bundled as a mipmap resource is shown instead.
            FrescoImagetUtil.imageViewLoaderGuide(simpleDraweeView, "res:// /" + R.mipmap.ic_launch_bg);
        }
        // Navigation continues whichever image was chosen.
        initData();
    }

    private void initData() {
        // The flag stored under ProviceDB.KEY decides whether province data still has to be
        // written; this class only reads the flag.
        boolean isInserted = SharedPreferencesUtil.newInstance(this).getBoolean(ProviceDB.KEY);
        if (!isInserted) {
            // The write happens off the main thread, and next() runs from onPostExecute once it is
            // done.
            new InsertAsyncTask().execute();
        } else {
            next(); //当数据库中的省市区信息初始化完成之后，进入广告页界面
        }
    }

    /**
     * An inner class, so it can reach the activity for the database, the progress HUD and next().
     * AsyncTask runs onPreExecute and onPostExecute on the main thread and doInBackground on a
     * worker thread.
     */
    class InsertAsyncTask extends AsyncTask<Void, Void, Void> {
        private SVProgressHUD svProgressHUD;
        private ProviceDB mProviceDB;

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            mProviceDB = DBFactory.getInstance().getProviceDb(StartUpActivity.this);
            svProgressHUD = new SVProgressHUD(StartUpActivity.this);
            svProgressHUD.showWithStatus("正在初始化...");

        }

        @Override
        protected Void doInBackground(Void... params) {
            mProviceDB.saveProvice();
            return null;
        }

        @Override
        protected void onPostExecute(Void aVoid) {
            super.onPostExecute(aVoid);
            if (svProgressHUD != null && svProgressHUD.isShowing()) {
                svProgressHUD.dismiss();
            }
            mProviceDB = null;
            svProgressHUD = null;
            // next() checks mHandler first, so a task that finishes after onDestroy does not
            // navigate.
            next();
        }
    }

    private void next() {
        // mHandler is nulled in onDestroy, so calls that arrive after the activity is gone do
        // nothing.
        if (mHandler == null) {
            return;
        }
        boolean isAccept = SharedPreferencesUtil.newInstance(this).getBoolean("isAcceptAgreement");
        if (isAccept) {
            // The one-second delay keeps the launch image on screen before leaving.
            mHandler.postDelayed(() -> {
                handlerGoTo();
            }, 1000);
        } else {
            FirstDialogFragment fragment = new FirstDialogFragment();
            fragment.show(getSupportFragmentManager(), "FirstDialogFragment");
        }
    }

    private void handlerGoTo() {
        boolean isShowGuide = SharedPreferencesUtil.newInstance(this).getBoolean("isShowGuide");
        // When isShowGuide is false the guide screens open, otherwise the start banner does.
        // Either way, finish() removes this screen from the back stack.
        if (!isShowGuide) {
            this.startActivity(new Intent(StartUpActivity.this,
                    GuideActivity.class));
            finish();
        } else {
            Intent intent = new Intent(this, StartBannerActivity.class);
            startActivity(intent);
            finish();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so EventBus no longer holds this destroyed
        // activity.
        if (EventBus.getDefault().isRegistered(StartUpActivity.this)) {
            EventBus.getDefault().unregister(this);
        }
        simpleDraweeView = null;
        mGudiePictureLogic = null;
        // Cleared on destroy; a late network response that reaches the listener returns early
        // once simpleDraweeView is null.
        callBack = null;
        mHandler = null;
    }

    /**不同意协议，关闭应用*/
    public void onEventMainThread(DialogCloseAppEvents event) {
        finish();
    }

    /**同意协议*/
    public void onEventMainThread(DialogAcceptEvents event) {
    }

    /**同意权限*/
    public void onEventMainThread(DialogPermissionAppEvents event) {
        // Saving the flag before start() lets later launches skip the dialog and lets next() find
        // the agreement accepted.
        SharedPreferencesUtil.newInstance(this).putBoolean("isAcceptAgreement", true);
        start();
    }

    /**解决应用内字体缩放问题,1.0是系统默认字体缩放比例*/
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Runs on every resource lookup in this activity. A system font scale other than 1.0 is
        // replaced with default configuration values, so text keeps its designed size.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }

}
