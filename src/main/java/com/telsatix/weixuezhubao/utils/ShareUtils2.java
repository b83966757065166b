/*
 * Builds one Umeng ShareAction per instance, with a board that lists only WeChat and WeChat
 * Moments. A subclass supplies the content in setShareContent and opens the board. Tapping a
 * platform records it in mSHARE_MEDIA, sets it on the same ShareAction with umShareListener as the
 * callback, and shares. Each outcome shows a toast and a log line, and only a success is
 * forwarded, with its platform, to the history listener if one was set.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.util.Log;
import android.widget.Toast;

import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.shareboard.SnsPlatform;
import com.umeng.socialize.utils.ShareBoardlistener;

/**
 * 仅分享到微信端
 */

public abstract class ShareUtils2<T> {
    protected Activity mActivity;
    public static final String shareTypeCourse = "1";
    public static final String shareTypeMaterial = "2";
    private SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE
    };
    protected ShareAction mShareAction;
    protected SHARE_MEDIA mSHARE_MEDIA;
    protected ShareHistoryListener shareHistoryListener;

    public ShareUtils2(Activity activity) {
        mActivity = activity;
        mShareAction = new ShareAction(mActivity)
                .setDisplayList(displaylist);
        // shareBoardlistener is a field initializer, so it is assigned before this line runs even
        // though it appears later in the class.
        mShareAction.setShareboardclickCallback(shareBoardlistener);
    }

    protected ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            mSHARE_MEDIA = snsPlatform.mPlatform;
            mShareAction.setPlatform(mSHARE_MEDIA)
                    .setCallback(umShareListener)
                    .share();
        }
    };

    /**
     * 设置分享内容
     *
     * @param type 分享的实体类型
     */
    public abstract void setShareContent(final T type);

    protected UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            if (shareHistoryListener != null) {
                shareHistoryListener.onShareHistory(platform);
            }
            Toast.makeText(mActivity, "分享成功", Toast.LENGTH_LONG).show();
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享成功啦");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mActivity, "分享失败", Toast.LENGTH_LONG).show();
            Log.e(">>>>>>>>>>>>>>>>>Share", "分享失败啦");
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mActivity, "取消分享", Toast.LENGTH_LONG).show();
            Log.e(">>>>>>>>>>>>>>>>>Share", "取消分享啦");
        }
    };

    /**
     * onResult reads this field when the callback fires, so it can be set any time before the
     * share finishes; passing null turns the notification off.
     */
    public void setShareHistoryListener(ShareHistoryListener shareHistoryListener) {
        this.shareHistoryListener = shareHistoryListener;
    }

    public interface ShareHistoryListener {

        void onShareHistory(SHARE_MEDIA shareMedia);
    }
}
