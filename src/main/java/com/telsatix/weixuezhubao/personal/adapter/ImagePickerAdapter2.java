/*
 * RecyclerView adapter for a list of image path or URL strings, each row holding one
 * SimpleDraweeView loaded through FrescoImagetUtil with its default loader. The holder injects its
 * view field at construction and loads an image only for a non-empty string.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.text.TextUtils;
import android.view.View;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.x;

public class ImagePickerAdapter2 extends RecyclerViewAdapter<String> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int i) {
        return new SelectedPicViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.list_graphic_image2;
    }

    public class SelectedPicViewHolder extends DefaultRecyclerViewBodyViewHolder<String> {
        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;


        public SelectedPicViewHolder(View view) {
            super(view);
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, String s, int i) {
            // Null or empty strings skip loading; TextUtils.isEmpty already returns true for null,
            // so the first check is covered by the second.
            if(s != null && !TextUtils.isEmpty(s)){
                FrescoImagetUtil.imageViewLoaderDefault(simpleDraweeView,s);
            }

        }
    }

}
