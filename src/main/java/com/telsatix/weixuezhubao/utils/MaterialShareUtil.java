/*
 * Fills the inherited share action with a learning material's title, image and a share link built
 * from its id, and records the share through CourseLogic. setShareContent must run before
 * onShareHistory, since it stores the id that the record sends with type "2".
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.material.model.Material;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class MaterialShareUtil extends ShareUtils<Material> implements ShareUtils.ShareHistoryListener {
    CourseLogic mCourseLogic;
    /**
     * Material id taken in setShareContent; stays 0 until then.
     */
    long cId;

    public MaterialShareUtil(Activity activity) {
        super(activity);
        mCourseLogic = new CourseLogic(activity);
    }

    @Override
    public void setShareContent(Material material) {
        // getmId must be a numeric string, otherwise Long.parseLong throws before anything is
        // shared.
        cId = Long.parseLong(material.getmId());
        String shareurl =  String.format("https://api.app-host.example/api/common/shareMaterial/%1$s",material.getmId()+"");
        Log.e("share>>>>>>>>" , shareurl);
        // SINA gets the link inside the text, after the title and a line break; other platforms
        // get title, text and target URL as separate fields.
        if (mSHARE_MEDIA == SHARE_MEDIA.SINA) {
           mShareAction.withText(material.getmTitle() + "\n\r" + shareurl)
                    .withMedia(new UMImage(mActivity,material.getmImage()))
                    .open();
        }else {
            mShareAction.withTitle(material.getmTitle())
                    .withText(material.getmTitle())
                    .withMedia(new UMImage(mActivity,material.getmImage()))
                    .withTargetUrl(shareurl)
                    .open();
        }
    }
    @Override
    public void onShareHistory(SHARE_MEDIA mSHARE_MEDIA) {
        // Sends type "2", the stored material id and the platform's toString value.
        mCourseLogic.sharehistory("2", cId, mSHARE_MEDIA.toString(), mObjectResponseListener);
    }


    /**
     * Shows the server's reply as a toast only when it is non-empty; failures use the
     * ResponseListener defaults.
     */
    ResponseListener<String> mObjectResponseListener = new ResponseListener<String>() {

        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int resultcode, String body) {
            if(!TextUtils.isEmpty(body)){
                Toast.makeText(mActivity,body,Toast.LENGTH_SHORT).show();
            }
        }


    };

}
