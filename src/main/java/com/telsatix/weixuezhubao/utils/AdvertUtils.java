/*
 * Turns a banner into an in-app web page. entryUI builds the banner URL from its id, passes the
 * URL and the banner name to WebViewActivity, and starts it from whatever context it is given. The
 * class holds no state, so one shared instance serves all callers.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.telsatix.weixuezhubao.WebViewActivity;
import com.telsatix.weixuezhubao.ad.model.Advert;
import com.telsatix.weixuezhubao.base.config.Config;

/**
 * Opens what a banner advert points to. An Advert carries only its id, name and picture, so its
 * target is the server's page for that banner, shown in the in-app web view under the banner name.
 */
public class AdvertUtils {

    /** The banner page under Config.HOST; takes the banner id. */
    public static final String BANNER_URL = "/common/banner/%1$s";

    /**
     * Created eagerly when the class loads. newInstance always returns this same object.
     */
    private static final AdvertUtils INSTANCE = new AdvertUtils();

    private AdvertUtils() {
    }

    public static AdvertUtils newInstance() {
        return INSTANCE;
    }

    /** Opens the advert's page; does nothing for a null advert or one without an id. */
    public void entryUI(Context context, Advert advert) {
        if (context == null || advert == null || TextUtils.isEmpty(advert.bannerId)) {
            return;
        }
        // For example, a bannerId of "12" gives Config.HOST + "/common/banner/12".
        Intent intent = new Intent(context, WebViewActivity.class)
                .putExtra("url", Config.HOST + String.format(BANNER_URL, advert.bannerId))
                .putExtra("title", advert.bannerName);
        // Android refuses to start an activity from a non-Activity context, such as the
        // application, unless NEW_TASK is set.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }
}
