/*
 * Lets a GridView grow to the full height of all its rows, so it never scrolls itself; the three
 * constructors only pass through to GridView.
 */
package com.telsatix.weixuezhubao.pay.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

public class PayGridView extends GridView {

    public PayGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PayGridView(Context context) {
        super(context);
    }

    public PayGridView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * 设置不滚动 
     */
    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // MeasureSpec keeps its mode in the top two bits, so shifting right by two gives the
        // largest size that fits. With AT_MOST, the grid measures to its full content height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,
                MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
