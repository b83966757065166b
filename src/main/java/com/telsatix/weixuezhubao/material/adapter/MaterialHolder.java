/*
 * Binds one material into a row and turns taps on its like, collect and buy buttons into calls on
 * an optional listener. The holder type selects small layout differences, and the org id given by
 * the caller decides when a badge marks materials owned by that organisation. Bind stores the item
 * as the tag of each tappable view, and the click handlers read it back from the clicked view.
 */
package com.telsatix.weixuezhubao.material.adapter;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.material.model.Material;
import com.telsatix.weixuezhubao.utils.FrescoImagetUtil;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.telsatix.weixuezhubao.utils.VerifyUtils;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

public class MaterialHolder implements IHolder<Material> {

    /**
     * 推荐
     */
    public static final int HOLDER_TYPE_HOT = 0;
    /**
     * 我的资料精选，写真
     */
    public static final int HOLDER_TYPE_MORE = 1;
    /**
     * 专题资料
     */
    public static final int HOLDER_TYPE_TOPIC = 2;

    @ViewInject(R.id.simpleDraweeView)
    private SimpleDraweeView simpleDraweeView;
    @ViewInject(R.id.tv_material_title)
    private TextView materialTitle;
    @ViewInject(R.id.tv_thumbsup)
    private TextView materialHot;
    @ViewInject(R.id.tv_material_type)
    private TextView materialType;
    @ViewInject(R.id.tv_material_price)
    private TextView materialPrice;
    @ViewInject(R.id.tv_collected)
    private TextView tvCollected;
    @ViewInject(R.id.tv_buy)
    private TextView tvBuy;
    @ViewInject(R.id.iv_self_org)
    private ImageView ivSelfOrg;
    /**
     * Type and org id are set before binding, and an org id of 0 keeps the badge hidden.
     */
    private int mType;
    private int mOrgId;

    private IOperateMaterialListener operateMaterialListener;
    private Context context;

    public MaterialHolder(Context context, int type) {
        this.context = context;
        this.mType = type;
    }

    /**
     * 当前学员所在的机构id
     */
    public void setOrgId(int orgId) {
        this.mOrgId = orgId;
        // Hides the badge now only if the views are already injected; bind decides the badge again
        // in any case.
        if (ivSelfOrg != null && orgId == 0) {
            ivSelfOrg.setVisibility(View.GONE);
        }
    }

    public void setOperateMaterialListener(IOperateMaterialListener operateMaterialListener) {
        this.operateMaterialListener = operateMaterialListener;
    }

    @Override
    public void bind(View view, Material item, int position) {
        FrescoImagetUtil.imageViewLoaderList(simpleDraweeView, item.getmImage());
        // The badge is reset on each bind and is shown only outside the recommended type when the
        // org id and owner are both non-zero and equal: org 5 with owner 5 shows it, while owner 7
        // hides it.
        ivSelfOrg.setVisibility(View.GONE);
        if (mType != HOLDER_TYPE_HOT && mOrgId != 0 && item.getOwnerId() != 0) {
            ivSelfOrg.setVisibility(item.getOwnerId() == mOrgId ? View.VISIBLE : View.GONE);
        }
        // Left alignment is set only for the MORE type and never undone, which holds because a
        // holder keeps one type.
        if (mType == HOLDER_TYPE_MORE) {
            materialTitle.setGravity(Gravity.LEFT);
        }
        materialTitle.setText(item.getmTitle());
        materialHot.setText(String.valueOf(item.getHots()));

        double price;
        if (VerifyUtils.isVip()) {
            price = item.getVipPrice();
        } else {
            price = item.getPrice();
        }
        String textPrice;
        // A zero price shows a free label, worded for VIPs when the user is one; otherwise the VIP
        // or normal price is formatted.
        if (VerifyUtils.isVip() && price == 0) {
            textPrice = context.getString(R.string.free_for_vip);
        } else if (price == 0) {
            textPrice = context.getString(R.string.free);
        } else {
            textPrice = StringUtils.getPriceStr(price);
        }
        materialPrice.setText(textPrice);
        // A followed flag of 1 shows the collected text and selected state. Buy is disabled when
        // selected is 1, and like is disabled when already liked.
        tvCollected.setText(item.getFollowed() == 1 ? R.string.collected_material : R.string.collect);
        tvCollected.setSelected(item.getFollowed() == 1);
        tvBuy.setEnabled(item.getSelected() != 1);
        materialHot.setEnabled(item.getIsThumbUp() != 1);

        // The tags let the handlers find the item bound to the tapped view, so they must be set on
        // every bind.
        tvCollected.setTag(item);
        tvBuy.setTag(item);
        materialHot.setTag(item);
    }

    @OnClick(R.id.tv_thumbsup)
    public void  likeMaterial(View view) {
        // Taps do nothing until a listener is set.
        if (operateMaterialListener != null) {
            Material material = (Material) view.getTag();
            operateMaterialListener.thumbsupmaterial(view, material);
        }

    }

    @OnClick(R.id.tv_collected)
    public void collectedMaterial(View view) {
        if (operateMaterialListener != null) {
            Material material = (Material) view.getTag();
            operateMaterialListener.collectMaterial(view, material);

        }
    }

    @OnClick(R.id.tv_buy)
    public void buyMaterial(View view) {
        if (operateMaterialListener != null) {
            Material material = (Material) view.getTag();
            operateMaterialListener.buyMaterial(view, material);
        }
    }
}
