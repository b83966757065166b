/*
 * Shows course comments as rows with the author's avatar, nickname, text and time. The avatar view
 * is resized to 40dp square on every bind. An empty nickname or comment shows as an empty string,
 * and a zero time shows no date. The base Adapter inflates course_comment_item and creates a
 * RemarksIHolder whose fields xUtils injects.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.CourseRemarks;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CommentAdapter extends Adapter<CourseRemarks> {

    /**
     * Kept so bind can convert 40dp to pixels for the avatar size.
     */
    private Context mContext;

    public CommentAdapter(Context context, List<CourseRemarks> courseRemarksList) {
        super(context, courseRemarksList);
        this.mContext = context;
    }

    @Override
    public IHolder<CourseRemarks> getHolder() {
        return new RemarksIHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.course_comment_item;
    }

    public class RemarksIHolder implements IHolder<CourseRemarks> {

        @ViewInject(R.id.tv_nickname)
        private TextView nicknameTv;

        @ViewInject(R.id.tv_comment)
        private TextView commentTv;

        @ViewInject(R.id.tv_time)
        private TextView timeTv;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @Override
        public void bind(View view, CourseRemarks courseRemarks, int position) {
            if (courseRemarks != null) {
                // The cast requires the avatar's parent in the row layout to be a LinearLayout;
                // any other parent throws ClassCastException.
                LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
                // Fixes the avatar at 40dp by 40dp in pixels for the device density. On a 3x
                // screen that is 120 by 120 px.
                layoutParams.height = DensityUtil.dip2px(mContext, 40);
                layoutParams.width = DensityUtil.dip2px(mContext, 40);

                simpleDraweeView.setLayoutParams(layoutParams);


                CourseRemarks courseRemarksTmp = getItem(position);
                nicknameTv.setText(TextUtils.isEmpty(courseRemarks.getNickname()) ? "" : courseRemarks.getNickname());
                commentTv.setText(TextUtils.isEmpty(courseRemarks.getContent()) ? "" : courseRemarks.getContent());
                // A remark time of 0 is treated as unknown and shows an empty string instead of a
                // formatted date.
                timeTv.setText(courseRemarks.getRemarkTime() != 0 ? DateUtil.formatDateToString(courseRemarks.getRemarkTime(), "yyyy-MM-dd HH:mm") : "");

                // The avatar is loaded from the face field through the shared Fresco helper.
                FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, courseRemarks.getFace());
            }
        }
    }
}
