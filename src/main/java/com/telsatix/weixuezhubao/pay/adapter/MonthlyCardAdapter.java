/*
 * Adapter for membership plan cards bound from MonthlyCard items. Each card shows the name, a
 * per-month or per-year unit and background chosen by member type, a recommend badge, the price or
 * a first-period price with the later price, the description and a selected marker. Selection is
 * held as one position in selected and set from outside. Taps pass the card and its position to
 * the Kotlin Function2 given to the constructor.
 */
package com.telsatix.weixuezhubao.pay.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.telsatix.weixuezhubao.R;
import com.telsatix.weixuezhubao.base.adapter.Adapter;
import com.telsatix.weixuezhubao.base.adapter.IHolder;
import com.telsatix.weixuezhubao.pay.model.MonthlyCard;
import com.lidroid.xutils.view.annotation.ViewInject;

import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

public class MonthlyCardAdapter extends Adapter<MonthlyCard> {
    private Function2<MonthlyCard, Integer, Unit> clickListener;

    public MonthlyCardAdapter(Context context, List<MonthlyCard> list, Function2<MonthlyCard, Integer, Unit> clickListener) {
        super(context, list);
        this.clickListener = clickListener;
    }

    /**
     * -1 means no card is marked. setSelected does not redraw, so rows change only when they are
     * next bound.
     */
    private int selected = -1;

    public void setSelected(int selected) {
        this.selected = selected;
    }

    @Override
    public IHolder<MonthlyCard> getHolder() {
        return new ProductHolder();
    }

    class ProductHolder implements IHolder<MonthlyCard> {
        @ViewInject(R.id.viewClick)
        private View viewClick;
        @ViewInject(R.id.viewBackground)
        private View viewBackground;
        @ViewInject(R.id.textLabel)
        private TextView textLabel;
        @ViewInject(R.id.textLabel2)
        private TextView textLabel2;
        @ViewInject(R.id.imageRecommend)
        private ImageView imageRecommend;
        @ViewInject(R.id.textMoney)
        private TextView textMoney;
        @ViewInject(R.id.textView5)
        private TextView textView5;
        @ViewInject(R.id.textContent)
        private TextView textContent;
        @ViewInject(R.id.viewSelected)
        private View viewSelected;

        @Override
        public void bind(View convertView, MonthlyCard data, int position) {
            // 异常数据处理
            if (data == null) {
                // A null item returns at once, so the recycled row keeps whatever it showed
                // before.
                return;
            }
            // 标题
            textLabel.setText(data.getProductName());
            // 开通时长
            switch (data.getMemberType()) {
                // Only types 1 (month) and 2 (year) are handled; any other value keeps the unit
                // text and background from the row's earlier item.
                case 1:
                    textLabel2.setText("元/月");
                    viewBackground.setBackgroundResource(R.mipmap.pay_amount_item_background1);
                    break;
                case 2:
                    textLabel2.setText("元/年");
                    viewBackground.setBackgroundResource(R.mipmap.pay_amount_item_background2);
                    break;
            }

            // 推荐标志
            if (data.getHot() == 0) {
                // Only a hot value of 0 hides the recommend image; any other value shows it.
                imageRecommend.setVisibility(View.GONE);
            } else {
                imageRecommend.setVisibility(View.VISIBLE);
            }
            // 首次开通价格
            if (data.getFirstPrice() <= 0) {
                // A first price of zero or less shows the regular price alone; INVISIBLE, unlike
                // GONE, keeps textView5's space in the layout.
                textMoney.setText(data.getPrice());
                textView5.setVisibility(View.INVISIBLE);
            } else {
                // Otherwise the first price is shown, and textView5 gives the regular price for
                // the following month as 次月…元.
                textMoney.setText(moneyToString(data.getFirstPrice()));
                textView5.setVisibility(View.VISIBLE);
                textView5.setText("次月" + data.getPrice() + "元");
            }

            // 特权描述
            textContent.setText(data.getProductDescription());

            // 是否选中
            if (selected == position) {
                viewSelected.setVisibility(View.VISIBLE);
            }else {
                viewSelected.setVisibility(View.GONE);

            }
            // The lambda captures this bind's data and position and replaces the listener left
            // from the row's earlier item.
            viewClick.setOnClickListener((item) -> {
                clickListener.invoke(data, position);
            });

        }
    }

    /**
     * Drops a zero fractional part: 30.0 becomes "30", while 29.9 stays "29.9".
     */
    private String moneyToString(double money) {
        int moneyInt = (int) money;
        if (money - moneyInt == 0) {
            return String.valueOf(moneyInt);
        } else {
            return String.valueOf(money);
        }
    }

    @Override
    public int getContentViewId() {
        return R.layout.layout_pay_amount_monthly_card_item;
    }

}
