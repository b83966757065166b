/*
 * Configures a WebView for page display in its constructors and reports two kinds of events to
 * optional listeners: link navigation, which the OnShouldOverrideUrlLoading listener can decide,
 * and received page titles. A loading HUD is shown when a page starts and dismissed when it
 * finishes. The listener fields are read when each callback fires, so they can be set at any time
 * after construction.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.bigkoo.svprogresshud.SVProgressHUD;

public class WxWebView extends WebView{

    /**
     * Used by the HUD, which the web client creates from this Context.
     */
    private Context mContext;

    private OnShouldOverrideUrlLoading onShouldOverrideUrlLoading;

    private OnShowPageTitleListener onShowPageTitleListener;

    public WxWebView(Context context) {
        super(context);

        initSetting(context);
    }

    public WxWebView(Context context, AttributeSet attrs) {
        super(context, attrs);

        initSetting(context);
    }

    public WxWebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        initSetting(context);
    }

    private void initSetting(Context context) {

        this.mContext = context;

        this.setScrollBarStyle(View.SCROLLBARS_INSIDE_OVERLAY);

        //初始化WebViewClient,用来截取WebView上的所有的请求
        this.setWebViewClient(new MyWebViewClient());

        //重写一个WebChromClient,用于截取WebView上的加载状态以及获取页面的title
        this.setWebChromeClient(new ChromeClient());

        //初始缩放比例为100%
        this.setInitialScale(100);

        //页面长按的监听器
        this.setOnLongClickListener(new OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                return true;//返回true表示对长按的无任何响应
            }
        });

        WebSettings webSettings=this.getSettings();
        //启用Js支持,默认是false
        webSettings.setJavaScriptEnabled(true);
        //启用内置的缩放支持
        webSettings.setBuiltInZoomControls(true);
        //不显示webView缩放按钮
        webSettings.setDisplayZoomControls(false);
        webSettings.setSupportZoom(true);
        //支持viewport宽度
        webSettings.setUseWideViewPort(true);
        //以概览模式加载界面
        webSettings.setLoadWithOverviewMode(true);
        //支持DOM Storage API
        webSettings.setDomStorageEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        //允许在https页面中加载http的图片、音视频等资源
        if (Build.VERSION.SDK_INT>= Build.VERSION_CODES.LOLLIPOP){
            webSettings.setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    public void setOnShouldOverrideUrlLoading(OnShouldOverrideUrlLoading onShouldOverrideUrlLoading) {
        this.onShouldOverrideUrlLoading = onShouldOverrideUrlLoading;
    }

    public void setOnShowPageTitleListener(OnShowPageTitleListener onShowPageTitleListener) {
        this.onShowPageTitleListener = onShowPageTitleListener;
    }


    /**
     * Declared as a non-static inner class so it can read the enclosing view's listener fields and
     * mContext.
     */
    class MyWebViewClient extends WebViewClient{

        /**
         * Created once and never cleared, so the HUD is shown only on the first page start handled
         * by this client; later starts find the field set and skip it.
         */
        SVProgressHUD mSVProgressHUD;

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            Log.d("TAG", url);
            if(onShouldOverrideUrlLoading!=null){
                // The listener's result is returned as it is: true stops the WebView from loading
                // the URL, and false lets it load.
                return onShouldOverrideUrlLoading.onShouldOverrideUrlLoading(view,url);
            }

            // Without a listener the base client returns false, so the WebView loads every URL
            // itself.
            return super.shouldOverrideUrlLoading(view, url);
        }

        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            //在页面开始加载的时候显示一个对话框
            if(mSVProgressHUD==null){
                mSVProgressHUD = new SVProgressHUD(mContext);
                mSVProgressHUD.showWithStatus("正在加载数据...");
            }


        }

        /**
         * Dismisses the HUD only while it is still showing; later page finishes find it already
         * hidden and do nothing.
         */
        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            //在页面加载完成的时候隐藏对话框
            if(mSVProgressHUD!=null&&mSVProgressHUD.isShowing()){
                mSVProgressHUD.dismiss();
            }

        }
    }


    /**
     * Declared as a non-static inner class to reach onShowPageTitleListener; progress events pass
     * through to the base class unchanged.
     */
    class ChromeClient extends WebChromeClient{

        @Override
        public void onProgressChanged(WebView view, int newProgress) {
            super.onProgressChanged(view, newProgress);
        }

        @Override
        public void onReceivedTitle(WebView view, String title) {
            //可以获取到网页返回的标题
            super.onReceivedTitle(view, title);
            //把标题返回给外部实现的类,进行处理
            if(onShowPageTitleListener!=null){
                onShowPageTitleListener.showPageTitle(view,title);
            }
        }
    }

    public interface OnShowPageTitleListener{
        void showPageTitle(WebView view, String title);
    }

    public interface OnShouldOverrideUrlLoading{
        boolean onShouldOverrideUrlLoading(WebView view, String url);
    }
}
