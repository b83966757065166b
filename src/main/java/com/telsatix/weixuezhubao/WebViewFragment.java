/*
 * Loads one statistics page into a web view when the base fragment asks for data. The boss variant
 * builds its URL from the logged-in user's orgId and the other uses a fixed path. Both get the
 * token appended and pass through ServerSetting.redirect before loading, and the web view is
 * destroyed with the fragment.
 */
package com.telsatix.weixuezhubao;

import android.os.Bundle;
import android.view.View;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatix.weixuezhubao.base.config.Config;
import com.telsatix.weixuezhubao.base.config.ServerSetting;
import com.telsatix.weixuezhubao.base.fragment.BaseFragment;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.widget.WxWebView;

/**
 * Statistics web page. Argument "isBoss": true = the organisation's statistics (boss_url with the
 * user's orgId, home menu entry 0); false = the user's own study-time ranking (MyResultFragment).
 */
public class WebViewFragment extends BaseFragment {

    @ViewInject(R.id.wv_content)
    private WxWebView mWebView;
    private boolean isBoss;

    @Override
    public void getFragmentArguments(Bundle bundle) {
        // Missing arguments mean the personal page, so isBoss defaults to false.
        isBoss = bundle != null && bundle.getBoolean("isBoss");
    }

    @Override
    public int getFragmentContentView() {
        return R.layout.fragment_webview;
    }

    @Override
    public void initFragmentView(View view) {
    }

    @Override
    public void loadData() {
        UserInfo userInfo = WxApplication.newInstance().getUserInfo();
        String url;
        if (isBoss) {
            // With no logged-in user there is no orgId, so the boss page is not loaded and the
            // view stays empty; the personal page still loads in that case.
            if (userInfo == null) {
                return;
            }
            url = Config.HOST + Config.boss_url + userInfo.getOrgId();
        } else {
            url = Config.HOST + Config.total_time_url;
        }
        url = WebViewActivity.appendParam(url, "token", WxApplication.newInstance().getToken());
        // redirect returns the built URL unchanged unless the wx.server property is set, in which
        // case the scheme and host are swapped for it.
        mWebView.loadUrl(ServerSetting.redirect(url));
    }

    @Override
    public void onDestroy() {
        // mWebView comes from view injection, so it is checked before use here.
        if (mWebView != null) {
            mWebView.destroy();
        }
        super.onDestroy();
    }
}
