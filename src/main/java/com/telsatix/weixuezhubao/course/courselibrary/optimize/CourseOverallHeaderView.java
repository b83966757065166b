/*
 * Builds a header row that shows a banner image, a course count and a click count from a
 * CourseOverview, and opens SpecialTopicActivity when tapped. The constructor stores the overview,
 * then inflates the layout, injects its views into this object, sizes the image, attaches the
 * layout and binds the data, in that order, since sizing and binding use the injected fields.
 */
package com.telsatix.weixuezhubao.course.courselibrary.optimize;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.course.SpecialTopicActivity;
import com.telsatix.weixuezhubao.course.model.CourseOverview;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.ViewUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.ktExt.ImageExtsKt;

import org.xutils.common.util.DensityUtil;

public class CourseOverallHeaderView extends RelativeLayout {

    /**
     * May be null; bindData then leaves the layout's defaults.
     */
    CourseOverview courseOverview;
    @ViewInject(R.id.iv_topic_type)
    private ImageView topicType;

    @ViewInject(R.id.simpleDraweeView)
    private ImageView simpleDraweeView;

    @ViewInject(R.id.tv_material_number)
    TextView tvNumber;

    @ViewInject(R.id.tv_brower_number)
    TextView tvBrowerNumber;

    public CourseOverallHeaderView(Context context, CourseOverview courseOverview) {
        super(context);
        this.courseOverview = courseOverview;
        initContentView(context);
    }

    private void initContentView(Context context) {
        // Inflated without a parent; it is added to this layout later with full width and wrapped
        // height.
        final View view = LayoutInflater.from(context).inflate(R.layout.layout_course_topic_item_single, null, false);
        // Must run before any injected field is touched, or they are still null.
        ViewUtils.inject(this, view);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(v.getContext(), SpecialTopicActivity.class);
                // Lets startActivity work even when the view's context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // Source type 1 and a fixed topic title are passed to the opened screen.
                intent.putExtra("sourceType", 1);
                intent.putExtra("topic_name","本机构课程");
                v.getContext().startActivity(intent);
            }
        });
        topicType.setVisibility(View.GONE);
        RelativeLayout.LayoutParams layoutParams;
        // Image spans the screen width at one third of that height, e.g. 1080 wide gives 360; the
        // cast truncates fractions.
        int width = DensityUtil.getScreenWidth();
        double dPI = (double) width / 3;
        int height = (int) dPI;
        layoutParams = new RelativeLayout.LayoutParams(width, height);
        simpleDraweeView.setLayoutParams(layoutParams);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        bindData();

        // Puts the course icon to the left of the count text.
        tvNumber.setCompoundDrawablesWithIntrinsicBounds(context.getResources().getDrawable(R.mipmap.ic_course_num), null, null, null);
    }


    private void bindData() {
        if (courseOverview != null) {
            ImageExtsKt.imageLoaderThumbnail(simpleDraweeView, courseOverview.faceurl);
            tvNumber.setText(String.valueOf(courseOverview.courseNumber));
            tvBrowerNumber.setText(StringUtils.clickNumber2String(courseOverview.clickNumber));
        }
    }

}
