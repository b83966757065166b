/*
 * Base fragment that inflates its layout once, reuses it, injects annotated views, and loads data
 * lazily. Subclasses supply the layout id and the view setup, and may override
 * getFragmentArguments and loadData. showData runs loadData once, and only after the root view
 * exists, the fragment is visible and the network was found connected. A connectivity receiver,
 * registered from onResume until onPause, can also trigger loadData when the network comes back.
 */
package com.telsatix.weixuezhubao.base.fragment;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;

import com.telsatix.weixuezhubao.base.recevier.INetworkChanageListener;
import com.telsatix.weixuezhubao.base.recevier.NetworkChanageRecevier;
import com.telsatix.weixuezhubao.utils.NetworkStatusUtils;
import com.lidroid.xutils.ViewUtils;
import com.calrinex.common.utils.TipsUtils;
import com.umeng.socialize.UMShareAPI;

public abstract class BaseFragment extends Fragment implements INetworkChanageListener {

    private Context mContext;
    /**
     * In onNetworkChanage, -1 means no network; any other value is stored as received.
     */
    protected int mNetworkStatus = -1;
    protected boolean mNetworkConnected = false;
    private NetworkChanageRecevier mRecevier;
    private View rootView;
    /**
     * Lazy-load flags: isInit clears after the first load through showData, and isCreate marks
     * that the root view has been inflated.
     */
    private boolean isInit = true;
    private boolean isCreate = false;
    protected static final String IS_LOAD_DATA = "isLoadData";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        mContext = context.getApplicationContext();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        isInit = true;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        getFragmentArguments(getArguments());
        // On reuse, the cached view may still be attached to its old container. A view can have
        // only one parent, so it is detached before being returned again.
        if (null != rootView) {
            ViewGroup parent = (ViewGroup) rootView.getParent();
            if (null != parent) {
                parent.removeView(rootView);
            }
        } else {
            rootView = inflater.inflate(getFragmentContentView(), container, false);
            isCreate = true;//复用的时候不能初始化化
        }
        // Injection runs on every call, reuse included, so annotated fields and click handlers
        // bind to the current root view.
        ViewUtils.inject(this, rootView);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Connectivity is sampled here. Until this runs, mNetworkConnected stays false and
        // showData cannot load.
        mNetworkConnected = NetworkStatusUtils.isNetworkConnected(getActivity());
        initFragmentView(getView());
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser) {
            showData();
        }
    }

    private void showData() {
        // Example: a fragment made visible before its view exists skips loading here. onResume or
        // the next visible hint retries once isCreate is true.
        if (isInit && isCreate && mNetworkConnected) {//懒加载数据
            isInit = false;
            loadData();
        }
    }

    @Override
    public Context getContext() {
        return getActivity();
    }

    @Override
    public void onResume() {
        // A new receiver is made on each resume; onPause unregisters and clears it, so
        // registrations stay paired.
        mRecevier = new NetworkChanageRecevier();
        mRecevier.setNetworkChanageListener(this);
        IntentFilter filter = new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION);
        getActivity().registerReceiver(mRecevier, filter);
        super.onResume();
        if (getUserVisibleHint()) {
            showData();
        }
    }

    @Override
    public void onPause() {
        if (mRecevier != null) {
            getActivity().unregisterReceiver(mRecevier);
        }
        mRecevier = null;
        super.onPause();
    }

    @Override
    public void onDestroy() {
        mContext = null;
        rootView = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
    }

    @Override
    public void onNetworkChanage(int networkStatus) {
        // Only a change from disconnected to connected loads here. It calls loadData directly, so
        // it runs even after the lazy load has already happened.
        if (networkStatus != -1 && !mNetworkConnected) {
            mNetworkConnected = (networkStatus != -1);
            loadData();
        }
        this.mNetworkStatus = networkStatus;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards results to the share SDK, so flows it started from this fragment get their
        // outcome.
        UMShareAPI.get(getActivity()).onActivityResult(requestCode, resultCode, data);
    }

    public  void showToast(String msg){
        TipsUtils.INSTANCE.showShort(msg);
    }

    public  void showToast(int resId){
        TipsUtils.INSTANCE.showShort(getString(resId));
    }

    public void getFragmentArguments(Bundle bundle) {

    }

    /**
     * 在这里初始化Fragment的视图.
     *
     * @param view
     */
    public abstract void initFragmentView(View view);

    public void loadData() {

    }

    public abstract int getFragmentContentView();
}
