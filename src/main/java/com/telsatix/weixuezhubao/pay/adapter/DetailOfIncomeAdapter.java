/*
 * Binds each DetailOfIncomeBean to an income row: a course image loaded through Fresco, the course
 * title, four money lines and a start date. Each money line is built as HTML and passed through
 * Html.fromHtml, so the figure shows in orange between a plain label and its unit.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.model.DetailOfIncomeBean;
import com.telsatix.weixuezhubao.utils.DateUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

public class DetailOfIncomeAdapter extends Adapter<DetailOfIncomeBean> {
    public DetailOfIncomeAdapter(Context context,List<DetailOfIncomeBean> list) {
        super(context, list);
    }

    @Override
    public IHolder<DetailOfIncomeBean> getHolder() {
        return new DetailOfIncomeIHolder();
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_detail_of_income;
    }

    class DetailOfIncomeIHolder implements  IHolder<DetailOfIncomeBean>{

        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;

        @ViewInject(R.id.tv_course_title)
        TextView tvCourseTitle;

        @ViewInject(R.id.tv_totality)
        TextView tvTotality;

        @ViewInject(R.id.tv_red_packet)
        TextView tvRedPacket;

        @ViewInject(R.id.tv_present)
        TextView tvPresent;

        @ViewInject(R.id.tv_apply)
        TextView tvApply;
        @ViewInject(R.id.tv_time)
        TextView tv_time;

        @Override
        public void bind(View convertView,DetailOfIncomeBean data, int position) {
            FrescoImagetUtil.imageViewLoaderSearch(simpleDraweeView,data.getcImage());
            tvCourseTitle.setText(data.getcTitle());
            // The getter's value is concatenated as is: a total of 12.5 renders as 总收入：12.5元 with
            // 12.5 in color #FC9728.
            tvTotality.setText(Html.fromHtml("总收入："+"<font color='#FC9728'>"+data.getTotalMoney()+"</font>"+"元"));
            // The red-packet value appears twice, once colored and once in the parentheses, both
            // with the 元 unit. The present and entry lines below put 学币 in their parentheses.
            tvRedPacket.setText(Html.fromHtml("红包："+"<font color='#FC9728'>"+data.getRed()+"</font>"+"元"+"("+data.getRed()+"元"+")"));
            tvPresent.setText(Html.fromHtml("礼品："+"<font color='#FC9728'>"+data.getPresents()+"</font>"+"元"+"("+data.getPresents()+"学币"+")"));
            tvApply.setText(Html.fromHtml("报名费："+"<font color='#FC9728'>"+data.getEntry()+"</font>"+"元"+"("+data.getEntry()+"学币"+")"));
            // The start time is formatted with the date pattern held in the format_date_2 string
            // resource.
            tv_time.setText(DateUtil.formatDateToString(data.getStartTime(), mContext.getString(R.string.format_date_2)));
        }
    }
}
