/*
 * Shows topic materials as full-width banners with material and view counts and, optionally, a hot
 * badge. The badge mode comes from the adapter's type, which each holder copies when it is
 * created, so setType must be called before rows are built.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.calrinex.common.ktExt.ImageExtsKt;

import org.xutils.common.util.DensityUtil;

public class HotTopicListMaterialAdapter extends RecyclerViewAdapter<TopicMaterial> {
    private int type;

    public void setType(int type) {
        this.type = type;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new TopicMaterialListViewHolder(view, type);
    }

    @Override
    public int getContentViewLayoutResouceId(int type) {
        return R.layout.layout_course_topic_item_single;
    }

    class TopicMaterialListViewHolder extends DefaultRecyclerViewBodyViewHolder<TopicMaterial> {
        @ViewInject(R.id.simpleDraweeView)
        private ImageView simpleDraweeView;
        @ViewInject(R.id.iv_topic_type)
        private ImageView topicType;
        @ViewInject(R.id.tv_material_number)
        TextView tvNumber;
        @ViewInject(R.id.tv_brower_number)
        TextView tvBrowerNumber;

        private int type;

        public TopicMaterialListViewHolder(View convertView, int type) {
            super(convertView);
            this.type = type;
            // Type 1 shows the hot badge and any other type hides it. Because the type is fixed
            // per holder, the badge is never shown again for that row.
            if (type == 1) {
                topicType.setBackgroundResource(R.mipmap.ic_topic_hot);
            } else {
                topicType.setVisibility(View.GONE);
            }
            // The banner spans the screen width less 8dp and is one third as high: 1056px wide
            // gives 352px high.
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(8);
            int height = width / 3;
            RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(width, height);
            fl.addRule(RelativeLayout.CENTER_HORIZONTAL);
            simpleDraweeView.setLayoutParams(fl);
        }

        @Override
        public void bind(View convertView, TopicMaterial item, int positon) {
            // Null items leave the row untouched. An empty image URL skips the image load, while
            // the counts are still set.
            if (item != null) {
                if (!TextUtils.isEmpty(item.topicImage2)) {
                    ImageExtsKt.imageLoaderThumbnail(simpleDraweeView, item.topicImage2);
                }
                tvNumber.setText(String.valueOf(item.matNumber));
                // The view count goes through the click-number formatter, while the material count
                // is shown as a plain number.
                tvBrowerNumber.setText(StringUtils.clickNumber2String(item.clickNumber));
            }
        }
    }
}
