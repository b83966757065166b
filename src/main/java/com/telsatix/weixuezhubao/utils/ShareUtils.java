/*
 * Wraps a Umeng ShareAction whose share board offers WeChat, WeChat Moments, QQ and Qzone. A
 * subclass fills in the title, text, link and image in setShareContent and then opens the board.
 * Picking a platform on the board stores it in mSHARE_MEDIA, points the same ShareAction at that
 * platform and starts the share. The share callback then reports the outcome with a toast and a
 * log line, and only a successful share is passed on to the optional history listener.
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
 * 分享的基类
 */

public abstract class ShareUtils<T> {
    protected Activity mActivity;
    public static final String shareTypeCourse = "1";
    public static final String shareTypeMaterial = "2";
    private SHARE_MEDIA[] displaylist = new SHARE_MEDIA[]{
            SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.QQ, SHARE_MEDIA.QZONE
    };
    protected ShareAction mShareAction;
    protected SHARE_MEDIA mSHARE_MEDIA;
    protected ShareHistoryListener shareHistoryListener;

    public ShareUtils(Activity activity) {
        mActivity = activity;
        mShareAction = new ShareAction(mActivity)
                .setDisplayList(displaylist);
        // Field initializers run before this constructor body, so shareBoardlistener is already
        // set here even though it is declared further down.
        mShareAction.setShareboardclickCallback(shareBoardlistener);
    }

    protected ShareBoardlistener shareBoardlistener = new ShareBoardlistener() {
        @Override
        public void onclick(SnsPlatform snsPlatform, SHARE_MEDIA share_media) {
            // The choice stays in mSHARE_MEDIA after the share and is readable from subclasses,
            // since the field is protected.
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
            // Error and cancel never reach the history listener; with no listener set, a success
            // only shows the toast.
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

    public void setShareHistoryListener(ShareHistoryListener shareHistoryListener) {
        this.shareHistoryListener = shareHistoryListener;
    }

    public interface ShareHistoryListener {

        void onShareHistory(SHARE_MEDIA shareMedia);
    }
}
