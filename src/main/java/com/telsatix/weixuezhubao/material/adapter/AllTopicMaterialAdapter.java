/*
 * Shows topic materials in a list: the adapter supplies the row layout and a new
 * AllTopicMaterialViewHolder for each row, and each holder's bind copies one TopicMaterial into
 * the row's image, date, view-count and material-count views. Holder fields are found in the
 * layout by their @ViewInject ids, so each of those ids must exist in layout_topic_material_item.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.material.model.TopicMaterial;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class AllTopicMaterialAdapter extends Adapter<TopicMaterial> {

    public AllTopicMaterialAdapter(Context context, List<TopicMaterial> items) {
        super(context, items);
    }

    @Override
    public IHolder<TopicMaterial> getHolder() {
        return new AllTopicMaterialAdapter.AllTopicMaterialViewHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_topic_material_item;
    }

    static class AllTopicMaterialViewHolder implements IHolder<TopicMaterial> {
        @ViewInject(R.id.tv_brower_number)
        TextView tvBrowerNumber;
        @ViewInject(R.id.tv_material_number)
        TextView tvMaterialNumber;
        @ViewInject(R.id.tv_time)
        TextView tvTime;
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView sdv;

        @Override
        public void bind(View view, TopicMaterial item, int position) {
            FrescoImagetUtil.imageViewLoaderTopic(sdv,item.topicImage2);
            // The left icons are set again on every bind rather than once. The upload time is
            // shown as a four-digit year, month and day separated by dots.
            tvMaterialNumber.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_material_num, 0, 0, 0);
            tvTime.setCompoundDrawablesWithIntrinsicBounds(R.mipmap.ic_sort_time_white, 0, 0, 0);
            tvTime.setText(DateUtil.formatDateToString(item.upTime,"yyyy.MM.dd"));
            tvBrowerNumber.setText(String.valueOf(item.clickNumber));
            tvMaterialNumber.setText(String.valueOf(item.matNumber));
        }
    }
}
