/*
 * Shows point records in a RecyclerView, each row with the task name, the creation date and a
 * signed points value. A record with a non-zero deduction is shown as a loss, and any other record
 * as an award.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.IntegralRecord;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

public class IntegralRecordAdapter extends RecyclerViewAdapter<IntegralRecord> {

    private Context context;
 
    public IntegralRecordAdapter(Context context) {
        this.context = context;
    }
    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int i) {
        return new WikeClassHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int i) {
        return R.layout.layout_integral_record_item;
    }

    class WikeClassHolder extends RecyclerViewAdapter<IntegralRecord>.DefaultRecyclerViewBodyViewHolder<IntegralRecord> {
        @ViewInject(R.id.tv_taskname)
        private TextView taskName;
        @ViewInject(R.id.tv_task_time)
        private TextView taskTime;
        @ViewInject(R.id.tv_points)
        private TextView taskPoints;

        public WikeClassHolder(View view) {
            super(view);
            // Fills the @ViewInject fields from the row view before bind uses them.
            x.view().inject(this, view);
        }

        @Override
        public void bind(View view, IntegralRecord integralRecord, int i) {
            // A new formatter is made on each bind; createTime is read as epoch milliseconds and
            // printed as year-month-day in the default time zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
            String last = sdf.format(new Date(integralRecord.getCreateTime()));

            taskTime.setText(last);
            taskName.setText(integralRecord.getTaskName());


            // Deduction takes priority: deduction 5 shows "-5" whatever the award, while deduction
            // 0 with award 10 shows "+10".
            if(integralRecord.getDeduction() != 0){
                taskPoints.setText("-"+integralRecord.getDeduction());

            }
            else{
                taskPoints.setText("+"+integralRecord.getAwardAmount());
            }
        }
    }
}
