/*
 * Fills each row of an online-users list with the user's avatar and nickname, read straight from
 * an OnlineNumberBean. The row layout comes from getContentViewId, and each getHolder call makes a
 * new holder.
 */
package com.telsatix.weixuezhubao.livetea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.livetea.bean.OnlineNumberBean;
import com.telsatix.weixuezhubao.utils.FrescoImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class OnlineNumberAdapter extends Adapter<OnlineNumberBean> {
    public OnlineNumberAdapter(Context mContext, List<OnlineNumberBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    public IHolder getHolder() {
        return new PrecentsViewHolder();
    }


    class PrecentsViewHolder implements IHolder<OnlineNumberBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;

        /**
         * Sets both views on every bind, so a reused holder shows only the current user.
         */
        @Override
        public void bind(View itemView, OnlineNumberBean item, int position) {
            FrescoImageLoader.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());
            tvName.setText(item.getNickname());
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_online_number_item;
    }
}
