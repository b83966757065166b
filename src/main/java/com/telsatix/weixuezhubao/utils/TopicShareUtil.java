/*
 * Shares a course topic on the four-platform board, using its name, brief and image plus a link
 * built from its id.
 */
package com.telsatix.weixuezhubao.utils;

import android.app.Activity;
import android.text.TextUtils;

import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.umeng.socialize.media.UMImage;

/**
 * 精选专题分享
 */

public class TopicShareUtil extends ShareUtils<CourseTopics> {

    /**
     * Holds the id of the topic passed to the latest setShareContent call.
     */
    int cId;

    public TopicShareUtil(Activity activity) {
        super(activity);
    }

    @Override
    public void setShareContent(CourseTopics courseTopics) {
        cId = courseTopics.topicId;
        String cName = courseTopics.topicName;
        String cBrief = courseTopics.brief;
        // A null or empty brief is replaced with a fixed recommendation text.
        cBrief = TextUtils.isEmpty(cBrief) ? "我推荐了一个精彩专题给你，快来点击看看吧！" : cBrief;
        String cImg = courseTopics.topicImage;
        // %1$s takes the id, so an id of 42 makes the link end in /42.
        String purl = String.format("https://api2.example/api/common/shareCourseTopic/%1$s", String.valueOf(cId));

        mShareAction.withTitle(cName)
                .withText(cBrief)
                .withTargetUrl(purl)
                .withMedia(new UMImage(mActivity, cImg))
                .setShareboardclickCallback(shareBoardlistener)
                .open();
    }
}
