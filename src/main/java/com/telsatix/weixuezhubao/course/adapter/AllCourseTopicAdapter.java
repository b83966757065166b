/*
 * Binds course topics to list rows, loading each topic's image with Fresco and showing its course
 * count, a formatted click count and its upload date as "yyyy.MM.dd". The base Adapter inflates
 * getContentViewId's layout and asks getHolder for a holder, and xUtils' @ViewInject fills that
 * holder's fields from the row.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AllCourseTopicAdapter extends Adapter<CourseTopics> {
    /**
     * Stored from the constructor. The bind code below does not read it.
     */
    private int sortType;

    public AllCourseTopicAdapter(Context mContext, List<CourseTopics> beanList, int sortType) {
        super(mContext, beanList);
        this.sortType = sortType;
    }

    @Override
    public IHolder<CourseTopics> getHolder() {
        return new AllTopicHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_all_course_topic_item;
    }

    class AllTopicHolder implements IHolder<CourseTopics> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_material_number)
        private TextView tvNumber;

        @ViewInject(R.id.tv_brower_number)
        private TextView tvSortHots;

        @ViewInject(R.id.tv_time)
        private TextView tvSortTime;

        @Override
        public void bind(View view, CourseTopics course, int position) {
            // A null item leaves the row's views untouched.
            if (course != null) {
                // The image is requested only when topicImage2 is non-empty. Otherwise no load is
                // made, and the view keeps whatever it already shows.
                if (!TextUtils.isEmpty(course.topicImage2)) {
                    FrescoImagetUtil.imageViewLoaderTopic(simpleDraweeView, course.topicImage2);
                }
                tvNumber.setText(String.valueOf(course.courseNumber));
                // The raw click count is turned into display text by StringUtils before it is
                // shown.
                tvSortHots.setText(StringUtils.clickNumber2String(course.clickNumber));
                tvSortTime.setText(DateUtil.formatDateToString(course.upTime, "yyyy.MM.dd"));
            }
        }
    }
}
