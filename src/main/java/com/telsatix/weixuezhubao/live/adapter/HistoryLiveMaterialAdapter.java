/*
 * Shows LiveFilesBean entries as a name and thumbnail. A selection marker appears only while an
 * entry is in edit state. Every view type uses the same layout and the same ItemViewHolder, and
 * bind chooses the marker visibility and image loading from each item's edit flag and thumbnail
 * URL.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.net.Uri;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.wike.model.LiveFilesBean;
import com.lidroid.xutils.view.annotation.ViewInject;

public class HistoryLiveMaterialAdapter extends RecyclerViewAdapter<LiveFilesBean>{

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewtype) {
        return new ItemViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewtype) {
        return R.layout.layout_history_live_material_item;
    }

    /**
     * bind expects the three injected views below to exist in layout_history_live_material_item.
     */
    class ItemViewHolder extends DefaultRecyclerViewBodyViewHolder<LiveFilesBean> {

        @ViewInject(R.id.tv_item)
        TextView tvItem;

        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.iv_select)
        ImageView ivSelect;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void bind(View convertView,LiveFilesBean data, int position) {
            // The edit state picks both the marker's visibility and the loader overload. The extra
            // boolean argument is passed only while editing.
            // With no thumbnail URL the image is cleared, so a recycled view does not keep the
            // previous item's picture.
            if(TextUtils.isEmpty(data.getThumbUrl())){
                simpleDraweeView.setImageURI((Uri) null);
            }
            if(data.isEdit()){
                ivSelect.setVisibility(View.VISIBLE);
                if(!TextUtils.isEmpty(data.getThumbUrl())){
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getThumbUrl(), true);
                }
            }else{
                ivSelect.setVisibility(View.GONE);
                if(!TextUtils.isEmpty(data.getThumbUrl())){
                    FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, data.getThumbUrl());
                }
            }

            // The name is set on every bind whatever the edit state or thumbnail, so recycled rows
            // always show the current item's name.
            tvItem.setText(data.getName());
        }
    }
}
