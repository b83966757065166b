/*
 * Shows a share panel for one course and sends its title, cover image and link to WeChat, WeChat
 * Moments, QQ or Qzone through Umeng's ShareAction. The constructor builds the link once, and
 * every share method reuses it. The four click methods are reached through the generated view
 * binder. One shared listener turns each result into a toast.
 */
package com.telsatix.weixuezhubao.livetea.popupwindow;

import android.app.Activity;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class SharedPopupwindow extends BasePopupWindow {

    Activity mActivity;
    String mUrl;
    /**
     * Source of the title, cover image URL and id used in every share; it is read on each click,
     * not copied.
     */
    WikeClass mLiveCourseBean;

    public SharedPopupwindow(Activity activity, WikeClass model) {
        super(activity);
        mActivity = activity;
        mLiveCourseBean = model;

        // Only the height is set here, so the panel is as tall as its content; the width is not
        // set in this class.
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);

        // The course id is inserted into the resource's pattern through String.valueOf, so it
        // appears in the link only if that pattern contains a placeholder for it.
        mUrl = String.format(mActivity.getString(R.string.production_share_course_url),
                String.valueOf(mLiveCourseBean.getcId()));
    }

    public void dissmiss(View v) {
        dismiss();
    }

    /**
     * The four share methods differ only in their SHARE_MEDIA value, so a change to the text,
     * image or link has to be made in all four.
     */
    public void wechat(View view) {
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN)
                .withText(mLiveCourseBean.getcTitle())
                .withMedia(new UMImage(mContext,
                        mLiveCourseBean.getFaceUrl()))
                .withTargetUrl(mUrl)
                .setCallback(umShareListener).share();
    }

    public void cicleOfFrind(View view) {
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE)
                .withText(mLiveCourseBean.getcTitle())
                .withMedia(new UMImage(mContext,
                        mLiveCourseBean.getFaceUrl()))
                .withTargetUrl(mUrl)
                .setCallback(umShareListener).share();
    }

    public void qq(View view) {
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QQ)
                .withText(mLiveCourseBean.getcTitle())
                .withMedia(new UMImage(mContext,
                        mLiveCourseBean.getFaceUrl()))
                .withTargetUrl(mUrl)
                .setCallback(umShareListener).share();
    }

    public void zone(View view) {
        new ShareAction(mActivity).setPlatform(SHARE_MEDIA.QZONE)
                .withText(mLiveCourseBean.getcTitle())
                .withMedia(new UMImage(mContext,
                        mLiveCourseBean.getFaceUrl()))
                .withTargetUrl(mUrl)
                .setCallback(umShareListener).share();
    }

    @Override
    protected int getContentViews() {
        return R.layout.popup_window_live_share2;
    }

    /**
     * The same listener is attached to every ShareAction, so the toasts name the platform the SDK
     * passes back rather than tracking which button was pressed.
     */
    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            Log.d("plat", "platform" + platform);

            Toast.makeText(mContext, platform + " 分享成功啦", Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            Toast.makeText(mContext, platform + " 分享失败啦", Toast.LENGTH_SHORT).show();
            // The error callback can arrive without a Throwable, so the message is logged only
            // when one is present.
            if (t != null) {
                Log.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            Toast.makeText(mContext, platform + " 分享取消了", Toast.LENGTH_SHORT).show();
        }
    };
}
