/*
 * Lists cash withdrawal records, binding each CashRecord into a row with its serial number,
 * amount, receiver and audit state. The amount is wrapped in an HTML font tag so that only the
 * number takes the highlight colour and the trailing 元 stays plain. Cash way 3 also shows an
 * open-bank row. The audit status picks the status colour and whether an audit-time row is shown,
 * with that time formatted from milliseconds.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.CashRecord;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

public class ShareHistoryListAdapter extends Adapter<CashRecord> {
    public ShareHistoryListAdapter(Context context, List<CashRecord> list) {
        super(context, list);
    }

    @Override
    public IHolder<CashRecord> getHolder() {
        return new WithdrawHistoryBeanIHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_share_withdraw_item;
    }

    class WithdrawHistoryBeanIHolder implements IHolder<CashRecord> {

        @ViewInject(R.id.tv_serial_um)
        TextView tv_serial_um;
        @ViewInject(R.id.tv_withdraw_money)
        TextView tv_withdraw_money;
        @ViewInject(R.id.tv_receive_name)
        TextView tv_receive_name;
        @ViewInject(R.id.tv_receive_account)
        TextView tv_receive_account;
        @ViewInject(R.id.tv_audit_status)
        TextView tv_audit_status;
        @ViewInject(R.id.tv_open_bank)
        TextView tv_open_bank;
        @ViewInject(R.id.open_bank_layout)
        LinearLayout open_bank_layout;
        @ViewInject(R.id.audit_time_layout)
        LinearLayout audit_time_layout;
        @ViewInject(R.id.tv_audit_time)
        TextView tv_audit_time;

        @Override
        public void bind(View view, CashRecord withdrawHistoryBean, int position) {
            tv_serial_um.setText(withdrawHistoryBean.getSerialNum());
            // The price string from StringUtils goes inside a font tag with a fixed colour, and 元
            // is appended outside the tag, so after parsing only the amount is coloured.
            String withDraw = "<font color='#FF831F'>" + StringUtils.getPriceStr(withdrawHistoryBean.getCashAmount())
                    + "</font>元";
            Spanned text2;
            // API 24 and later take the mode flag; older versions only have the one-argument
            // fromHtml, which parses the same way as FROM_HTML_MODE_LEGACY.
            if (Build.VERSION.SDK_INT >= 24) {
                text2 = Html.fromHtml(withDraw, Html.FROM_HTML_MODE_LEGACY);
            } else {
                text2 = Html.fromHtml(withDraw);
            }
            tv_withdraw_money.setText(text2);
            tv_receive_name.setText(withdrawHistoryBean.getRecieveName());
            // Only cash way 3 fills and shows the open-bank row. Every other value hides it, so a
            // recycled row that showed a bank name does not keep it visible.
            if (withdrawHistoryBean.getCashWay() == 3) {
                tv_open_bank.setText(withdrawHistoryBean.getOpenBank());
                open_bank_layout.setVisibility(View.VISIBLE);
            } else {
                open_bank_layout.setVisibility(View.GONE);
            }

            tv_receive_account.setText(withdrawHistoryBean.getRecieveAccount());
            // Audit status 1 (pending) shows its status but hides the time row, as it has no audit
            // time yet.
            if (withdrawHistoryBean.getAuditStatus() == 1) {
                tv_audit_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_yellow));
                audit_time_layout.setVisibility(View.GONE);
                tv_audit_status.setText(withdrawHistoryBean.getAuditStatusDesc());
            } else if (withdrawHistoryBean.getAuditStatus() == 2) {
                tv_audit_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_blank));
                audit_time_layout.setVisibility(View.VISIBLE);
                tv_audit_status.setText(withdrawHistoryBean.getAuditStatusDesc());
                // getAuditTime is read as milliseconds since the epoch and formatted in the
                // device's default time zone, so a value of 0 shows the start of the epoch in that
                // zone.
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String format = simpleDateFormat.format(new Date(withdrawHistoryBean.getAuditTime()));
                tv_audit_time.setText(format);
            } else {
                tv_audit_status.setTextColor(ContextCompat.getColor(mContext, R.color.color_font_red));
                audit_time_layout.setVisibility(View.VISIBLE);
                tv_audit_status.setText(withdrawHistoryBean.getAuditStatusDesc());
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
                String format = simpleDateFormat.format(new Date(withdrawHistoryBean.getAuditTime()));
                tv_audit_time.setText(format);
            }
        }
    }
}
