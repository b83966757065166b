/*
 * Shows one gift record per row: the sender's avatar, the gift's icon, a sender line, the
 * quantity, the cost and the send time. Each text comes from formatting a string resource with one
 * bean field, so the wording and where each value appears are set in the resources, not here.
 */
package com.telsatix.weixuezhubao.livetea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.livetea.bean.PrecentsBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PrecentsAdapter extends Adapter<PrecentsBean> {
    public PrecentsAdapter(Context mContext, List<PrecentsBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    public IHolder getHolder() {
        return new PrecentsViewHolder();
    }


    class PrecentsViewHolder implements IHolder<PrecentsBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_sender)
        TextView tvSender;
        @ViewInject(R.id.simpleDraweeView1)
        SimpleDraweeView simpleDraweeView1;
        @ViewInject(R.id.tv_amount)
        TextView tvAmount;
        @ViewInject(R.id.tv_present)
        TextView tvPresent;
        @ViewInject(R.id.tv_send_time)
        TextView getTvSendTime;

        /**
         * The sender line is the formatted sender resource with the gift name appended after it.
         * For example, if the resource were "%s sent ", nickname Ann and gift Rose would give "Ann
         * sent Rose".
         */
        @Override
        public void bind(View itemView, PrecentsBean item, int position) {
            FrescoImageLoader.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());
            // The avatar and the gift icon are loaded through different loader methods.
            FrescoImageLoader.imageViewLoaderPresent(simpleDraweeView1, item.getPersentIcon());
            tvSender.setText(String.format(itemView.getContext().getString(R.string.string_live_present_sender), item.getNickName())+item.getPresentName());
            tvAmount.setText(String.format(itemView.getContext().getString(R.string.string_live_present_amount),item.getPresentNum()));
            tvPresent.setText(String.format(itemView.getContext().getString(R.string.string_live_present_cost),item.getCost()));
            // Uses the format_date3 pattern, not the format_date_4 pattern used for question
            // times.
            getTvSendTime.setText(DateUtil.formatDateToString(item.getPresentTime(), itemView.getResources().getString(R.string.format_date3)));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_precent_item;
    }
}
