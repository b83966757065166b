/*
 * Binds courses into rows that show each course's teacher avatar and name. The adapter reads the
 * signed-in user's organization id from the local user database at construction and accepts a
 * replacement through setOrgId. Holders hide the name label when they are created and show it once
 * bind has filled it.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.ktExt.ImageExtsKt;

/**
 * 老师列表适配器
 */
public class TeacherListAdapter extends RecyclerViewAdapter<Course> {
    private String orgId = "";

    public TeacherListAdapter() {
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if (userInfo==null || userInfo.getOrgId()==null)
            orgId = "";
        else {
            orgId = userInfo.getOrgId();
        }

    }

    public void setOrgId(String orgId) {
        this.orgId = orgId;
    }

    @Override
    public RecommendHolder getViewHolder(View itemView, int viewType) {
        return new RecommendHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_home_teacher_item;
    }


    /**
     * This holder binds only the teacher fields of a Course: the face for the avatar and the
     * teacher name for the label.
     */
    public class RecommendHolder extends DefaultRecyclerViewBodyViewHolder<Course> {

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;

        @ViewInject(R.id.imageUserAvatar)
        private ImageView imageUserAvatar;

        @ViewInject(R.id.recommend_cource_item_rl)
        private LinearLayout recommend_cource_item_rl;

        public RecommendHolder(View itemView) {
            super(itemView);
            tvTitle.setVisibility(View.GONE);
        }

        @Override
        public void bind(View itemView, Course course, int postion) {
            // Always loads, so a null face cancels the recycled row's request and shows the default.
            ImageExtsKt.imageLoaderUserAvatar(imageUserAvatar, course.getTeacherFace());

            // Uses getTeacherName, not the course title, even though the field is named tvTitle.
            tvTitle.setText(course.getTeacherName());
            tvTitle.setVisibility(View.VISIBLE);
        }
    }

}
