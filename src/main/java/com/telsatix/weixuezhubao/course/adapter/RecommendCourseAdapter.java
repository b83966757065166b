/*
 * Binds recommended courses into fixed-size cards, each showing a cover image, a title and an
 * organization badge. The adapter reads the signed-in user's organization id from the local user
 * database once, at construction, and setOrgId can replace it later. Each holder reads the
 * adapter's current id during bind, so a new id shows on the next bind of each card. Holders size
 * the image and the card from the screen width when they are created, so bind only fills in
 * content.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.db.DBFactory;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

/**
 * 推荐课程适配器
 */
public class RecommendCourseAdapter extends RecyclerViewAdapter<Course> {
    private String orgId = "";

    /**
     * A missing user record or a null organization id leaves the id as an empty string, which
     * keeps the badge hidden in bind.
     */
    public RecommendCourseAdapter() {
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
        return R.layout.layout_recommend_coursel_item;
    }


    public class RecommendHolder extends DefaultRecyclerViewBodyViewHolder<Course> {

        @ViewInject(R.id.iv_self_org)
        private ImageView orgIcon;

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.recommend_cource_item_rl)
        private RelativeLayout recommend_cource_item_rl;

        public RecommendHolder(View itemView) {
            super(itemView);
            // The title stays hidden until bind gives it text.
            tvTitle.setVisibility(View.GONE);

            // Two fifths of the screen width less 29dp, with integer division before the multiply.
            // On a 1080px screen where 29dp is 87px, 993/5 = 198, and times 2 gives 396px wide and
            // (int) 222.75 = 222px tall at 16:9.
            int imageWidth = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/5*2;
            RelativeLayout.LayoutParams imageViewParams = new RelativeLayout.LayoutParams(imageWidth, (int)(imageWidth * 9.0f / 16));
            simpleDraweeView.setLayoutParams(imageViewParams);

            int itemWidth = (DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/5*2;
            // The card uses the same width and is 100px taller than the image, which is 322px in
            // that example, leaving room under the image for the title.
            RelativeLayout.LayoutParams rlIconLayoutParams = new RelativeLayout.LayoutParams(itemWidth, (int)(itemWidth * 9.0f / 16) + 100);
            recommend_cource_item_rl.setLayoutParams(rlIconLayoutParams);

        }

        @Override
        public void bind(View itemView, Course course, int postion) {
            if (course.getcImage() != null){
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, course.getcImage());
            }

            tvTitle.setText(course.getcTitle());
            tvTitle.setVisibility(View.VISIBLE);
            // The badge shows only for a course of type 4 whose owner id, as a string, equals a
            // non-empty organization id.
            if (!TextUtils.isEmpty(orgId) && course.getCourseType()==4
                    && String.valueOf(course.getOwnerId()).equals(orgId)){
                orgIcon.setVisibility(View.VISIBLE);
            }else
                orgIcon.setVisibility(View.GONE);
        }
    }

}
