/*
 * Shows the sign-in days as a strip of labels, one per SigninDayBean. Each label is a TextView
 * sized to one seventh of the screen width, so seven days span the screen.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.SignInInfo;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.common.util.DensityUtil;
import org.xutils.x;

public class SignDayAdapter extends RecyclerViewAdapter<SignInInfo.SigninDayBean> {
    private Context context;

    public SignDayAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new SignInInfoViewHolder(view);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_sign_day_item;
    }

    public class SignInInfoViewHolder extends DefaultRecyclerViewBodyViewHolder<SignInInfo.SigninDayBean> {
        @ViewInject(R.id.tv_day)
        private TextView tvDay;

        /**
         * Computed once per holder and reapplied on each bind. Integer division drops the
         * remainder: a 1080-wide screen gives 154 per cell, so seven cells total 1078.
         */
        private int width;

        public SignInInfoViewHolder(View itemView) {
            super(itemView);
            // Injection is done explicitly here so tvDay is bound to its view before the first
            // bind uses it.
            x.view().inject(this, itemView);
            //平均分成7个线宽
            width = DensityUtil.getScreenWidth() / 7;
        }

        @Override
        public void bind(View view, SignInInfo.SigninDayBean signinDayBean, int position) {
            //设置签到日期
            tvDay.setWidth(width);
            tvDay.setText(signinDayBean.getSignDay());

        }
    }
}
