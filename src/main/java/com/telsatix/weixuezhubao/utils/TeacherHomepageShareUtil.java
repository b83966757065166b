/*
 * Fills the WeChat-only share action with a teacher's homepage and opens the share board. The
 * title is the teacher's name plus a homepage suffix, and the text is the teacher info. The link
 * ends in the teacher id, and the image is the compressed teacher bitmap.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;

import com.telsatix.weixuezhubao.personal.model.TeacherInfoBean;
import com.umeng.socialize.media.UMImage;

/**
 * 教师主页分享
 */

public class TeacherHomepageShareUtil extends ShareUtils2<TeacherInfoBean> {

    public TeacherHomepageShareUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void setShareContent(TeacherInfoBean teacherInfoBean) {
        String url = "http://other.example/teacherIndex/" + String.valueOf(teacherInfoBean.getTeacherId());

        mShareAction.withTitle(teacherInfoBean.getTeacherName() + "的主页")
                .withText(teacherInfoBean.getTeacherInfo())
                .withTargetUrl(url)
                .withMedia(new UMImage(mActivity, BitMapUtil.ImageCompress(teacherInfoBean.getBitmap())))
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }
}
