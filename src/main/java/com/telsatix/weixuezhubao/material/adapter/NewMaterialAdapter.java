/*
 * Binds materials into rows showing a cover, title, a horizontal strip of file-format icons,
 * upload date, like count, price and an organisation badge. The adapter's isFromOrg flag is copied
 * into each holder when getHolder creates it, so setFromOrg affects only holders created after the
 * call. On every bind the holder rebuilds the inner RecyclerView: it swaps its previous spacing
 * decoration for a new one and installs a horizontal layout manager and a fresh
 * MaterialFormatAdapter filled with the material's files. Each format item parses its file type as
 * an integer and maps it to an icon, using the launcher icon when parsing fails.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialFile;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class NewMaterialAdapter extends Adapter<Material> {

    private boolean isFromOrg;

    public void setFromOrg(boolean fromOrg) {
        isFromOrg = fromOrg;
    }

    public NewMaterialAdapter(Context context, List<Material> data) {
        super(context, data);
    }

    @Override
    public IHolder<Material> getHolder() {
        // Passes the current flag by value; later calls to setFromOrg do not reach existing
        // holders.
        return new MaterialHolder(isFromOrg);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_material_library_item_list_new;
    }

    static class MaterialHolder implements IHolder<Material> {
        boolean isFromOrg;

        public MaterialHolder(boolean isFromOrg) {
            this.isFromOrg = isFromOrg;
        }

        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;//封面图
        @ViewInject(R.id.tv_material_name)
        TextView tvMaterialName;//标题
        @ViewInject(R.id.rv_material_format)
        RecyclerView mRvMaterialFormat;//内容格式
        @ViewInject(R.id.tv_material_date)
        TextView tvMaterialDate;//上传时间
        @ViewInject(R.id.tv_material_price)
        TextView tvMaterialPrice;//资料价格
        @ViewInject(R.id.tv_material_brower)
        private TextView tvBrower;//点赞数
        @ViewInject(R.id.iv_self_org)
        private ImageView ivSelfOrg;

        @Override
        public void bind(View convertView, Material material, int position) {
            //内容展示
            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, material.getmImage());
            tvMaterialName.setText(material.getmTitle());
            //内容格式设置
            if (decoration != null) {
                mRvMaterialFormat.removeItemDecoration(decoration);
            }
            mRvMaterialFormat.setLayoutManager(new LinearLayoutManager(convertView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvMaterialFormat.setHasFixedSize(true);
            // DensityUtil.dip2px turns 2dp into pixels for the current screen density.
            decoration = new RecyclerViewAdapter.SpacesItemDecoration(DensityUtil.dip2px(2));
            mRvMaterialFormat.addItemDecoration(decoration);
            // A new inner adapter on each bind makes the strip show only this material's file
            // list.
            MaterialFormatAdapter adapter = new MaterialFormatAdapter();
            adapter.setItems(material.getFiles());
            mRvMaterialFormat.setAdapter(adapter);
            //点赞数
            tvBrower.setText(StringUtils.clickNumber2String(material.getHots()));
            if(isFromOrg){
                //来自组织时显示组织标识
                ivSelfOrg.setVisibility(View.VISIBLE);
            }
            //价格设置
            double price;
            if (VerifyUtils.isVip()) {
                price = material.getVipPrice();
            } else {
                price = material.getPrice();
            }
            // A zero price shows VIP-free for VIP users or free for others; strings come from the
            // row view because the static holder has no adapter context.
            tvMaterialPrice.setText(VerifyUtils.isVip() && price == 0 ? convertView.getResources().getString(R.string.free_for_vip) : price == 0 ? convertView.getResources().getString(R.string.free) : StringUtils.getPriceStr(price));
            //上传时间设置
            tvMaterialDate.setText(DateUtil.formatDateToString(material.getUpTime(),convertView.getContext().getResources().getString(R.string.format_date_3)));

        }

        /**
         * The decoration last added to mRvMaterialFormat, kept so the next bind can remove it.
         */
        RecyclerViewAdapter.SpacesItemDecoration decoration;

        class MaterialFormatAdapter extends RecyclerViewAdapter<MaterialFile> {

            @Override
            public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
                return new MaterialFormatHolder(view);
            }

            @Override
            public int getContentViewLayoutResouceId(int viewType) {
                return R.layout.layout_material_format_item;
            }

            class MaterialFormatHolder extends DefaultRecyclerViewBodyViewHolder<MaterialFile> {
                @ViewInject(R.id.iv_material_format)
                ImageView mFormat;

                public MaterialFormatHolder(View itemView) {
                    super(itemView);
                }

                @Override
                public void bind(View view, MaterialFile item, int position) {
                    try {
                        // fileType is a string; a numeric value such as "3" is parsed and mapped
                        // to an icon, and a non-numeric one throws NumberFormatException.
                        int resource = StringUtils.getMaterialFormatResource(Integer.parseInt(item.getFileType()));
                        mFormat.setImageResource(resource);
                    } catch (NumberFormatException e) {
                        // Non-numeric types get the launcher icon.
                        mFormat.setImageResource(R.mipmap.ic_launcher);
                    }
                }
            }
        }
    }
}
