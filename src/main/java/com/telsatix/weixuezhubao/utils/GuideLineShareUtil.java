/*
 * Shares the new-user guide through the share action inherited from ShareUtils, using a fixed help
 * URL and the Bitmap passed in as the image.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.graphics.Bitmap;
import android.util.Log;

import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * 分享新手指引
 */

public class GuideLineShareUtil extends ShareUtils<Bitmap> {
    public GuideLineShareUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void setShareContent(Bitmap bitmap) {
        Bitmap bmp = bitmap;
        String url = "https://api2.courseapp.example/api/common/help";
        Log.e("share>>>>>>>>", url);
        // For SHARE_MEDIA.SINA only the text is sent, with no link or image. Other platforms get
        // title, text, target URL and the bitmap wrapped in UMImage, and open() shows the share
        // board.
        if(mSHARE_MEDIA==SHARE_MEDIA.SINA) {
            mShareAction
                    .withText("NGTC珠宝V课新手指引")
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        }else{
            mShareAction.withTitle("NGTC珠宝V课新手指引").
                    withText("NGTC珠宝V课新手指引")
                    .withTargetUrl(url)
                    .withMedia(new UMImage(mActivity, bmp))
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        }
    }

}
