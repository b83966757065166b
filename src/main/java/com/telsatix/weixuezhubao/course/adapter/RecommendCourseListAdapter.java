/*
 * Binds recommended courses into list rows that show a cover, title, teacher, interest count,
 * price and an organization badge. The organization id comes from the constructor and decides both
 * whether the badge can show and whether the VIP price rules apply. VerifyUtils.isVip is read on
 * every bind, so a change in VIP state shows the next time a row is bound.
 */
package com.telsatix.weixuezhubao.course.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.course.model.Course;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

/**
 * 推荐课程列表适配器
 */
public class RecommendCourseListAdapter extends Adapter<Course> {

    private String orgId;

    /**
     * orgId may be null. In that case the badge stays hidden and bind shows the plain price.
     */
    public RecommendCourseListAdapter(Context context, List<Course> items,String orgId) {
        super(context, items);
        this.orgId = orgId;
    }

    @Override
    public IHolder<Course> getHolder() {
        return new RecommendHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_recommend_coursel_list_item;
    }

    public class RecommendHolder implements IHolder<Course> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.recommend_cource_item_rl)
        private RelativeLayout recommend_cource_item_rl;
        @ViewInject(R.id.course_title)
        private TextView course_title;
        @ViewInject(R.id.teacher_name)
        private TextView teacher_name;
        @ViewInject(R.id.tv_Interest)
        private TextView tv_Interest;
        @ViewInject(R.id.tv_price)
        private TextView tv_price;
        @ViewInject(R.id.iv_self_org)
        private ImageView orgIcon;

        @Override
        public void bind(View itemView, Course course, int postion) {
            if (course.getcImage() != null){
                FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, course.getcImage());
            }

            course_title.setText(course.getcTitle());
            // Visible only for a course of type 4 whose owner id matches the given non-empty
            // organization id.
            orgIcon.setVisibility(!TextUtils.isEmpty(orgId) && course.getCourseType()==4
                    && String.valueOf(course.getOwnerId()).equals(orgId)?View.VISIBLE:View.GONE);
            teacher_name.setText(course.getTeacher());
            // Any non-null organization id, even an empty one, takes the full price path.
            if(orgId!=null){
                double price;
                // VIP users are charged the VIP price and everyone else the normal price.
                if(VerifyUtils.isVip()){
                    price = course.getVipPrice();
                }else{
                    price = course.getPrice();
                }
                // The order matters. A type 2 course seen by a VIP shows the VIP-free text before
                // the type 1 check runs. A type 1 course shows the free text to everyone.
                // Otherwise a zero price shows the free word and any other price is formatted. For
                // example, a non-VIP viewing a type 3 course priced 0 sees the free word.
                if(course.getCourseType()==2 && VerifyUtils.isVip()){
                    tv_price.setText(mContext.getString(R.string.free_for_vip));
                }else if(course.getCourseType()==1){
                    tv_price.setText(mContext.getString(R.string.free));
                }else {
                    tv_price.setText(price==0?"免费":StringUtils.getPriceStr(price));
                }
            }else {
                tv_price.setText(StringUtils.getPriceStr(course.getPrice()));
            }
            // The hots count followed by a fixed text suffix.
            tv_Interest.setText(course.getHots() + "人感兴趣");

        }


    }
}
