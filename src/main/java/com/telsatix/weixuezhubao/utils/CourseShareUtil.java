/*
 * Fills the share panel for one course and records each completed share. setShareContent stores
 * the course id and opens the panel. ShareUtils then calls onShareHistory through the listener
 * registered in the constructor, and that sends the id to CourseLogic.sharehistory. Because of
 * this order, setShareContent must run before any share finishes.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsatix.weixuezhubao.base.config.Config;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.course.model.CourseDetail;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

/**
 * Shares a course; the share history is recorded under type "1" with the course id. A
 * distributable course with a share URL is shared by that URL, any other by the course page.
 */
public class CourseShareUtil extends ShareUtils<CourseDetail> implements ShareUtils.ShareHistoryListener {

    /**
     * Written by setShareContent and read later by onShareHistory. It therefore holds the id of
     * the course most recently passed to setShareContent.
     */
    long cId;
    CourseLogic mCourseLogic;

    public CourseShareUtil(Activity activity) {
        super(activity);
        setShareHistoryListener(this);
        mCourseLogic = new CourseLogic(activity);
    }

    /**
     * Shows the server's reply text as a toast only when there is some text. An empty reply shows
     * nothing.
     */
    ResponseListener<String> mObjectResponseListener = new ResponseListener<String>() {
        @Override
        public void onSuccess(int requestCode, String obj) {
            if (!TextUtils.isEmpty(obj)) {
                Toast.makeText(mActivity, obj, Toast.LENGTH_SHORT).show();
            }
        }
    };

    @Override
    public void setShareContent(CourseDetail course) {
        cId = course.getcId();
        String cTitle = course.getcTitle();
        // Html.fromHtml strips the markup, so tags never reach the share text. A brief of 80
        // characters is cut to its first 50, and an empty one becomes the placeholder.
        String brief = TextUtils.isEmpty(course.getBrief()) ? "" : Html.fromHtml(course.getBrief()).toString().trim();
        if (TextUtils.isEmpty(brief)) {
            brief = "暂无简介";
        } else if (brief.length() > 50) {
            brief = brief.substring(0, 50);
        }
        // A course with isDistribut 1 and a non-empty share URL uses that URL. Anything else,
        // including isDistribut 1 with no URL, gets Config.HOST plus the course path filled with
        // cId.
        String url = course.getIsDistribut() == 1 && !TextUtils.isEmpty(course.getShareUrl())
                ? course.getShareUrl()
                : Config.HOST + String.format(Config.share_course_url, String.valueOf(cId));
        UMImage image = new UMImage(mActivity, course.getcImage());
        // Sina gets the title plus link in the text itself, as the other share utils do.
        if (mSHARE_MEDIA == SHARE_MEDIA.SINA) {
            mShareAction.withText(cTitle + "\n\r" + url)
                    .withMedia(image).setShareboardclickCallback(shareBoardlistener).open();
        } else {
            mShareAction.withTitle(cTitle)
                    .withText(brief)
                    .withTargetUrl(url)
                    .withMedia(image).setShareboardclickCallback(shareBoardlistener).open();
        }
    }

    @Override
    public void onShareHistory(SHARE_MEDIA share_media) {
        // The platform is sent by its enum name, for example "SINA".
        mCourseLogic.sharehistory("1", cId, share_media.toString(), mObjectResponseListener);
    }
}
