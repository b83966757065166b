/*
 * Shows withdrawal records as rows of the wallet_withdrawhistorylist_item layout. getHolder gives
 * the base Adapter a new holder, and bind fills one row from a WithdrawHistoryBean: the bank name
 * and icon, the formatted creation time, the amount and a status label.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.model.WithdrawHistoryBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class WithdrawHistoryListAdapter extends Adapter<WithdrawHistoryBean> {

    public WithdrawHistoryListAdapter(Context context, List<WithdrawHistoryBean> data) {
        super(context, data);
    }

    @Override
    public IHolder<WithdrawHistoryBean> getHolder() {
        return new WithdrawHistoryBeanIHolder();
    }

    /**
     * Row views are looked up by the resource ids in their ViewInject annotations.
     */
    class WithdrawHistoryBeanIHolder implements IHolder<WithdrawHistoryBean> {
        @ViewInject(R.id.sdv_bankicon)
        SimpleDraweeView mSdvBankicon;
        @ViewInject(R.id.tv_bankname)
        TextView mTvBankname;
        @ViewInject(R.id.tv_time)
        TextView tv_time;
        @ViewInject(R.id.tv_money)
        TextView tv_money;
        @ViewInject(R.id.tv_status)
        TextView tv_status;

        @Override
        public void bind(final View convertView, WithdrawHistoryBean item, final int position) {
            // The bank name is prefixed with a fixed Chinese phrase meaning "withdraw to".
            mTvBankname.setText("提现到" + item.getBankName());
            // The bank icon is loaded from the bean's URL through the Fresco helper.
            FrescoImagetUtil.imageViewLoaderSearch(mSdvBankicon, item.getBankUrl());
            // The creation time is formatted with the pattern held in string resource
            // format_date_2; mContext comes from the base Adapter.
            tv_time.setText(DateUtil.formatDateToString(item.getCreateTime(), mContext.getString(R.string.format_date_2)));
            tv_money.setText(StringUtils.getPriceStr(item.getAmount()));
            // Status codes map to labels: 1 means in transfer, 2 means received and 3 means
            // transfer failed. Any other code sets no text, so the label keeps whatever text it
            // already held.
            if (item.getStatus() == 1){
                tv_status.setText("转账中");
            }else if (item.getStatus() == 2){
                tv_status.setText("已到账");
            }else if (item.getStatus() == 3){
                tv_status.setText("转账失败");
            }
        }
    }


    @Override
    public int getContentViewId() {
        return R.layout.wallet_withdrawhistorylist_item;
    }
}
