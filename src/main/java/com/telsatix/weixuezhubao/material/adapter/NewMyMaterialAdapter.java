/*
 * Binds the user's own materials into rows with a cover, title, a horizontal strip of file-format
 * icons, price and an own-organisation badge. Each holder reads the user info from the application
 * when it is created, then compares its organisation id with each material's owner id as text. The
 * format strip is rebuilt on every bind with a fresh inner adapter and a single replaced spacing
 * decoration. Format icons come from parsing each file type as an integer; a value that is not a
 * number leaves that icon view unchanged.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.WxApplication;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.login.modle.UserInfo;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.material.model.MaterialFile;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class NewMyMaterialAdapter extends Adapter<Material> {

    public NewMyMaterialAdapter(Context context, List<Material> data) {
        super(context, data);
    }


    @Override
    public IHolder<Material> getHolder() {
        return new MaterialHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_my_material_item_list_new;
    }

    static class MaterialHolder implements IHolder<Material> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;//封面图
        @ViewInject(R.id.tv_material_name)
        TextView tvMaterialName;//标题
        @ViewInject(R.id.rv_material_format)
        RecyclerView mRvMaterialFormat;//内容格式
        @ViewInject(R.id.tv_material_price)
        TextView tvMaterialPrice;//资料价格
        @ViewInject(R.id.iv_self_org)
        ImageView ivSelfOrg;
        /**
         * Read once per holder when it is created; bind calls getOrgId on it without a check, so
         * the application must hold a user before rows are bound.
         */
        UserInfo userInfo=WxApplication.newInstance().getUserInfo();

        public MaterialHolder() {
        }

        @Override
        public void bind(View convertView, Material material, int position) {
            //内容展示
            FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, material.getmImage());
            tvMaterialName.setText(material.getmTitle());
            //内容格式设置
            if (decoration != null) {
                // Removing the old decoration first keeps exactly one spacing decoration on a
                // recycled row instead of adding another on each bind.
                mRvMaterialFormat.removeItemDecoration(decoration);
            }
            mRvMaterialFormat.setLayoutManager(new LinearLayoutManager(convertView.getContext(), LinearLayoutManager.HORIZONTAL, false));
            mRvMaterialFormat.setHasFixedSize(true);
            // 2dp is converted to pixels for the screen density.
            decoration = new RecyclerViewAdapter.SpacesItemDecoration(DensityUtil.dip2px(2));
            mRvMaterialFormat.addItemDecoration(decoration);
            // A fresh inner adapter on each bind shows only this material's files.
            MaterialFormatAdapter adapter = new MaterialFormatAdapter();
            adapter.setItems(material.getFiles());
            mRvMaterialFormat.setAdapter(adapter);

            double price;
            if (VerifyUtils.isVip()) {
                price = material.getVipPrice();
            } else {
                price = material.getPrice();
            }
            // The badge is made visible here for the own organisation and hidden otherwise, so a
            // recycled row does not keep it from an earlier item.
            if(!TextUtils.isEmpty(userInfo.getOrgId())&&userInfo.getOrgId().equals(String.valueOf(material.getOwnerId())))
            {
                ivSelfOrg.setVisibility(View.VISIBLE);
            } else {
                ivSelfOrg.setVisibility(View.GONE);
            }
            // A zero price shows VIP-free text to VIP users and free text to others; any other
            // price is formatted by getPriceStr, with strings taken from the row view's resources.
            tvMaterialPrice.setText(VerifyUtils.isVip() && price == 0 ? convertView.getResources().getString(R.string.free_for_vip) : price == 0 ? convertView.getResources().getString(R.string.free) : StringUtils.getPriceStr(price));
        }

        /**
         * The last decoration added to mRvMaterialFormat, held so the next bind can remove it.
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
                        // A numeric fileType such as "3" is parsed and mapped to an icon; a
                        // non-numeric one throws NumberFormatException, which is caught with no
                        // icon set.
                        int resource = StringUtils.getMaterialFormatResource(Integer.parseInt(item.getFileType()));
                        mFormat.setImageResource(resource);
                    } catch (NumberFormatException e) {
                    }
                }
            }
        }
    }
}
