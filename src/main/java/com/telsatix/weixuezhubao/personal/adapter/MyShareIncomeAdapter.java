/*
 * Binds share-income records, one row per record. Each row shows the buyer's avatar through
 * Fresco, nickname, course name and selection time as yyyy-MM-dd HH:mm. It also shows the income
 * amount in orange inside the text 获得…元, built as an HTML font tag and parsed into a styled span.
 */
package com.telsatix.weixuezhubao.personal.adapter;

import android.content.Context;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.personal.model.ShareIncome;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.xutils.x;

/**
 * 我的分享收益
 */
public class MyShareIncomeAdapter extends RecyclerViewAdapter<ShareIncome> {
    private Context context;

    public MyShareIncomeAdapter(Context context) {
        this.context = context;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new ShareIncomeHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_my_share_income_item;
    }

    class ShareIncomeHolder extends DefaultRecyclerViewBodyViewHolder<ShareIncome> {
        @ViewInject(R.id.faceUrl_sdv)
        private SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.user_name_tv)
        private TextView userNameTv;
        @ViewInject(R.id.course_title_tv)
        private TextView course_title_tv;
        @ViewInject(R.id.money_tv)
        private TextView money_tv;
        @ViewInject(R.id.time_tv)
        private TextView time_tv;


        public ShareIncomeHolder(View itemView) {
            super(itemView);
            x.view().inject(this, itemView);
        }

        @Override
        public void bind(View itemView, ShareIncome bean, int position) {

            FrescoImagetUtil.imageViewLoaderAvatar(simpleDraweeView, bean.getFaceUrl());
            userNameTv.setText(bean.getNickname());
            course_title_tv.setText(bean.getCourseName());

            // A new formatter per bind, using the device's default locale and time zone;
            // selectTime is read as epoch milliseconds, so 0 would show 1970-01-01 00:00 in a UTC
            // zone.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            String time = sdf.format(new Date(bean.getSelectTime()));

            time_tv.setText(time);


            // The price string from StringUtils.getPriceStr is wrapped in a font tag so that
            // Html.fromHtml turns it into a colour span and only the amount is orange.
            String money = "<font color='#FF831F'>" + StringUtils.getPriceStr(bean.getRmbDistributIncome()) + "</font>";

            Spanned spanned;
            // From API 24 the overload taking a mode flag is used with FROM_HTML_MODE_LEGACY;
            // older versions only have the single-argument form. Both parse the text the legacy
            // way.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                spanned = Html.fromHtml("获得" + money + "元", Html.FROM_HTML_MODE_LEGACY);
            } else {
                spanned = Html.fromHtml("获得" + money + "元");
            }
            money_tv.setText(spanned);
        }
    }
}
