/*
 * Binds recommended materials into a two-column grid in which each row shows a cover, title,
 * formatted view count, price label and a horizontal strip of file-format icons. Every row holder
 * owns its own nested format adapter and refills it from the material's file list on bind. The
 * price label depends on whether the current user is a VIP.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialFile;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;

public class HotMaterialRecyclerViewAdapter extends RecyclerViewAdapter<Material> {
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new HoltMaterialViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int type) {
        return R.layout.layout_material_library_item_grid;
    }

    class HoltMaterialViewHolder extends DefaultRecyclerViewBodyViewHolder<Material> {

        @ViewInject(R.id.tv_material_title)
        private TextView materialTitle;
        @ViewInject(R.id.tv_material_price)
        private TextView materialPrice;
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.rv_material_type)
        private RecyclerView materialFormat;
        @ViewInject(R.id.tv_brower_number)
        TextView tvBrowerNumber;

        MaterialFormatAdapter mFormatAdapter;

        /**
         * Sizes the cover to half of the screen width less 8dp, at a 16:9 ratio: on a 1080px
         * screen where 8dp is 24px, a width of 1056 gives a 528 by 297 image. The injected views
         * are used right here, so the super constructor must already have filled them.
         */
        public HoltMaterialViewHolder(View convertView) {
            super(convertView);
            int width = DensityUtil.getScreenWidth() - DensityUtil.dip2px(8);
            int imageWidth = width / 2;
            int imageHeight = (int) (imageWidth * 9.0f / 16);
            RelativeLayout.LayoutParams fl = new RelativeLayout.LayoutParams(imageWidth, imageHeight);
            simpleDraweeView.setLayoutParams(fl);
            // Format icons scroll horizontally with 2dp gaps, and setHasFixedSize tells the list
            // that item changes do not resize it.
            materialFormat.setLayoutManager(new LinearLayoutManager(convertView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            materialFormat.addItemDecoration(new SpacesItemDecoration(DensityUtil.dip2px(2)));
            materialFormat.setHasFixedSize(true);
            mFormatAdapter = new MaterialFormatAdapter();
            materialFormat.setAdapter(mFormatAdapter);
        }

        @Override
        public void bind(View convertView, Material item, int positon) {
            FrescoImagetUtil.imageViewLoaderGrid(simpleDraweeView, item.getmImage());
            materialTitle.setText(item.getmTitle());
            // The nested list is refilled from this material on every bind, because rows are
            // recycled.
            mFormatAdapter.setItems(item.getFiles());
            tvBrowerNumber.setText(StringUtils.clickNumber2String(item.getHots()));
            // VIPs see the VIP price and others see the normal price. A zero price shows a free
            // label, worded for VIPs when the user is one, and any other value goes through the
            // price formatter.
            double price;
            if (VerifyUtils.isVip()) {
                price = item.getVipPrice();
            } else {
                price = item.getPrice();
            }
            String textPrice;
            if (VerifyUtils.isVip() && price == 0) {
                textPrice = convertView.getContext().getString(R.string.free_for_vip);
            } else if (price == 0) {
                textPrice = convertView.getContext().getString(R.string.free);
            } else {
                textPrice = StringUtils.getPriceStr(price);
            }
            materialPrice.setText(textPrice);
        }

        /**
         * Nested adapter for one row's file-format icons, with one icon for each file.
         */
        class MaterialFormatAdapter extends RecyclerViewAdapter<MaterialFile> {

            @Override
            public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
                return new MaterialFormatHolder(view);
            }

            @Override
            public int getContentViewLayoutResouceId(int type) {
                return R.layout.layout_material_format_item;
            }
            class MaterialFormatHolder extends DefaultRecyclerViewBodyViewHolder<MaterialFile> {
                @ViewInject(R.id.iv_material_format)
                ImageView mFormat;

                public MaterialFormatHolder(View convertView) {
                    super(convertView);
                }

                @Override
                public void bind(View convertView, MaterialFile materialFile, int positon) {
                    // A file type that is null or not an integer, such as "pdf", makes parseInt
                    // throw, and the launcher icon is shown instead.
                    try {
                        int resourceId = StringUtils.getMaterialFormatResource(Integer.parseInt(materialFile.getFileType()));
                        mFormat.setImageResource(resourceId);
                    } catch (NumberFormatException e) {
                        mFormat.setImageResource(R.mipmap.ic_launcher);
                    }
                }
            }
        }
    }
}
