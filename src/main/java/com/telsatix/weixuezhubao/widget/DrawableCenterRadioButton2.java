/*
 * Draws the button's text and its right-side compound drawable as one block, centered
 * horizontally. Each draw measures the text, adds the drawable padding and the drawable's
 * intrinsic width, and sets the right padding to the leftover space so the block starts at the
 * left edge. It then shifts the canvas right by half that space.
 */
package com.telsatix.weixuezhubao.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.RadioButton;

import org.xutils.common.util.DensityUtil;

/**
 * 文字与右侧图标整体居中显示
 */

public class DrawableCenterRadioButton2 extends RadioButton {
    public boolean isUp;  //是否向上
    public boolean isCurrent; //是否是当前选中的

    public DrawableCenterRadioButton2(Context context) {
        super(context);
    }

    public DrawableCenterRadioButton2(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public DrawableCenterRadioButton2(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Drawable[] drawables = getCompoundDrawables();
        if (null != drawables) {
            Drawable drawable = drawables[2]; //获取drawableRight
            if (drawable != null) {
                float textWidth = getPaint().measureText(getText().toString());  //获取文字的宽度
                int drawablePadding = getCompoundDrawablePadding(); //获取图片与文字的间距
                int drawableLeftWidth = drawable.getIntrinsicWidth(); //获取右边图片的宽度
                float bodyWidth = textWidth + drawableLeftWidth + drawablePadding;
                // Example: width 300, text 80, drawable 24 and padding 6 give a body of 110 and a
                // leftover of 190, which pushes the content to x 0.
                int left = (int) (getWidth() - bodyWidth); //右边剩余的空白宽度
                // The right padding takes up all the spare width. Top and bottom padding use
                // DensityUtil.dip2px(10).
                setPadding(0, DensityUtil.dip2px(10), left, DensityUtil.dip2px(10));
                // Translating by half the leftover (95 in the example) moves the left-packed block
                // to the center. This runs before super.onDraw so that the text and the drawable
                // are drawn shifted.
                canvas.translate((getWidth() - bodyWidth) / 2, 0); //平移画布使内容居中
            }
        }
        super.onDraw(canvas);
    }
}
