/*
 * Shows the gifts as a list of icon, name and price rows, with a tick image marking the selected
 * gift. The icon's minimum size is a fifth of the screen width minus 15, and each row is at least
 * a quarter of the screen wide. A points price takes priority when it is non-zero; otherwise the
 * coin price is shown. The base adapter supplies the layout and the holder, and the views are
 * injected by annotation.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.live.bean.NewPresentBean;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PresentAdapter2 extends RecyclerViewAdapter<NewPresentBean> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new PresentViewHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_present2_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<NewPresentBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_price)
        TextView tvPrice;
        @ViewInject(R.id.layout_present2_item)
        LinearLayout ll_item;
        @ViewInject(R.id.present_select)
        ImageView present_select;
        int simpleDraweeViewWidth;


        public PresentViewHolder(View itemView) {
            super(itemView);
            int width = DisplayInfoUtils.getWidth(itemView.getContext());
            // Example: on a 1080-pixel-wide screen, 1080 / 5 - 15 = 201 pixels for each icon side.
            simpleDraweeViewWidth = width / 5 - 15;
        }

        @Override
        public void bind(View view,final NewPresentBean newpresentBean, int mPosition) {
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            simpleDraweeView.setMinimumHeight(simpleDraweeViewWidth);
            simpleDraweeView.setMinimumWidth(simpleDraweeViewWidth);
            simpleDraweeView.setLayoutParams(para);
            // Example: on a 1080-pixel-wide screen each row is at least 270 pixels wide, so at
            // most about four rows fit across.
            ll_item.setMinimumWidth(DisplayInfoUtils.getWidth(itemView.getContext())/4);
            FrescoImagetUtil.imageViewLoadPresent(simpleDraweeView, newpresentBean.getPresentIcon());
            tvName.setText(newpresentBean.getPresent());
            // A non-zero points price is shown with the "积分" suffix. Only when it is zero does the
            // coin price appear, with "学币".
            if (newpresentBean.getIntegralPric()!=0){
                tvPrice.setText(String.valueOf(newpresentBean.getIntegralPric())+"积分");
            }else{
                tvPrice.setText(String.valueOf(newpresentBean.getPrice())+"学币");
            }
            if (newpresentBean.isSelect()) {
                present_select.setVisibility(View.VISIBLE);
            }else {
                // INVISIBLE rather than GONE keeps the tick's space, so selecting a gift does not
                // shift the row's layout.
                present_select.setVisibility(View.INVISIBLE);
            }

        }
    }
}
