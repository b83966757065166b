/*
 * Adapter for a list of Order rows showing number, product, amount, status and pay time, with an
 * edit mode that adds a selection checkbox. Label templates are read from resources once in the
 * constructor and filled with String.format on every bind. Each row stores its Order as the tag of
 * both the checkbox and the status view. The xUtils click handlers read that tag back, either to
 * open PaymentActivity for an unpaid order or to record a selection and report it to
 * OnOrderStatusChanageListener.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.PaymentActivity;
import com.telsatix.weixuezhubao.pay.model.Order;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.util.List;

public class HistoryRecordAdapter extends Adapter<Order> {

    /**
     * Controls whether checkboxes are shown. setEdit only changes the flag, so bound rows follow
     * it only after the list is refreshed.
     */
    private boolean isEdit;
    private List<Order> mSelectedOrders;
    private String mOrderId;
    private String mOrderAmount;
    private String mOrderProudctName;
    private String mOrderTime;

    public HistoryRecordAdapter(Context context, List<Order> orders, List<Order> selectedOrders, boolean isEdit) {
        super(context, orders);
        this.isEdit = isEdit;
        this.mSelectedOrders = selectedOrders;
        // Each template receives a single argument through String.format in bind.
        mOrderId = context.getResources().getString(R.string.order_id);
        mOrderAmount = context.getResources().getString(R.string.order_amount);
        mOrderProudctName = context.getResources().getString(R.string.order_product_name);
        mOrderTime = context.getResources().getString(R.string.order_pay_time);
    }


    public void setEdit(boolean isEdit) {
        this.isEdit = isEdit;
    }

    public List<Order> getOrders() {
        return mItems;
    }

    @Override
    public IHolder<Order> getHolder() {
        return new HistoryHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_history_record_item;
    }

    class HistoryHolder implements IHolder<Order> {
        @ViewInject(R.id.cb_selected)
        private CheckBox cbSelected;
        @ViewInject(R.id.tv_order_id)
        private TextView tvOrderId;
        @ViewInject(R.id.tv_order_product_name)
        private TextView tvOrderName;
        @ViewInject(R.id.tv_order_amount)
        private TextView tvOrderAmount;
        @ViewInject(R.id.tv_order_status)
        private TextView tvOrderStatus;
        @ViewInject(R.id.tv_order_time)
        private TextView tvOrderTime;

        @Override
        public void bind(View convertView, Order data, int position) {
            if (isEdit) {
                cbSelected.setVisibility(View.VISIBLE);
                // The checked state is restored from the Order on every bind, so a recycled row
                // does not keep the previous item's tick.
                cbSelected.setChecked(data.isSelected());
                cbSelected.setTag(data);
            } else {
                cbSelected.setVisibility(View.GONE);
            }

            tvOrderId.setText(String.format(mOrderId,data.getOrderNumber()));
            tvOrderName.setText(String.format(mOrderProudctName, data.getProductDesc()));
            tvOrderAmount.setText(String.format(mOrderAmount,StringUtils.getPriceStr(data.getAmount())));
            // Status 1 shows the unpaid label and keeps the view enabled; any other value shows
            // the paid label and disables it. A disabled view does not deliver taps, so only
            // unpaid orders start payment.
            tvOrderStatus.setText(data.status == 1 ? R.string.order_status_un_pay : R.string.order_status_pay);
            tvOrderStatus.setEnabled(data.status == 1);
            tvOrderTime.setText(String.format (mOrderTime,DateUtil.formatDateToString(data.orderTime, mContext.getResources().getString(R.string.format_date3))) );
            tvOrderStatus.setTag(data);
        }

        @OnClick(R.id.tv_order_status)
        public void onPay(View view){
            Order order = (Order) view.getTag();
            if(order != null){
                Intent intent = new Intent(mContext, PaymentActivity.class);
                intent.putExtra("order",order);
                // FLAG_ACTIVITY_NEW_TASK lets the start succeed even when mContext is not an
                // Activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                mContext.startActivity(intent);
            }
        }

        @OnClick(R.id.cb_selected)
        public void onCheckBoxClick(CheckBox checkBox) {
            Order order = (Order) checkBox.getTag();
            // The Order's selected flag is updated only when a listener is set, and it is written
            // before the listener is told.
            if (onOrderStatusChanageListener != null && order != null) {
                order.setSelected(checkBox.isChecked());
                onOrderStatusChanageListener.onOrderStatusChanage(checkBox, order, checkBox.isChecked());

            }
        }
    }

    private OnOrderStatusChanageListener onOrderStatusChanageListener;

    public void setOnOrderStatusChanageListener(OnOrderStatusChanageListener onOrderStatusChanageListener) {
        this.onOrderStatusChanageListener = onOrderStatusChanageListener;
    }

    public interface OnOrderStatusChanageListener {
        public void onOrderStatusChanage(CompoundButton buttonView, Order order, boolean isChecked);
    }

}
