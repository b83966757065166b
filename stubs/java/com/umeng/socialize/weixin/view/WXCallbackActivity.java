// Stand-in for Umeng share SDK: the screen WeChat returns to after a share or sign-in. Nothing comes
// back from WeChat here, so it closes at once.
package com.umeng.socialize.weixin.view;

import android.app.Activity;
import android.os.Bundle;

public class WXCallbackActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // No WeChat result is read or passed on, unlike the SDK's activity.
        finish();
    }
}
