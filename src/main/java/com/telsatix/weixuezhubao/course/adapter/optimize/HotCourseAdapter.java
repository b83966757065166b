/*
 * A recycler adapter for a grid of course cards that share one layout. Each holder sizes its cover
 * image to half the screen width, minus an 8dp gap, at a 16:9 ratio when it is created. bind sets
 * the cover image, title and hot count from one Course.
 */
package com.telsatix.weixuezhubao.course.adapter.optimize;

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
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class HotCourseAdapter extends RecyclerViewAdapter<Course> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View convertView, int type) {
        // Every view type gets this holder; the layout below is a single grid card.
        return new HotCourseHolder(convertView);
    }

    @Override
    public int getContentViewLayoutResouceId(int type) {
        return R.layout.layout_coursel_item_grid;
    }

        /**
         * The annotated fields are injected during super(itemView), before the constructor body
         * reads simpleDraweeView.
         */
        class HotCourseHolder extends DefaultRecyclerViewBodyViewHolder<Course> {
            @ViewInject(R.id.simpleDraweeView)
            private SimpleDraweeView simpleDraweeView;
            @ViewInject(R.id.tv_title)
            private TextView courseTitle;
            @ViewInject(R.id.iv_org)
            private ImageView topicOrgIcon;
            @ViewInject(R.id.tv_brower)
            private TextView courseBrower;

            private String orgId = "";


            public HotCourseHolder(View itemView) {
                super(itemView);
                // Reads the stored user once for each holder created; a null user leaves orgId
                // empty.
                UserInfo userInfo = DBFactory.getInstance().getUserInfoDb().findUserInfo();
                if(userInfo != null){
                    orgId = userInfo.getOrgId();
                }else{
                    orgId = "";
                }
                // The card width is half of the screen width minus 8dp, using integer division.
                // For example, a 1080 px screen at density 3 gives (1080 - 24) / 2 = 528.
                int screenWidth = ((DensityUtil.getScreenWidth() - DensityUtil.dip2px(8)) / 2);
                // The height keeps a 16:9 ratio; a width of 528 gives 297 after truncation.
                float height = screenWidth * 9.0f / 16.0f;
                RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(screenWidth, (int) (height));
                simpleDraweeView.setLayoutParams(params1);
            }

            @Override
            public void bind(View convertView, Course course, int position) {
                // A null course skips binding, and the recycled card keeps its previous content.
                if (course != null){
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, course.getcImage());
                    courseTitle.setText(course.getcTitle());
                    courseBrower.setText(StringUtils.clickNumber2String(course.getHots()));
                }

            }
        }
}
