/*
 * Adapter for the user's own materials that inflates layout_mine_material_item for each row and
 * pairs it with a new MineMaterialHolder. The holder's @ViewInject fields map the row's icon,
 * title, price and format list by id.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.material.model.Material;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class MineMaterialAdapter extends Adapter<Material> {

    public MineMaterialAdapter(Context context, List<Material> items) {
        super(context, items);
    }

    @Override
    public IHolder<Material> getHolder() {
        // A new holder is created on each call, so holders share no state, and the static nested
        // class keeps no reference to the adapter.
        return new MineMaterialAdapter.MineMaterialHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_mine_material_item;
    }

    static class MineMaterialHolder implements IHolder<Material> {

        @ViewInject(R.id.iv_material_icon)
        SimpleDraweeView sdv;
        @ViewInject(R.id.tv_material_title)
        TextView tvTitle;
        @ViewInject(R.id.tv_material_price)
        TextView tvPrice;
        @ViewInject(R.id.rv_material_format)
        RecyclerView rvFromat;

        @Override
        public void bind(View view, Material item, int position) {

        }
    }
}
