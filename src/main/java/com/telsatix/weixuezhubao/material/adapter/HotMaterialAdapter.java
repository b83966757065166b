/*
 * Grid adapter for recommended materials in which every row is bound by a MaterialHolder of the
 * recommended type, and collect, buy and like taps go to one shared listener.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.material.model.Material;

import java.util.List;

public class HotMaterialAdapter extends Adapter<Material> {

    private IOperateMaterialListener operateMaterialListener;

    public HotMaterialAdapter(Context context, List<Material> items) {
        super(context, items);

    }

    public void setOperateMaterialListener(IOperateMaterialListener operateMaterialListener) {
        this.operateMaterialListener = operateMaterialListener;
    }

    @Override
    public IHolder<Material> getHolder() {
        // The listener is copied into each holder as it is made, so setOperateMaterialListener
        // must be called before rows are created for it to reach them.
        MaterialHolder materialHolder = new MaterialHolder(mContext, MaterialHolder.HOLDER_TYPE_HOT);
        materialHolder.setOperateMaterialListener(operateMaterialListener);
        return materialHolder;
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_material_library_item_grid;
    }
}
