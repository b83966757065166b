/*
 * Renders live-course cards in a RecyclerView, sizing each card from the screen width and showing
 * a status badge for each course. The org id comes from the stored user record when the adapter is
 * built, can be replaced later through setOrgId, and is read by every holder to decide whether the
 * own-org icon shows. Each holder fixes its card size once in its constructor, and bind then fills
 * it for one course.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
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

public class LiveCourseAdapter extends RecyclerViewAdapter<Course> {
    /**
     * An empty value means no org, so the own-org icon stays hidden on every card.
     */
    private String orgId="";

    public LiveCourseAdapter(){
        UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
        if(userInfo!=null && userInfo.getOrgId()!=null){
            orgId = userInfo.getOrgId();
        }else{
            orgId="";
        }
    }

    public void setOrgId(String orgId){
        this.orgId = orgId;
    }

    @Override
    public RecommendHolder getViewHolder(View contentView, int viewType) {
        return new RecommendHolder(contentView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return  R.layout.layout_live_recommend_coursel_item;
    }

    public class RecommendHolder extends RecyclerViewAdapter<Course>.DefaultRecyclerViewBodyViewHolder<Course> {


        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_title)
        private TextView tvTitle;

        @ViewInject(R.id.iv_self_org)
        private ImageView orgIcon;

        @ViewInject(R.id.rl_wike_status)
        private ImageView mWikeStauts;
        @ViewInject(R.id.recommend_cource_item_rl)
        private LinearLayout recommend_cource_item_rl;
        private AnimationDrawable animationDrawable;
        public RecommendHolder(View view) {
            super(view);
            // The title stays hidden until bind sets its text and shows it.
            tvTitle.setVisibility(View.GONE);
            // The width is two fifths of the screen width minus 29dp, using integer division, and
            // the height keeps a 16:9 ratio. For example, if the screen is 1080px and dip2px(29)
            // gives 87, then 993/5 is 198, times 2 gives 396 wide, and 396*9/16 is 222.75, which
            // is cut to 222 high.
            RelativeLayout.LayoutParams topic_rl = new RelativeLayout.LayoutParams((DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/5*2, (int)((DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/5*2*9f/16f));
            simpleDraweeView.setLayoutParams(topic_rl);

            // The container has the same width, and its height is the image height plus 100px to
            // leave room for the title below it.
            LinearLayout.LayoutParams topic_lay = new LinearLayout.LayoutParams((DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/5*2, (int)((DensityUtil.getScreenWidth()-DensityUtil.dip2px(29))/5*2*9f/16f) + 100);
            recommend_cource_item_rl.setLayoutParams(topic_lay);

        }

        @Override
        public void bind(View view, Course iCourse, int position) {
            if(iCourse.getFaceUrl()!=null){
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, iCourse.getFaceUrl());
            }
            tvTitle.setText(iCourse.getcTitle());
            tvTitle.setVisibility(View.VISIBLE);
            // The icon shows only when orgId is non-empty, the course type is 4, and the owner id
            // as text equals orgId.
            orgIcon.setVisibility(TextUtils.isEmpty(orgId)?View.GONE:iCourse.getCourseType()==4&&String.valueOf(iCourse.getOwnerId()).equals(orgId)?View.VISIBLE:View.GONE);
            // Statuses 1, 2 and 3 each set a badge, and any other status leaves whatever badge the
            // reused view last had.
            if(iCourse.getStatus() == 1){
                mWikeStauts.setImageResource(R.drawable.icon_wike_study_soon_green_text);
            }else if(iCourse.getStatus() == 2){
                mWikeStauts.setImageResource(R.drawable.live_show_animation_list);
                // The animation-list drawable is read back and started, and the field keeps only
                // the one started most recently.
                animationDrawable = (AnimationDrawable) mWikeStauts.getDrawable();
                animationDrawable.start();
            }else if(iCourse.getStatus() == 3){
                mWikeStauts.setImageResource(R.drawable.ic_live_history);
            }

        }
    }
}
