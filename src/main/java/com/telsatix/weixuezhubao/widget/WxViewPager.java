/*
 * Takes over any touch gesture that starts while a page other than the first is shown, so child
 * views on those pages never receive it. On the first page, the stock ViewPager rules decide.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.viewpager.widget.ViewPager;

/**
 * 自定义ViewPager, 不在第一页时拦截按下事件
 */
public class WxViewPager extends ViewPager {
    /**
     * Only the layout-inflation constructor exists, so the pager must be built with a Context and
     * an AttributeSet.
     */
    public WxViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {

        //按下时,不是第一页就拦截事件,第一页维持系统默认行为
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {

            if (getCurrentItem() != 0) {//不是第一页,就拦截事件
                return true;
            } else {//否则调用系统默认行为,维持原样

                return super.onInterceptTouchEvent(ev);
            }
        } else {//其他的事件,调用系统默认行为,维持原样
            return super.onInterceptTouchEvent(ev);
        }

    }
}
