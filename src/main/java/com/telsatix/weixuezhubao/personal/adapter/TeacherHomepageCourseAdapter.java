/*
 * Binds Course items into rows showing a cover image, title and formatted hot count, and each row
 * opens the course detail screen when tapped. The Adapter base asks getHolder for a holder and
 * getContentViewId for the row layout, then calls the holder's bind for each position.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.CourseDetailActivity;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class TeacherHomepageCourseAdapter extends Adapter<Course> {
    /**
     * The context is also kept in this class's own field, which the row click handler uses to
     * start CourseDetailActivity.
     */
    public TeacherHomepageCourseAdapter(Context context, List<Course> itemList) {
        super(context, itemList);
        this.context = context;
    }

    @Override
    public IHolder<Course> getHolder() {
        return new MoreCourseHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_teacher_homepage_course_item_list;
    }

    private Context context;

    class MoreCourseHolder implements IHolder<Course> {
        @ViewInject(R.id.rl_course)
        private RelativeLayout rl_course;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_course_title)
        private TextView courseTitle;
        @ViewInject(R.id.tv_hots)
        private TextView tvHots;
        /**
         * Views are filled only for a non-null course. The hot count passes through
         * StringUtils.clickNumber2String before display.
         */
        @Override
        public void bind(View contentView, final Course course, int position) {
            if (course != null){
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, course.getcImage());
                courseTitle.setText(course.getcTitle());
                tvHots.setText(StringUtils.clickNumber2String(course.getHots()));
            }
            // The click listener is replaced on every bind and captures this course, so a recycled
            // row opens the course it last displayed. It passes that course's cId as course_id and
            // its title as cTitle.
            rl_course.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Log.e("rowan", "cid : "+String.valueOf(course.getcId()));
                    Intent intent = new Intent(context, CourseDetailActivity.class);
                    intent.putExtra("course_id", course.getcId());
                    intent.putExtra("cTitle", course.getcTitle());
                    context.startActivity(intent);
                }
            });
        }
    }
}
