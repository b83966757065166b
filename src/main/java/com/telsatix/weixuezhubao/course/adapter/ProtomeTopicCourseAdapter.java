/*
 * Shows course topics in a RecyclerView as image cards with a browse count, a course count and an
 * optional promote or hot badge. Every view type maps to the same single-card layout and the same
 * holder. The holder's constructor sizes the image once, and bind fills each card from a
 * CourseTopics.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.ktExt.ImageExtsKt;

import org.xutils.common.util.DensityUtil;

public class ProtomeTopicCourseAdapter extends RecyclerViewAdapter<CourseTopics> {
    public void setType(int type) {
        this.type = type;
    }

    private int type;

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        // Only the default branch exists, so every viewType gets layout_course_topic_item_single.
        switch (viewType) {
            default:
                return R.layout.layout_course_topic_item_single;
        }
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        switch (viewType) {
            default:
                return new ProtomeTopicCourseAdapter.ProtomeTopicViewHolder(view);
        }
    }

    class ProtomeTopicViewHolder extends DefaultRecyclerViewBodyViewHolder<CourseTopics> {

        @ViewInject(R.id.simpleDraweeView)
        private ImageView simpleDraweeView;
        @ViewInject(R.id.iv_topic_type)
        private ImageView topicType;
        private String orgId = "";

        @ViewInject(R.id.tv_material_number)
        TextView tvNumber;

        @ViewInject(R.id.tv_brower_number)
        TextView tvBrowerNumber;


        public ProtomeTopicViewHolder(View itemView) {
            super(itemView);
            // The image spans the full screen width and is one third of that width tall, centered;
            // a screen 1080 px wide gives a 1080 by 360 image.
            int screenWidth = DensityUtil.getScreenWidth();
            int bigheight = screenWidth / 3;
            RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(screenWidth, bigheight);
            lp.addRule(RelativeLayout.CENTER_HORIZONTAL);
            simpleDraweeView.setLayoutParams(lp);
            //设置图标
            Drawable drawable = itemView.getResources().getDrawable(R.mipmap.ic_course_num);
            //图标显示在文字左侧
            tvNumber.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
        }

        @Override
        public void bind(View converView, CourseTopics ele, int position) {
            // Loads topicImage2 as a thumbnail; the browse count is formatted through
            // clickNumber2String, while the course count is shown as a plain number.
            ImageExtsKt.imageLoaderThumbnail(simpleDraweeView, ele.topicImage2);
            tvBrowerNumber.setText(StringUtils.clickNumber2String(ele.clickNumber));
            tvNumber.setText(String.valueOf(ele.courseNumber));
            // Promote wins over hot when both flags are 1, and with neither flag set the badge is
            // GONE so it takes no space. Each branch sets visibility explicitly because
            // RecyclerView reuses holders across topics.
            if (ele.isPromote == 1) {
                topicType.setBackgroundResource(R.mipmap.ic_topic_promote);
                topicType.setVisibility(View.VISIBLE);
            } else if (ele.isHot == 1) {
                topicType.setBackgroundResource(R.mipmap.ic_topic_hot);
                topicType.setVisibility(View.VISIBLE);
            } else {
                topicType.setVisibility(View.GONE);
            }
        }
    }
}
