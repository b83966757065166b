/*
 * A ListView that measures itself tall enough to show every item at once, whatever height its
 * parent offers.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * 自定义ListView,重写OnMeasure方法,高度按内容全部展开,便于嵌套在ScrollView中
 */
public class WxListView extends ListView {

    public WxListView(Context context) {
        super(context);
    }

    public WxListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WxListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }


    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {

        // The shift keeps the size inside the 30 size bits of a MeasureSpec, and AT_MOST with this
        // large bound makes the list size itself to all its items.
        int expandSpec = MeasureSpec.makeMeasureSpec(Integer.MAX_VALUE >> 2,MeasureSpec.AT_MOST);
        super.onMeasure(widthMeasureSpec, expandSpec);
    }

}
