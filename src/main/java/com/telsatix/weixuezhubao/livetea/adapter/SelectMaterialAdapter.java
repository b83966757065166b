/*
 * Shows material items in a RecyclerView, each with a thumbnail, an optional name label and a
 * selection marker. The item's edit flag decides whether the marker is visible and which thumbnail
 * loader overload is called. A listener of the nested interface can be stored on the adapter
 * through setOnItemClickListener.
 */
package com.telsatix.weixuezhubao.livetea.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.livetea.bean.UpLoadMaterialBean;
import com.telsatix.weixuezhubao.utils.FrescoImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

public class SelectMaterialAdapter extends RecyclerViewAdapter<UpLoadMaterialBean> {
    /**
     * Holds the listener passed to setOnItemClickListener; null until that is called.
     */
    OnItemClickListener mItemClickListener;

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_select_material_item;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new ItemViewHolder(view);
    }

    class ItemViewHolder extends DefaultRecyclerViewBodyViewHolder<UpLoadMaterialBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.parent)
        RelativeLayout parent;

        @ViewInject(R.id.iv_select)
        ImageView ivSelect;
        @ViewInject(R.id.tv_item)
        TextView tvItem;

        public ItemViewHolder(View itemView) {
            super(itemView);
        }


        @Override
        public void bind(View itemView, UpLoadMaterialBean item, final int position) {
            // In edit mode the select marker is shown and the loader gets an extra true argument.
            // Otherwise the marker is hidden and the two-argument loader is used.
            if (item.isEdit()) {
                ivSelect.setVisibility(View.VISIBLE);
                // With a null or empty thumb URL no load is started, so the view keeps whatever
                // image it last held.
                if (!TextUtils.isEmpty(item.getThumbUrl())) {
                    FrescoImageLoader.imageViewLoaderList(simpleDraweeView, item.getThumbUrl(), true);
                }
            } else {
                ivSelect.setVisibility(View.GONE);
                if (!TextUtils.isEmpty(item.getThumbUrl())) {
                    FrescoImageLoader.imageViewLoaderList(simpleDraweeView, item.getThumbUrl());
                }
            }

            // A null or empty name hides the label completely instead of showing blank text.
            if (TextUtils.isEmpty(item.getName())) {
                tvItem.setVisibility(View.GONE);
            } else {
                tvItem.setVisibility(View.VISIBLE);
                tvItem.setText(item.getName());
            }

        }

    }

    public interface OnItemClickListener {
        /**
         * Receives the bean and its adapter position.
         */
        void OnItemClickListener(UpLoadMaterialBean bean, int position);
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.mItemClickListener = itemClickListener;
    }

}
