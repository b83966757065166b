/*
 * Builds every screen inside a shared shell: the subclass layout goes into the base content frame
 * below the title bar and network tip, and a connectivity receiver lives from onCreate until
 * onDestroy. Loading is gated on the network: loadData runs once, either in onCreate when online
 * or on the first broadcast that reports a connection, and mDataLoaded stops it from running
 * twice. Subclasses supply the layout and initView and may override the hooks for extras, title
 * bar, full screen, status-bar colour and the offline tip. The up button, toasts, share results
 * and font scale are handled here for all screens.
 */
package com.telsatix.weixuezhubao.base.activity;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.appbar.AppBarLayout;
import com.lidroid.xutils.ViewUtils;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.recevier.INetworkChanageListener;
import com.telsatix.weixuezhubao.base.recevier.NetworkChanageRecevier;
import com.telsatix.weixuezhubao.utils.NetworkStatusUtils;
import com.umeng.socialize.UMShareAPI;

import java.util.List;

import butterknife.ButterKnife;

/**
 * Base screen: a title bar (Toolbar as the support ActionBar, up = finish) and a network tip above
 * the subclass layout. Order in onCreate: layout, xUtils 2 injection, ButterKnife (only where a
 * $$ViewBinder exists), initView(), loadData() when online.
 */
public abstract class BaseActivity extends AppCompatActivity implements INetworkChanageListener {

