/*
 * Adds nothing to the base widget. The three constructors just forward, so the view can be
 * inflated from XML under this package's name as well as created in code.
 */
package com.telsatix.weixuezhubao.login.Tools;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 选择国家/地区页面的字母索引条; 绘制、触摸和回调接口(SideBar.OnTouchingLetterChangedListener)都沿用通用的SideBar
 */
public class SideBar extends com.telsatix.weixuezhubao.widget.SideBar {

    public SideBar(Context context) {
        super(context);
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
