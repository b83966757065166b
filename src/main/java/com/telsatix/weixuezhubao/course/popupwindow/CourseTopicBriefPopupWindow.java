/*
 * Shows a topic's brief in a full-width, animated popup whose height the caller fixes. The
 * constructor inflates the layout and injects the five views, and setCourseTopicBrief later fills
 * them from a CourseTopics object. The views keep their earlier content when that object is null.
 */
package com.telsatix.weixuezhubao.course.popupwindow;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

/**
 * 专题简介弹出框
 */
public class CourseTopicBriefPopupWindow extends PopupWindow {

	@ViewInject(R.id.simpleDraweeView)
	private SimpleDraweeView simpleDraweeView;
	@ViewInject(R.id.tv_browse_number)
	private TextView tvBrower;
	@ViewInject(R.id.tv_number)
	private TextView tvNumber;
	@ViewInject(R.id.tv_time)
	private TextView tvTime;
	@ViewInject(R.id.tv_brief)
	private TextView tvBrief;

	/**
	 * Kept only to look up the date pattern string when the brief is filled in.
	 */
	private Context mContext;

	/**
	 * hight goes to setHeight unchanged, so it is a pixel size or a ViewGroup.LayoutParams
	 * constant.
	 */
	public CourseTopicBriefPopupWindow( Context context, int hight) {
		mContext = context;
		View contentView = LayoutInflater.from (context).inflate (R.layout.popup_window_course_topic_brief, null);
        // Assigns the @ViewInject fields; setCourseTopicBrief depends on this having run.
        ViewUtils.inject (this, contentView);
		setAnimationStyle (R.style.type_popup_window_anim);
		setContentView (contentView);
		setWidth(ViewGroup.LayoutParams.MATCH_PARENT);// 设置弹框的宽度
		setHeight(hight);// 设置弹框的高度
		setFocusable(true);// 设置弹框可获取焦点
		setBackgroundDrawable(new ColorDrawable(Color.WHITE));
	}

	/**
	 * Image, click count, course count, upload time and brief are each written to their own view.
	 * The click count passes through StringUtils for display, and the time is formatted with the
	 * format_date3 string resource as its pattern.
	 */
	public void setCourseTopicBrief(CourseTopics courseTopics) {
		if (courseTopics != null) {
			FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, courseTopics.topicImage);
			tvBrower.setText(StringUtils.clickNumber2String(courseTopics.clickNumber));
			tvNumber.setText(String.valueOf(courseTopics.courseNumber));
			tvTime.setText(DateUtil.formatDateToString (courseTopics.upTime, mContext.getString(R.string.format_date3)));
			tvBrief.setText(courseTopics.brief);
		}
	}
}