    /**
     * Exposed so subclasses can change the title area; when isShowTitleBar returns false, onCreate
     * sets it GONE.
     */
    protected AppBarLayout appBarLayout;
    /**
     * Assigned in onCreate only after injection and binding, so it is null in any call made
     * earlier in onCreate.
     */
    protected Context mContext;
    private TextView mTitleView;
    private TextView mNetworkTip;
    private NetworkChanageRecevier mRecevier;
    /**
     * True once loadData has been called; it is never reset, so losing and regaining the network
     * later does not reload.
     */
    private boolean mDataLoaded;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Checked before any content is set, so subclasses must answer isFullScreen without
        // relying on their views.
        if (isFullScreen()) {
            getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        setContentView(R.layout.activity_base);
        appBarLayout = (AppBarLayout) findViewById(R.id.app_bar_layout);
        mTitleView = (TextView) findViewById(R.id.tv_base_title);
        mNetworkTip = (TextView) findViewById(R.id.tv_base_network_tip);
        FrameLayout content = (FrameLayout) findViewById(R.id.fl_base_content);
        // attachToRoot true adds the subclass layout straight into the content frame.
        LayoutInflater.from(this).inflate(getContentViewLayoutResId(), content, true);

        // The toolbar becomes the support action bar with its own title hidden; the title is shown
        // in mTitleView instead, and the up arrow is handled in onOptionsItemSelected.
        setSupportActionBar((Toolbar) findViewById(R.id.base_toolbar));
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setDisplayShowTitleEnabled(false);
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
        if (!isShowTitleBar()) {
            appBarLayout.setVisibility(View.GONE);
        }

        // The colour comes from getStatusBarBackgroudDrawable, which subclasses may override;
        // setNavigationBarTintEnabled changes nothing here.
        SystemBarTintManager tintManager = new SystemBarTintManager(this);
        tintManager.setStatusBarTintEnabled(true);
        tintManager.setNavigationBarTintEnabled(false);
        tintManager.setStatusBarTintResource(getStatusBarBackgroudDrawable());

        // Injection runs after the subclass layout is inflated, so subclass @ViewInject fields
        // resolve to views in that layout and are ready in initView.
        ViewUtils.inject(this);
        bindButterKnife();
        mContext = this;

        // CONNECTIVITY_ACTION is a sticky broadcast, so registering delivers the current state to
        // onNetworkChanage soon after onCreate; mDataLoaded stops that delivery from loading a
        // second time.
        mRecevier = new NetworkChanageRecevier();
        mRecevier.setNetworkChanageListener(this);
        registerReceiver(mRecevier, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        // Extras reach getBundle before initView, so fields read from the intent are set when the
        // views are built; getExtras may return null.
        getBundle(getIntent().getExtras());
        initView();
        // mDataLoaded is set before loadData, so a later connectivity broadcast does not start a
        // second load.
        if (isNetworkConnected()) {
            mDataLoaded = true;
            loadData();
        }
    }

    /** SettingActivity, DownloadingActivity and others ship ButterKnife 7 binders without binding. */
    private void bindButterKnife() {
        // ButterKnife.bind is reached only when a generated $$ViewBinder exists for this exact
        // class; screens without one skip binding instead of failing.
        try {
            Class.forName(getClass().getName() + "$$ViewBinder");
        } catch (ClassNotFoundException e) {
            return;
        }
        ButterKnife.bind(this);
    }

    @Override
    protected void onDestroy() {
        // The null check and reset keep unregistering to one call for the one registration.
        if (mRecevier != null) {
            unregisterReceiver(mRecevier);
            mRecevier = null;
        }
        super.onDestroy();
    }

    public abstract int getContentViewLayoutResId();

    /** Receives the intent extras (may be null) before initView. */
    public void getBundle(Bundle data) {
    }

    public abstract void initView();

    public void loadData() {
    }

    public boolean isShowTitleBar() {
        return true;
    }

    public boolean isFullScreen() {
        return false;
    }

    protected int getStatusBarBackgroudDrawable() {
        return R.color.color_base_status_bar;
    }

    public boolean isShowNetworkTip() {
        return true;
    }

    /** type: ConnectivityManager.TYPE_*, or -1 when offline. Loads data missed while offline. */
    @Override
    public void onNetworkChanage(int type) {
        if (isShowNetworkTip()) {
            // The tip shows only while offline, and only on screens that keep isShowNetworkTip
            // true.
            mNetworkTip.setVisibility(type == -1 ? View.VISIBLE : View.GONE);
        }
        // Example: a screen opened offline skips loadData in onCreate; the first broadcast with
        // type 1 (Wi-Fi) loads it, and later broadcasts load nothing.
        if (type != -1 && !mDataLoaded) {
            mDataLoaded = true;
            loadData();
        }
    }

    public TextView getCustomTitleView() {
        return mTitleView;
    }

    public void onCurrentTitle(String title) {
        mTitleView.setText(title);
    }

    public boolean isNetworkConnected() {
        return NetworkStatusUtils.isNetworkConnected(this);
    }

    /** The active network type (ConnectivityManager.TYPE_*), or -1 when offline. */
    public int getNetworkStatus() {
        return NetworkChanageRecevier.getNetworkType(this);
    }

    /** Whether this app's process is in the foreground (false once all its screens are hidden). */
    public boolean isAppOnForeground() {
        ActivityManager manager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        // A missing service or a null process list ends in false.
        List<ActivityManager.RunningAppProcessInfo> processes = manager == null ? null : manager.getRunningAppProcesses();
        if (processes != null) {
            for (ActivityManager.RunningAppProcessInfo process : processes) {
                // Matches only the process named after the package, so other processes of the app
                // are not considered.
                if (process.processName.equals(getPackageName())) {
                    return process.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND;
                }
            }
        }
        return false;
    }

    public void showToast(String msg) {
        Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
    }

    public void showToast(int resId) {
        Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwarded so that share and login flows started from any screen get their results back
        // to the sharing library.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    /** Keeps text size fixed whatever the system font scale. */
    @Override
    public Resources getResources() {
        Resources resources = super.getResources();
        // Any scale other than exactly 1.0 resets the configuration to defaults before the
        // resources are returned; for example, a system scale of 1.3 is put back to 1.0.
        if (resources.getConfiguration().fontScale != 1.0f) {
            Configuration configuration = new Configuration();
            configuration.setToDefaults();
            resources.updateConfiguration(configuration, resources.getDisplayMetrics());
        }
        return resources;
    }
}
