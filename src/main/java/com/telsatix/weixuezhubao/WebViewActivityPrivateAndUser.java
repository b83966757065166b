/*
 * Shows one web page inside the base screen, titled from the "title" extra and loading the "url"
 * extra when it is present. Back presses walk the page history first and leave the screen only
 * when there is none, and the web view is destroyed before the base teardown.
 */
package com.telsatix.weixuezhubao;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.widget.WxWebView;

/**
 * Agreement and privacy pages shown from the first-run consent dialogs. Extras: "url", "title".
 */
public class WebViewActivityPrivateAndUser extends BaseActivity {

    @ViewInject(R.id.wv_content)
    private WxWebView mWebView;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        getCustomTitleView().setText(getIntent().getStringExtra("title"));
        String url = getIntent().getStringExtra("url");
        // A missing url leaves the page blank, but the title is still shown.
        if (url != null) {
            mWebView.loadUrl(url);
        }
    }

    @Override
    public void onBackPressed() {
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        mWebView.destroy();
        super.onDestroy();
    }
}
