/*
 * Shows uploaded material items in a list, one layout for every view type, each row holding the
 * item's name and a thumbnail loaded through FrescoImageLoader.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.livetea.bean.UpLoadMaterialBean;
import com.telsatix.weixuezhubao.utils.FrescoImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.x;

public class UploadMaterialAdapter extends RecyclerViewAdapter<UpLoadMaterialBean> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_upload_material_item;
    }

    class ItemViewHolder extends DefaultRecyclerViewBodyViewHolder<UpLoadMaterialBean> {

        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_item)
        TextView tvItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @Override
        public void bind(View view, final UpLoadMaterialBean item, int position) {
            tvItem.setText(item.getName());
            // For a null or empty thumbnail URL no load is requested, and the image view is left
            // as it is.
            if (!TextUtils.isEmpty(item.getThumbUrl())) {
                FrescoImageLoader.imageViewLoaderList(simpleDraweeView, item.getThumbUrl());
            }
        }
    }
}
