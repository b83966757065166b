/*
 * Adapter for purchase amount cards built from Product items, with two layouts chosen by the
 * ProductType passed in. For ORG_BUY_VIP a card shows a one-year label, the credits given and the
 * sale price, plus a struck-through original price when that differs. Otherwise it shows the
 * credit count and the price. Text comes from string resources read once in the constructor, with
 * #…# placeholders replaced on each bind, and the card at the selected position is marked with
 * setSelected.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.model.Product;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import org.xutils.common.util.DensityUtil;

public class ProductAdapter extends Adapter<Product> {
    private String mPics;
    private String mAmount;
    private String mOneYear;
    private String mGiveCredits;
    private String mCostPrice;

    public ProductAdapter(Context context, List<Product> list, ProductType productType) {
        super(context, list);
        this.mProductType = productType;
        mPics = context.getString(R.string.pics);
        mAmount = context.getString(R.string.pay_amount);
        mOneYear = context.getString(R.string.one_year);
        mGiveCredits = context.getString(R.string.give_credits);
        mCostPrice = context.getString(R.string.cost_price);
    }

    private ProductType mProductType;

    /**
     * -1 marks no card; changing it through setSelected does not redraw rows by itself.
     */
    private int selected = -1;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public IHolder<Product> getHolder() {
        return new ProductHolder();
    }

    class ProductHolder implements IHolder<Product> {
        @ViewInject(R.id.tv_xeubi)
        private TextView tvXueBi;
        @ViewInject(R.id.tv_price)
        private TextView tvPrice;
        @ViewInject(R.id.tv_desc)
        private TextView tvDesc;
        @ViewInject(R.id.tv_cost_price)
        private TextView tvCostPrice;
        @ViewInject(R.id.amount_item_layout)
        private View itemLayout;

        @Override
        public void bind(View convertView, Product data, int position) {
            // 购买机构VIP时获取一年的资源
            if (mProductType == ProductType.ORG_BUY_VIP) {
                tvPrice.setText(mOneYear);
                tvDesc.setText(String.format(mGiveCredits, data.getCredits()));
                tvDesc.setVisibility(View.VISIBLE);
                // These sizes are in sp, the default unit of setTextSize; the 10dp right padding
                // is converted to pixels by DensityUtil.
                tvXueBi.setTextSize(25);
                tvCostPrice.setTextSize(15);
                tvPrice.setTextSize(15);
                tvPrice.setPadding(0, 0, DensityUtil.dip2px(10), 0);

                // 有原价，但是实际售价与原价不同
                if (data.getPrice() != data.getPromotionPrice()) {
                    // setFlags replaces all of the paint's flags with strike-through plus
                    // anti-aliasing rather than adding to the existing ones.
                    tvCostPrice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                    tvCostPrice.getPaint().setAntiAlias(true);
                    tvCostPrice.setVisibility(View.VISIBLE);
                    // With a price of 99 and a promotion price of 79, the cost line shows 99
                    // struck through and tvXueBi shows 79, both passed through
                    // StringUtils.getPriceStr.
                    tvCostPrice.setText(mCostPrice.replace("#cost_price#", StringUtils.getPriceStr(data.getPrice())));
                    // 学币数量
                    tvXueBi.setText(mAmount.replace("#pay_amount#", StringUtils.getPriceStr(data.getPromotionPrice())));

                }
                // 无原价，只有实际售价
                else {
                    tvCostPrice.setVisibility(View.GONE);
                    // 学币数量
                    tvXueBi.setText(mAmount.replace("#pay_amount#", StringUtils.getPriceStr(data.getPrice())));
                }

            }
            // 普通购买或者个人用户购买时
            else {
                // 学币数量
                tvXueBi.setText(mPics.replace("#pics#", String.valueOf(data.getCredits())));
                // 价格
                tvPrice.setText(mAmount.replace("#pay_amount#", StringUtils.getPriceStr(data.getPrice())));

                // This branch hides tvDesc but leaves text sizes, padding and tvCostPrice as the
                // layout or an earlier bind set them.
                tvDesc.setVisibility(View.GONE);
            }

            // 选中状态
            if (selected == position) {
                // Selected state is set on both the card and tvXueBi, so any selected-state
                // drawables or colors in the layout follow it.
                itemLayout.setSelected(true);
                tvXueBi.setSelected(true);
            } else {
                itemLayout.setSelected(false);
                tvXueBi.setSelected(false);
            }
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_pay_amount_item;
    }
}
