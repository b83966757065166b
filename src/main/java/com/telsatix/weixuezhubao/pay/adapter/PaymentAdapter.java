/*
 * Adapter that shows each Payment as a row with an icon, a title and a description; the holder
 * copies the three values straight into the injected views.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.model.Payment;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class PaymentAdapter extends Adapter<Payment> {
    public PaymentAdapter(Context context, List<Payment> list) {
        super(context, list);
    }

    @Override
    public IHolder<Payment> getHolder() {
        return new PaymentHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_payment_item;
    }

    class PaymentHolder implements IHolder<Payment> {
        @ViewInject(R.id.iv_icon)
        public ImageView icon;
        @ViewInject(R.id.tv_payment_name)
        public TextView title;
        @ViewInject(R.id.tv_payment_desc)
        public TextView desc;

        @Override
        public void bind(View convertView, Payment data, int position) {
            // getIcon is used as a drawable resource id, so it has to name an existing drawable.
            icon.setImageResource(data.getIcon());
            title.setText(data.getTitle());
            desc.setText(data.getDesc());
        }
    }
}
