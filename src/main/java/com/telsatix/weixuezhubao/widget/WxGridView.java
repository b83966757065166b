/*
 * A GridView that asks for the full height of all its rows, whatever height its parent offers.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.GridView;

/**
 * 自定义GridView,重写OnMeasure方法,高度按内容全部展开,便于嵌套在ScrollView中
 */
public class WxGridView extends GridView {
    public WxGridView(Context context) {
        super(context);
    }

    public WxGridView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WxGridView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Integer.MAX_VALUE >> 2 is 536870911, which fits in the 30 size bits of a MeasureSpec
        // whose top two bits hold the mode; as an AT_MOST bound it lets the grid report every
        // row's height.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2, MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }
}
