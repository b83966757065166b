/*
 * Lists credit records, each row showing the record's content, its credits value and its creation
 * time formatted with the format_date3 pattern resource. MySubscribeHolder fills the three text
 * views per row and leaves them unchanged when the record is null.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.personal.model.CreditRecordBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class CreditRecordAdapter extends Adapter<CreditRecordBean> {
    /**
     * Kept so the holder can read the date pattern resource when formatting times.
     */
    private Context mContext;
	public CreditRecordAdapter(Context context,
			List<CreditRecordBean> datas) {
		super(context, datas);
        mContext = context;
	}

	@Override
	public IHolder<CreditRecordBean> getHolder() {
		return new MySubscribeHolder();
	}

	private class MySubscribeHolder implements IHolder<CreditRecordBean> {
        @ViewInject(R.id.tv_desc)
        TextView tvDesc;
        @ViewInject(R.id.tv_money)
        TextView tvMoney;
        @ViewInject(R.id.tv_time)
        TextView tvTime;


		public MySubscribeHolder() {

		}

		@Override
		public void bind(View view,  CreditRecordBean orderDetail, int i) {
            // A null record binds nothing, so the row keeps whatever texts it last held.
            if(orderDetail != null){
                tvDesc.setText(orderDetail.getContent());
                tvMoney.setText(orderDetail.getCredits());
                String createTime = DateUtil.formatDateToString(orderDetail.getCreateTime(),mContext.getString(R.string.format_date3));
                tvTime.setText(createTime);
            }
		}
	}

	@Override
	public int getContentViewId() {
		return R.layout.layout_credit_record_item;
	}

}
