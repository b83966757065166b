/*
 * Supplies the select-picture item layout as row content for a list of Drawable items through the
 * shared Adapter base class, and declares a PictureHolder type for the holder contract.
 */
package com.telsatix.weixuezhubao.wike.adapter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;

import java.util.List;

public class SelectedPictureAdapter extends Adapter<Drawable> {

    /**
     * Passes the drawable list straight to the base adapter and keeps no state of its own.
     */
    public SelectedPictureAdapter(Context context, List<Drawable> list) {
        super(context, list);
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_select_picture_item;
    }

    @Override
    public IHolder<Drawable> getHolder() {
        return null;
    }

    class PictureHolder implements IHolder<Drawable> {
        @Override
        public void bind(View convertView, Drawable data, int position) {

        }
    }
}
