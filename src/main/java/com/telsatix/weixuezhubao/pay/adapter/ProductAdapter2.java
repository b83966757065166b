/*
 * Renders purchasable Product items as rows of layout_pay_amount_item2 and highlights at most one
 * row as selected. getHolder supplies a new ProductHolder for the base Adapter, and
 * getContentViewId supplies the row layout. bind then writes the bonus-credits label, the two
 * prices, the hot badge and the selected state into the injected views. The selected index is
 * state shared by the adapter: setSelected writes it and bind reads it. A tap on a row is
 * forwarded to the click function given to the constructor.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.enums.ProductType;
import com.telsatix.weixuezhubao.pay.model.Product;
import com.telsatix.weixuezhubao.utils.StringUtils;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class ProductAdapter2 extends Adapter<Product> {
    private ProductType mProductType;
    private String mPics;
    private String mAmount;
    private String mOneYear;
    private String mGiveCredits;
    private String mCostPrice;
    /**
     * -1 matches no row position, so no row is highlighted until setSelected is given a real
     * index.
     */
    private int selected = -1;
    /**
     * Receives the tapped Product and its row position; the Unit it returns is ignored.
     */
    private Function2<Product, Integer, Unit> clickListener;

    public ProductAdapter2(Context context, List<Product> data, ProductType productType, Function2<Product, Integer, Unit> clickListener) {
        super(context, data);
        mProductType = productType;
        mPics = context.getString(R.string.pics);
        mAmount = context.getString(R.string.pay_amount);
        mOneYear = context.getString(R.string.one_year);
        mGiveCredits = context.getString(R.string.give_credits);
        mCostPrice = context.getString(R.string.cost_price);
        this.clickListener = clickListener;
    }


    /**
     * Only stores the index; a row shows the change the next time bind runs for it, since nothing
     * here refreshes views.
     */
    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public IHolder<Product> getHolder() {
        return new ProductHolder();
    }

    /**
     * Holds one row's child views, each found by the resource id in its ViewInject annotation.
     */
    class ProductHolder implements IHolder<Product> {
        @ViewInject(R.id.viewBackground)
        private View viewBackground;
        @ViewInject(R.id.textCredits)
        private TextView textCredits;
        @ViewInject(R.id.textPrice)
        private TextView textPrice;
        @ViewInject(R.id.imageHot)
        private ImageView imageHot;
        @ViewInject(R.id.textPromotionPrice)
        private TextView textPromotionPrice;
        @ViewInject(R.id.textPromotionPriceLabel)
        private TextView textPromotionPriceLabel;
        @ViewInject(R.id.viewClick)
        private View viewClick;

        @Override
        public void bind(final View convertView, final Product item, final int position) {
            // A null item leaves the row's views as they are and attaches no click listener.
            if (item == null) {
                return;
            }
            // A zero or negative bonus hides the label. A positive one is shown with whole numbers
            // trimmed, so 10.0 appears as 10 in the text.
            if (item.getGiveCredits() <= 0) {
                textCredits.setVisibility(View.GONE);
            } else {
                textCredits.setText("送" + moneyToString(item.getGiveCredits()) + "学币");
                textCredits.setVisibility(View.VISIBLE);
            }

            // The promotion price field shows the item's credits rather than its price; both
            // values go through StringUtils.getPriceStr.
            textPromotionPrice.setText(StringUtils.getPriceStr(item.getCredits()));

            textPrice.setText("售价￥" + StringUtils.getPriceStr(item.getPrice()));
            // Only a hot value of exactly 0 hides the badge; any other value, negative included,
            // shows it.
            if (item.getHot() == 0) {
                imageHot.setVisibility(View.GONE);
            } else {
                imageHot.setVisibility(View.VISIBLE);
            }

            // The state is set on every bind so that a reused row view does not keep a previous
            // row's highlight.
            if (selected == position) {
                viewBackground.setSelected(true);
            } else {
                viewBackground.setSelected(false);
            }
            // Each bind replaces the earlier listener with one that captures this item and
            // position.
            viewClick.setOnClickListener(v -> clickListener.invoke(item, position));
        }

    }

    /**
     * The decimal part is dropped only for whole values. 12.0 casts to 12 with zero remainder and
     * returns "12", while 12.5 leaves 0.5 and returns "12.5". Values outside int range saturate in
     * the cast, so the difference is nonzero and the double's own text is returned.
     */
    private String moneyToString(double money) {
        int money1 = (int) money;
        if (money - money1 == 0) {
            return String.valueOf(money1);
        }
        return String.valueOf(money);
    }

    @Override
    public int getContentViewId() {
        // The same row layout is used for every product.
        return R.layout.layout_pay_amount_item2;
    }
}
