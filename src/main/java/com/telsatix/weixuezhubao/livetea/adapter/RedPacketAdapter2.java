/*
 * Lists red-packet records: each row shows the sender's avatar, a sender line and an amount, both
 * formatted from string resources, and the send time. It uses the same holder pattern as the gift
 * list, but with no gift icon or quantity.
 */
package com.telsatix.weixuezhubao.livetea.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.livetea.bean.RedPacketBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImageLoader;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class RedPacketAdapter2 extends Adapter<RedPacketBean> {
    public RedPacketAdapter2(Context mContext, List<RedPacketBean> mItems) {
        super(mContext, mItems);
    }

    @Override
    public IHolder getHolder() {
        return new RedPacketViewHolder();
    }


    class RedPacketViewHolder implements IHolder<RedPacketBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_sender)
        TextView tvSender;
        @ViewInject(R.id.tv_amount)
        TextView tvAmount;
        @ViewInject(R.id.tv_type)
        TextView tvType;
        @ViewInject(R.id.tv_send_time)
        TextView getTvSendTime;

        @Override
        public void bind(View itemView, RedPacketBean item, int position) {
            FrescoImageLoader.imageViewLoaderAvatar(simpleDraweeView, item.getFaceUrl());
            tvSender.setText(String.format(itemView.getContext().getString(R.string.string_live_red_packet_sender), item.getNickName()));
            tvAmount.setText(String.format(itemView.getContext().getString(R.string.string_live_red_packet_amount),item.getCost()));
            getTvSendTime.setText(DateUtil.formatDateToString(item.getPresentTime(), itemView.getResources().getString(R.string.format_date3)));
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_red_packet_item;
    }
}
