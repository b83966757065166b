/*
 * A recycler adapter that shows course topics using a single row layout. Each holder sizes its
 * banner image to the full screen width in its constructor. bind fills the image, name, course
 * count and click count from one CourseTopics item.
 */
package com.telsatix.weixuezhubao.course.adapter.optimize;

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

public class CourseOverallAdapter extends RecyclerViewAdapter<CourseTopics>{
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View convertView, int type) {
        // Every view type gets the same holder, which matches the single layout returned below.
        return new OverallHolder(convertView);
    }

    @Override
    public int getContentViewLayoutResouceId(int type) {
        return R.layout.layout_course_topic_item_single;
    }
   class OverallHolder extends DefaultRecyclerViewBodyViewHolder<CourseTopics> {
        //      课程主题view
        @ViewInject(R.id.simpleDraweeView)
        private ImageView simpleDraweeView;
        @ViewInject(R.id.iv_topic_type)
        private ImageView topicType;
        @ViewInject(R.id.tv_course_topics_title)
        TextView tvTopicsName;
        @ViewInject(R.id.tv_material_number)
        TextView tvNumber;
        @ViewInject(R.id.tv_brower_number)
        TextView tvBrowerNumber;


        public OverallHolder(View itemView) {
            super(itemView);
            // The type icon is hidden and the title is shown for every row this adapter creates.
            topicType.setVisibility(View.GONE);
            tvTopicsName.setVisibility(View.VISIBLE);
            int screenWidth = DensityUtil.getScreenWidth();
            // The banner height is one third of the screen width; for example, 1080 px wide gives
            // a 1080 by 360 image.
            float height = screenWidth / 3f;
            RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth, (int) height);
            simpleDraweeView.setLayoutParams(params1);
            // Puts the course-count icon to the left of the number text.
            Drawable drawable = itemView.getResources().getDrawable(R.mipmap.ic_course_num);
            tvNumber.setCompoundDrawablesWithIntrinsicBounds(drawable,null,null,null);

        }

        @Override
        public void bind(View convertView, CourseTopics courseTopics, int position) {
            // A null item leaves the row as it was last bound.
            if (courseTopics != null){
                ImageExtsKt.imageLoaderThumbnail(simpleDraweeView,courseTopics.topicImage2);
                tvTopicsName.setText(courseTopics.topicName);
                tvNumber.setText(String.valueOf(courseTopics.courseNumber));
                // The click count goes through the same formatter the other course lists use.
                tvBrowerNumber.setText(StringUtils.clickNumber2String(courseTopics.clickNumber));

            }

        }
    }
}
