/*
 * Shows the gifts that can be picked as a list of icon, name and price rows. Each icon gets a
 * minimum size of a quarter of the screen width minus 10. The selected gift is marked with a
 * different row background. The base adapter supplies the layout id and builds the holder, and
 * xUtils injects the annotated views.
 */
package com.telsatix.weixuezhubao.live.adapter;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.live.bean.PresentBean;
import com.telsatix.weixuezhubao.utils.DisplayInfoUtils;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

public class PresentAdapter extends RecyclerViewAdapter<PresentBean> {

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View itemView, int viewType) {
        return new PresentViewHolder(itemView);
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_present_item;
    }

    class PresentViewHolder extends DefaultRecyclerViewBodyViewHolder<PresentBean> {
        @ViewInject(R.id.simpleDraweeView)
        SimpleDraweeView simpleDraweeView;
        @ViewInject(R.id.tv_name)
        TextView tvName;
        @ViewInject(R.id.tv_price)
        TextView tvPrice;
        @ViewInject(R.id.layout_present_item)
        LinearLayout ll_item;

        int simpleDraweeViewWidth;
        public PresentViewHolder(View itemView) {
            super(itemView);
            int width = DisplayInfoUtils.getWidth(itemView.getContext());
            // Integer division is done first; on a 1080-pixel-wide screen this gives 1080 / 4 - 10
            // = 260.
            simpleDraweeViewWidth = width / 4 - 10;
        }

        @Override
        public void bind(View convertView, final PresentBean presentBean, int mPosition) {
            LinearLayout.LayoutParams para = (LinearLayout.LayoutParams) simpleDraweeView.getLayoutParams();
            simpleDraweeView.setMinimumHeight(simpleDraweeViewWidth);
            simpleDraweeView.setMinimumWidth(simpleDraweeViewWidth);
            // Setting the same params object again asks for a new layout, so the new minimum sizes
            // take effect.
            simpleDraweeView.setLayoutParams(para);
            FrescoImagetUtil.imageViewLoadPresent(simpleDraweeView, presentBean.getPresentIcon());
            tvName.setText(presentBean.getPresent());
            tvPrice.setText(String.valueOf(presentBean.getPrice()));
            // Both branches set a background, so a recycled row never keeps the selected colour.
            if (presentBean.isSelect()) {
                ll_item.setBackgroundResource(R.color.content_bg);
            }else {
                ll_item.setBackgroundResource(R.color.color_white);
            }
        }
    }
}
