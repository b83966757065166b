/*
 * A RecyclerView adapter that shows each Org's logo in a SimpleDraweeView from layout_fresco4.
 * Each holder injects its view and sets the image to 32dp square once, in its constructor. bind
 * loads the logo URL through FrescoImagetUtil, or shows a transparent colour when the logo is
 * empty.
 */
package com.telsatix.weixuezhubao.home.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.RecyclerViewAdapter;
import com.telsatix.weixuezhubao.home.model.Org;
import com.telsatix.weixuezhubao.utils.DensityUtil;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.lidroid.xutils.view.annotation.ViewInject;

import org.xutils.x;

public class OrgAdapter extends RecyclerViewAdapter<Org> {
    private Context cxt;

    public OrgAdapter(Context cxt) {
        this.cxt = cxt;
    }

    @Override
    public int getContentViewLayoutResouceId(int viewType) {
        return R.layout.layout_fresco4;
    }

    @Override
    public DefaultRecyclerViewHolder getViewHolder(View view, int viewType) {
        return new OrgHolder(view);
    }

    class OrgHolder extends RecyclerViewAdapter<Org>.DefaultRecyclerViewBodyViewHolder<Org> {

        @ViewInject(R.id.simpleDraweeView)
        private SimpleDraweeView simpleDraweeView;

        public OrgHolder(View itemView) {
            super(itemView);
            // Injection has to run before getLayoutParams, because simpleDraweeView is only
            // assigned by this call.
            x.view().inject(this, itemView);
            ViewGroup.LayoutParams layoutParams = simpleDraweeView.getLayoutParams();
            // The size is set once per holder, not in bind, so reused holders keep the 32dp
            // square.
            layoutParams.height = DensityUtil.dip2px(itemView.getContext(), 32);
            layoutParams.width = DensityUtil.dip2px(itemView.getContext(), 32);
            simpleDraweeView.setLayoutParams(layoutParams);
        }

        @Override
        public void bind(View view, Org data, int position) {
            // With null data nothing is changed, so a reused holder keeps its previous image.
            if (data != null) {
                if (!TextUtils.isEmpty(data.getLogo())) {
                    FrescoImagetUtil.imageViewLoader(simpleDraweeView, data.getLogo(), 100, 100, 0);
                } else {
                    // Setting the transparent colour clears a logo left over from an org this
                    // holder showed before.
                    simpleDraweeView.setImageResource(R.color.color_transparency);
                }
            }
        }
    }
}
