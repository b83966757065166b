// Stand-in for Umeng share SDK: third-party sign-in. Every platform signs in a fixed stand-in
// account; results are reported on the main thread (action 0 = OAuth, 1 = sign-out, 2 = profile).
package com.umeng.socialize;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.HashMap;
import java.util.Map;

public class UMShareAPI {
    private static final UMShareAPI INSTANCE = new UMShareAPI();

    private UMShareAPI() {
    }

    public static UMShareAPI get(Context context) {
        return INSTANCE;
    }

    /**
     * Empty, unlike the SDK, which passes this result on to the platform's sign-in handler.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void doOauthVerify(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        // No platform app opens: onComplete always follows with the fixed map, never onError or
        // onCancel.
        complete(platform, 0, account(platform), listener);
    }

    public void deleteOauth(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 1, new HashMap<String, String>(), listener);
    }

    public void getPlatformInfo(Activity activity, SHARE_MEDIA platform, UMAuthListener listener) {
        complete(platform, 2, account(platform), listener);
    }

    private static Map<String, String> account(SHARE_MEDIA platform) {
        String id = "standin-" + String.valueOf(platform).toLowerCase() + "-openid";
        Map<String, String> map = new HashMap<String, String>();
        map.put("uid", id);
        map.put("openid", id);
        map.put("unionid", "standin-unionid");
        map.put("name", "Stand-in User");
        map.put("screen_name", "Stand-in User");
        map.put("iconurl", "https://example.invalid/avatar.png");
        map.put("profile_image_url", "https://example.invalid/avatar.png");
        map.put("gender", "男");
        return map;
    }

    private static void complete(final SHARE_MEDIA platform, final int action, final Map<String, String> data,
                                 final UMAuthListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onComplete(platform, action, data);
                }
            }
        });
    }
}
