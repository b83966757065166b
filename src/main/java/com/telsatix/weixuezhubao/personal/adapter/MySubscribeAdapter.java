/*
 * Binds each CourseTopics item into a single-topic row of layout_course_topic_item_single. The
 * base Adapter gets a fresh MySubscribeHolder from getHolder and the layout id from
 * getContentViewId. The holder's bind then fills the injected views with the topic's banner image,
 * name, course count and formatted click count.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.CourseTopics;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.ktExt.ImageExtsKt;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class MySubscribeAdapter extends Adapter<CourseTopics> {
    /**
     * Kept from the constructor so bind can look up the course-count icon drawable.
     */
    private Context mContext;

    public MySubscribeAdapter(Context context, List<CourseTopics> beans) {
        super(context, beans);
        this.mContext = context;
    }

    @Override
    public IHolder<CourseTopics> getHolder() {
        return new MySubscribeHolder();
    }

    private class MySubscribeHolder implements IHolder<CourseTopics> {
        @ViewInject(R.id.simpleDraweeView)
        private ImageView simpleDraweeView;
        @ViewInject(R.id.iv_topic_type)
        private ImageView topicType;
        @ViewInject(R.id.tv_course_topics_title)
        TextView tvTopicsName;//视频集合名称
        @ViewInject(R.id.tv_material_number)
        TextView tvNumber;//素材个数
        @ViewInject(R.id.tv_brower_number)
        TextView tvBrowerNumber;//点击个数

        @Override
        public void bind(View view, CourseTopics bean, int position) {
            // A null bean leaves every view as it was, including content from an earlier binding
            // of the same row.
            if (bean != null) {
                topicType.setVisibility(View.GONE);
                tvTopicsName.setVisibility(View.VISIBLE);
                // The banner spans the full screen width at a 3:1 ratio: a 1080-pixel screen gives
                // 1080 by 360, and the cast truncates, so a width of 1000 gives a height of 333.
                int screenWidth = DensityUtil.getScreenWidth();
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(screenWidth, (int) (screenWidth / 3F));
                simpleDraweeView.setLayoutParams(params);
                // The icon becomes the left compound drawable at its intrinsic size, so it sits
                // before the course count text.
                Drawable drawable = mContext.getResources().getDrawable(R.mipmap.ic_course_num);
                tvNumber.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null);
                ImageExtsKt.imageLoaderThumbnail(simpleDraweeView, bean.topicImage2);
                tvTopicsName.setText(bean.topicName);
                tvNumber.setText(String.valueOf(bean.courseNumber));
                // The raw click count is formatted by StringUtils rather than shown as a plain
                // number, unlike the course count above.
                tvBrowerNumber.setText(StringUtils.clickNumber2String(bean.clickNumber));
            }
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.layout_course_topic_item_single;
    }

}
