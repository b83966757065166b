/*
 * Shares an organization's description and link through the inherited share action under a fixed
 * title, using the parent's share-board callback, and records the share through CourseLogic. The
 * record always uses type "1" and object id 1, whatever bean was shared.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.personal.model.ShareOrgBean;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class OrgShareUtil extends ShareUtils<ShareOrgBean> implements ShareUtils.ShareHistoryListener {
    CourseLogic mCourseLogic;

    public OrgShareUtil(Activity activity) {
        super(activity);
        mCourseLogic = new CourseLogic(activity);
    }

    /**
     * Set to 1 by setShareContent rather than taken from the bean.
     */
    long cId;

    @Override
    public void setShareContent(ShareOrgBean shareOrgBean) {
        cId = 1;
        // Falls back to the logo address when the share URL is empty, so the link target can be
        // the image.
        String shareurl = TextUtils.isEmpty(shareOrgBean.getShareurl()) ? shareOrgBean.getLogo() : shareOrgBean.getShareurl();
        String sharetxt = shareOrgBean.getContent();
        Log.e("share>>>>>>>>", shareurl);
        if (mSHARE_MEDIA == SHARE_MEDIA.SINA) {
            // SINA gets only the fixed title as text; content and link are left out.
            mShareAction.withText("示例学堂")
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        } else {
            mShareAction.withTitle("示例学堂")
                    .withText(sharetxt)
                    .withTargetUrl(shareurl)
                    .setShareboardclickCallback(shareBoardlistener)
                    .open();
        }
    }

    @Override
    public void onShareHistory(SHARE_MEDIA mSHARE_MEDIA) {
        // Type "1" and the fixed id, where material shares send type "2" and the material id.
        mCourseLogic.sharehistory("1", cId, mSHARE_MEDIA.toString(), mObjectResponseListener);
    }


    ResponseListener<String> mObjectResponseListener = new ResponseListener<String>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int resultcode, String body) {
            // Toasts the server's reply only when it is non-empty.
            if (!TextUtils.isEmpty(body)) {
                Toast.makeText(mActivity, body, Toast.LENGTH_SHORT).show();
            }
        }
    };
}
