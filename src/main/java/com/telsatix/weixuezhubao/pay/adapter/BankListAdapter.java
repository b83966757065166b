/*
 * List adapter that binds each BankBean to a row with the bank name and an icon loaded through
 * Fresco. Row taps are forwarded to an optional OnItemClickListener. getContentViewId and
 * getHolder give the base Adapter the row layout and a new BankBeanIHolder.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.model.BankBean;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class BankListAdapter extends Adapter<BankBean> {
    /**
     * Read when a tap happens, so a listener set after rows are bound still receives their clicks.
     */
    OnItemClickListener mItemClickListener;
    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.mItemClickListener = onItemClickListener;
    }

    public BankListAdapter(Context context,List<BankBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<BankBean> getHolder() {
        return new BankBeanIHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.wallet_banklist_item;
    }

    public interface OnItemClickListener{
        void OnItemClickListener(BankBean bank);
    }

    class BankBeanIHolder implements  IHolder<BankBean>{

        @ViewInject(R.id.tv_bankname)
        TextView mTvBankname;

        @ViewInject(R.id.sdv_bankicon)
        SimpleDraweeView mSdvBankicon;

        @Override
        public void bind(View convertView, final BankBean bankBean, int position) {
            mTvBankname.setText(bankBean.getBankName());
            FrescoImagetUtil.imageViewLoaderSearch(mSdvBankicon,bankBean.getBankUrl());
            // A new click listener is set on every bind, replacing the one left from the row's
            // previous item, so a tap reports the bean currently shown.
            convertView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // With no listener set, taps are ignored.
                    if(mItemClickListener != null)
                        mItemClickListener.OnItemClickListener(bankBean);
                }
            });
        }
    }
}
