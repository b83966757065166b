/*
 * Web page screen driven by intent extras. The title comes from the extra, then the help title,
 * then the page's own title. The URL gets courseId and token parameters for ranking pages, or a
 * token for activity pages, and is passed through ServerSetting.redirect. Back navigates web
 * history first, and the web view is destroyed with the activity.
 */
package com.telsatix.weixuezhubao;

import android.net.Uri;
import android.text.TextUtils;
import android.webkit.WebView;

import com.lidroid.xutils.view.annotation.ViewInject;
import com.telsatix.weixuezhubao.base.activity.BaseActivity;
import com.telsatix.weixuezhubao.base.config.ServerSetting;
import com.telsatix.weixuezhubao.course.model.RequriedCourseRank;
import com.telsatix.weixuezhubao.widget.WxWebView;

/**
 * In-app web page. Extras: "url", "title" (else the page's own title), "isBoss" (2 = compulsory
 * course ranking, with "courseId" or "rank"; 3 = activity page), "isActive", "isGuideline" (help).
 * Ranking and activity pages get the user's token as a query parameter.
 */
public class WebViewActivity extends BaseActivity implements WxWebView.OnShowPageTitleListener {

    public static final int TYPE_COMPULSORY_RANK = 2;

    @ViewInject(R.id.wv_content)
    private WxWebView mWebView;

    @Override
    public int getContentViewLayoutResId() {
        return R.layout.activity_webview;
    }

    @Override
    public void initView() {
        String title = getIntent().getStringExtra("title");
        // A title from the extra wins; otherwise help pages use a fixed string, and any other page
        // reports its own title through showPageTitle.
        if (!TextUtils.isEmpty(title)) {
            getCustomTitleView().setText(title);
        } else if (getIntent().getBooleanExtra("isGuideline", false)) {
            getCustomTitleView().setText(R.string.webview_title_guideline);
        } else {
            mWebView.setOnShowPageTitleListener(this);
        }

        String url = getIntent().getStringExtra("url");
        // With no URL the page stays empty, though the title is already set.
        if (TextUtils.isEmpty(url)) {
            return;
        }
        if (getIntent().getIntExtra("isBoss", 0) == TYPE_COMPULSORY_RANK) {
            String courseId = getIntent().getStringExtra("courseId");
            RequriedCourseRank rank = (RequriedCourseRank) getIntent().getSerializableExtra("rank");
            // An explicit courseId wins; otherwise the rank's owner id is used.
            if (courseId == null && rank != null) {
                courseId = String.valueOf(rank.getOwnerId());
            }
            // For example, "…/rank" with courseId "12" becomes "…/rank?courseId=12&token=…". A
            // null courseId or token adds nothing.
            url = appendParam(appendParam(url, "courseId", courseId), "token", WxApplication.newInstance().getToken());
        } else if (getIntent().getBooleanExtra("isActive", false)) {
            url = appendParam(url, "token", WxApplication.newInstance().getToken());
        }
        mWebView.loadUrl(ServerSetting.redirect(url));
    }

    @Override
    public void showPageTitle(WebView view, String title) {
        getCustomTitleView().setText(title);
    }

    @Override
    public void onBackPressed() {
        // Back moves through web history first and only closes the screen when there is no history
        // left.
        if (mWebView.canGoBack()) {
            mWebView.goBack();
        } else {
            super.onBackPressed();
        }
    }

    @Override
    protected void onDestroy() {
        // The web view is destroyed before super.onDestroy so it is released while the activity is
        // still being torn down.
        mWebView.destroy();
        super.onDestroy();
    }

    /** url with key=value added to its query; unchanged when value is empty. */
    static String appendParam(String url, String key, String value) {
        // A null or empty value returns the URL unchanged, so a missing token adds no parameter.
        if (TextUtils.isEmpty(value)) {
            return url;
        }
        // appendQueryParameter percent-encodes the value and keeps any existing query parameters.
        return Uri.parse(url).buildUpon().appendQueryParameter(key, value).build().toString();
    }
}
