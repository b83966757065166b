/*
 * Fills and opens an Umeng share board for a course and reports shares back to the server.
 * setShareContent records the course id, trims the HTML introduction, and picks either the
 * course's own share URL or one built from a string resource. onShareHistory, reached through the
 * listener registered in the constructor, sends that id and the platform name to
 * CourseLogic.sharehistory. cId links the two calls, so a report always names the course that was
 * set last.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.text.Html;
import android.text.TextUtils;
import android.widget.Toast;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.params.ResponseListener;
import com.telsatix.weixuezhubao.course.logic.CourseLogic;
import com.telsatix.weixuezhubao.wike.model.WikeClass;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

public class WikeShareUtil extends  ShareUtils<WikeClass> implements  ShareUtils.ShareHistoryListener {

    long cId;
    CourseLogic mCourseLogic;

    public WikeShareUtil(Activity mActivity) {
        super(mActivity);
        setShareHistoryListener(this);
        mCourseLogic=new CourseLogic(mActivity);
    }

    /**
     * Shows any non-empty text the server returns for a recorded share; an empty reply shows
     * nothing.
     */
    ResponseListener<String> mObjectResponseListener = new ResponseListener<String>() {
        @Override
        public void onStart() {
            super.onStart();
        }

        @Override
        public void onSuccess(int requestCode, String obj) {
            if (!TextUtils.isEmpty(obj)){
                Toast.makeText(mActivity, obj, Toast.LENGTH_SHORT).show();
            }

        }

    };
    @Override
    public void setShareContent(WikeClass course) {
        cId=course.getcId();
        String cTitle=course.getcTitle();
        // The introduction is stripped of HTML, replaced by a fixed placeholder when empty, and
        // otherwise cut to 50 characters; for example, an 80-character text keeps only its first
        // 50.
        String introduction=Html.fromHtml(course.getIntroduction()).toString();
        if (TextUtils.isEmpty(introduction)){
            introduction="暂无简介";
        }else {
            if (introduction.length()>50){
               introduction= introduction.substring(0, 50);
            }
        }

        // When getIsDistribut is 1, the course supplies its own share URL; any other value formats
        // the share URL resource with the course id.
        if (course.getIsDistribut()==1) {

            String distributionUrl = course.getShareUrl();
            // The SINA medium gets the title and link joined in the text, with the introduction
            // left out; other media receive title, introduction and target URL separately.
            if (mSHARE_MEDIA == SHARE_MEDIA.SINA) {

                mShareAction.withText(cTitle + "\n\r" + distributionUrl)
                        .withMedia(new UMImage(mActivity, course.getFaceUrl())).setShareboardclickCallback(shareBoardlistener).open();

            }else {
                mShareAction.withTitle(cTitle)
                        .withText(introduction)
                        .withTargetUrl(distributionUrl)
                        .withMedia(new UMImage(mActivity,course.getFaceUrl())).setShareboardclickCallback(shareBoardlistener).open();
            }

        }else {
            String courseUrl=String.format(mActivity.getString(R.string.production_share_course_url),String.valueOf(course.getcId()));
            if (mSHARE_MEDIA == SHARE_MEDIA.SINA) {

                mShareAction.withText(cTitle + "\n\r" + courseUrl)
                        .withMedia(new UMImage(mActivity, course.getFaceUrl())).setShareboardclickCallback(shareBoardlistener).open();

            }else {
                mShareAction.withTitle(cTitle)
                        .withText(introduction)
                        .withTargetUrl(courseUrl)
                        .withMedia(new UMImage(mActivity,course.getFaceUrl())).setShareboardclickCallback(shareBoardlistener).open();
            }
        }

    }

    @Override
    public void onShareHistory(SHARE_MEDIA share_media) {
       // Sends "1", the course id from the last setShareContent call and the platform name; cId is
       // still 0 if no content has been set yet.
       mCourseLogic.sharehistory("1",cId,share_media.toString(),mObjectResponseListener);
    }
}
